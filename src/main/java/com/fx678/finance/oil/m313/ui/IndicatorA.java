/*
 * Looks the incoming idxid up in MainMyselfA.INDICATORS, shows that row's title and, on first
 * creation, adds the page fragment for it. The switch button toggles mode and hands it to
 * whichever fragment holds the content slot. The fragments show and hide the progress view through
 * the ProgressCallback methods.
 */
package com.fx678.finance.oil.m313.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fx678.finance.oil.R;
import com.fx678.finance.oil.m000.callback.ProgressCallback;
import com.fx678.finance.oil.m000.ui.BaseActivity;
import com.fx678.finance.oil.m151.ui.MainMyselfA;
import com.fx678.finance.oil.m313.data.Const313;
import com.fx678.finance.oil.m313.fragment.ApiBoreholeF;
import com.fx678.finance.oil.m313.fragment.EiaOilNonFarmF;

/**
 * One indicator's history ("eia_param_idxid"): EiaOilNonFarmF for the EIA indicators, ApiBoreholeF
 * for the others, with a progress view and the list/chart switch.
 */
public class IndicatorA extends BaseActivity implements ProgressCallback {
    private View progress;
    /**
     * 0 is the starting mode and 1 the other; the button label names the view a tap will switch
     * to.
     */
    private int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m313indicator_a);
        progress = findViewById(R.id.indicator_progress);
        String idxid = getIntent().getStringExtra(Const313.EIA_PARAM_IDXID);
        int index = 0;
        // The search stops at the last row, so an unknown or null idxid gets the last row's title
        // and the ApiBoreholeF page instead of running off the table; equals is called on the
        // table side, so a null idxid is fine.
        while (index < MainMyselfA.INDICATORS.length - 1 && !MainMyselfA.INDICATORS[index][1].equals(idxid)) {
            index++;
        }
        ((TextView) findViewById(R.id.indicator_title)).setText(MainMyselfA.INDICATORS[index][0]);
        // Rows 0 to 3 get EiaOilNonFarmF. The add is skipped on recreation because the fragment
        // manager restores the page itself, and a second add would stack another one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.indicator_content, index < 4 ? new EiaOilNonFarmF() : new ApiBoreholeF())
                    .commit();
        }
        final Button switcher = findViewById(R.id.indicator_switch);
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 - mode flips 0 to 1 and 1 to 0.
                mode = 1 - mode;
                switcher.setText(mode == 0 ? "图表" : "列表");
                Object page = getSupportFragmentManager().findFragmentById(R.id.indicator_content);
                if (page instanceof EiaOilNonFarmF) {
                    ((EiaOilNonFarmF) page).setViewMode(mode);
                } else {
                    ((ApiBoreholeF) page).switchView(mode);
                }
            }
        });
    }

    @Override
    public void progressVisible() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void progressGone() {
        progress.setVisibility(View.GONE);
    }
}
