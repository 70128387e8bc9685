/*
 * The calendar tab shows one centred line: the date by the server's clock, written through a
 * pattern that also carries literal text.
 */
package com.fx678.finance.oil.m141.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.fx678.finance.oil.m000.ui.BaseActivity;
import com.fx678.finance.oil.m000.utils.ApiUtils;

/**
 * The calendar tab: the day of the financial calendar, by the server's clock.
 */
public class MainCalendarEventA extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView day = new TextView(this);
        day.setGravity(Gravity.CENTER);
        // Uses the server's time from ApiUtils rather than the device clock, so the day matches
        // the server's.
        day.setText(ApiUtils.formatDate("yyyy年MM月dd日 财经日历", ApiUtils.getServerTime(this)));
        setContentView(day);
    }
}
