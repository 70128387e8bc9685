/*
 * Lists the titles from INDICATORS in a plain ListView and, when a row is tapped, starts
 * IndicatorA with that row's idxid and this screen's come4 marker. The table's row order is a
 * shared contract: the list position indexes it directly here, while IndicatorA looks the idxid up
 * in it and picks the EIA page for an index below 4.
 */
package com.fx678.finance.oil.m151.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fx678.finance.oil.m000.ui.BaseActivity;
import com.fx678.finance.oil.m313.data.Const313;
import com.fx678.finance.oil.m313.ui.IndicatorA;

/**
 * The "mine" tab: the indicators whose history can be read.
 */
public class MainMyselfA extends BaseActivity {
    /**
     * {title, idxid}: the first four are EIA indicators, the rest API ones.
     */
    public static final String[][] INDICATORS = {
            {Const313.EIA_TITLE_EIA_OIL, Const313.EIA_PARAM_IDXID_EIA_OIL},
            {Const313.EIA_TITLE_EIA_REFINED_OIL, Const313.EIA_PARAM_IDXID_EIA_REFINED_OIL},
            {Const313.EIA_TITLE_EIA_GASOLINE, Const313.EIA_PARAM_IDXID_EIA_GASOLINE},
            {Const313.EIA_TITLE_NON_FARM, Const313.EIA_PARAM_IDXID_NON_FARM},
            {Const313.API_TITLE_API_OIL, Const313.API_PARAM_IDXID_API_CRUDE_OIL},
            {Const313.API_TITLE_API_REFINED_OIL, Const313.API_PARAM_IDXID_API_REFINED_OIL},
            {Const313.API_TITLE_API_GASOLINE, Const313.API_PARAM_IDXID_API_GASOLINE},
            {Const313.BOREHOLE_OIL, Const313.BOREHOLE_PARAM_IDXID_OIL},
            {Const313.BOREHOLE_SUM, Const313.BOREHOLE_PARAM_IDXID_SUM}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are copied in table order, so list position i maps back to INDICATORS[i] in the
        // click handler.
        String[] titles = new String[INDICATORS.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = INDICATORS[i][0];
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainMyselfA.this, IndicatorA.class);
                // Only the idxid is passed; IndicatorA recovers the title from the same table.
                intent.putExtra(Const313.EIA_PARAM_IDXID, INDICATORS[position][1]);
                intent.putExtra("come4", Const313.ETF_COME4_MYSELF_A);
                startActivity(intent);
            }
        });
        // The ListView itself is the whole content view; no layout resource is used.
        setContentView(list);
    }
}
