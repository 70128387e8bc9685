/*
 * Shows one quote's detail as plain text. It takes a serialized row list and an index from the
 * launching intent's extras, then prints that row's fields together with the exchange name.
 */
package com.fx678.finance.oil.m122.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.fx678.finance.oil.m000.ui.BaseActivity;
import com.fx678.finance.oil.m121.data.PriceData;

import java.util.List;

/**
 * The quote detail: the row at "position" of the rows in "list".
 */
public class PriceInfoDrawA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Needs a serializable List of PriceData under "list" and a valid index under "position";
        // a missing "position" reads as 0.
        PriceData row = ((List<PriceData>) extras.getSerializable("list")).get(extras.getInt("position"));
        TextView detail = new TextView(this);
        // The change rate gets its percent sign here, so the stored value carries none.
        detail.setText(row.getPrice_name() + "  " + extras.getString("ex_name")
                + "\n最新 " + row.getPrice_last() + "  " + row.getPrice_updown() + "  " + row.getPrice_updownrate() + "%"
                + "\n开盘 " + row.getPrice_open() + "  最高 " + row.getPrice_high() + "  最低 " + row.getPrice_low()
                + "\n昨收 " + row.getPrice_lastclose() + "  " + row.getPrice_quotetime());
        setContentView(detail);
    }
}
