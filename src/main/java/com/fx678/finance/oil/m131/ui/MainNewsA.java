/*
 * The news tab's activity adds NewsSlidingF as its content. As that fragment's ConfigNewsListener,
 * it records the status-bar icon mode in a static field, applies it to the window, and passes the
 * channel panel's open state to MainA.
 */
package com.fx678.finance.oil.m131.ui;

import android.app.Activity;
import android.os.Bundle;

import com.fx678.finance.oil.m000.ui.BaseActivity;
import com.fx678.finance.oil.m000.utils.ScreenUtils;
import com.fx678.finance.oil.m100.ui.MainA;
import com.fx678.finance.oil.m131.listener.ConfigNewsListener;
import com.fx678.finance.oil.news.fragment.NewsSlidingF;

/**
 * The news tab: hosts NewsSlidingF.
 */
public class MainNewsA extends BaseActivity implements ConfigNewsListener {
    /**
     * Whether the news header wants dark status-bar icons; MainA reads it on returning to this tab.
     */
    public static boolean statusColor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsSlidingF()).commit();
        }
    }

    @Override
    public void setTopNewsTitle(String changeBlack) {
        // Any string other than "true", null included, gives false.
        statusColor = "true".equals(changeBlack);
        // When the tab sits inside a parent activity, the mode is applied to the parent, whose
        // window holds the status bar.
        Activity window = getParent() != null ? getParent() : this;
        ScreenUtils.setStatusBarMode(window, statusColor);
    }

    /**
     * While the channel panel is open the advert drawer stays shut.
     */
    @Override
    public void setDrawOpen(boolean open) {
        // A static flag shared with MainA, set on opening and cleared on closing.
        MainA.drawerlayout_flag = open;
    }
}
