/*
 * The price tab's activity shows its layout and then places the market advert. The static flag
 * names the quote list on display.
 */
package com.fx678.finance.oil.m121.ui;

import android.os.Bundle;

import com.fx678.finance.oil.R;
import com.fx678.finance.oil.advert.ui.AdPlacements;
import com.fx678.finance.oil.m000.ui.BaseActivity;

/**
 * The price tab, with the market advert.
 */
public class MainPriceListA extends BaseActivity {
    /**
     * The quote list shown: "hq" is the custom list.
     */
    public static String flag = "hq";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m121main_price_list_a);
        // Runs after setContentView, so the layout is already in place when the advert is added.
        AdPlacements.showMarketAd(this);
    }
}
