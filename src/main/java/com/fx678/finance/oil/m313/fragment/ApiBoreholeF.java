/*
 * Loads one indicator series for the index id read from the hosting activity's intent and shows it
 * either as a swipe-to-refresh list or as a combined line or bar chart of survey and actual
 * values. A signed Rx request fills eiaDataList, and handler messages then refresh the adapter or
 * chart on the handler's looper. Switching to the chart view reverses the list into sortedData and
 * builds four data sets. rebuildChart then picks among those sets using the checkboxes and the
 * chart-type radio group. The chartDirty flag records whether the chart already reflects the
 * current list; each new response clears it.
 */
package com.fx678.finance.oil.m313.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fx678.finance.oil.MyApplication;
import com.fx678.finance.oil.R;
import com.fx678.finance.oil.m000.callback.ProgressCallback;
import com.fx678.finance.oil.m000.config.ChartConfig;
import com.fx678.finance.oil.m000.network.ApiClient;
import com.fx678.finance.oil.m000.network.ApiResponse;
import com.fx678.finance.oil.m000.network.RxHelper;
import com.fx678.finance.oil.m000.ui.BaseFragment;
import com.fx678.finance.oil.m000.utils.ApiUtils;
import com.fx678.finance.oil.m000.utils.NetworkUtils;
import com.fx678.finance.oil.m313.adapter.EiaAdapter;
import com.fx678.finance.oil.m313.api.KpiApi;
import com.fx678.finance.oil.m313.chart.ChartHelper;
import com.fx678.finance.oil.m313.data.Const313;
import com.fx678.finance.oil.m313.data.EiaData;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ApiBoreholeF extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Set in onAttach and cleared in onDestroy; the network callbacks check it for null to skip
     * work once the fragment is destroyed.
     */
    private Context context;

    /**
     * Kept across view recreation, so later onCreateView calls reuse the inflated and bound view
     * instead of inflating again.
     */
    View rootView;

    @BindView(R.id.chart_combined)
    CombinedChart chart_combined; //图表
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.chart_type)
    RadioGroup chart_type; //图表种类(柱状图/折线图)
    @BindView(R.id.chart_type_line)
    RadioButton chart_type_line;
    @BindView(R.id.chart_type_bar)
    RadioButton chart_type_bar;
    @BindView(R.id.ll_chart)
    RelativeLayout ll_chart;
    @BindView(R.id.chart_data_type1)
    CheckBox chart_data_type1; //预测值、实际值
    @BindView(R.id.chart_data_type2)
    CheckBox chart_data_type2;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private Unbinder unbinder;
    private ProgressCallback progressCallback;//接口

    /**
     * Rows in server order; the adapter holds this same list object, so it is cleared and refilled
     * in place rather than replaced.
     */
    private ArrayList<EiaData> eiaDataList;
    /**
     * eiaDataList in reverse order, used as the chart's x order: index 0 holds the list's last
     * element.
     */
    private ArrayList<EiaData> sortedData;
    private EiaAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.context = context;
            // If the host does not implement ProgressCallback, the cast throws and is swallowed,
            // leaving progressCallback null. context is assigned first, so it is still set.
            progressCallback = (ProgressCallback) context;
        } catch (Exception ex) {
        }
    }

    /**
     * Goes through the handler so notifyDataSetChanged runs on the handler's looper, not inside
     * the network callback.
     */
    private void postAdapterRefresh(){
        handler.sendEmptyMessage(MSG_ADAPTER_REFRESH);
    }
    private boolean hasData(){
        return (null != eiaDataList && eiaDataList.size()>0);
    }



    @Override
    public void onRefresh() {
        // Pull-to-refresh and the first view creation both request page "0", so the list is always
        // reloaded from the start.
        loadData("0");
    }

    ////////////////////////////////////////////// 公共方法

    private void showProgress() {
        if (progressCallback != null)
            progressCallback.progressVisible();
    }
    private void hideProgress() {
        if (progressCallback != null)
            progressCallback.progressGone();
        // Also stops the swipe spinner, so a refresh started by pulling ends whichever path
        // finishes the request.
        swipeRefreshLayout.setRefreshing(false);
    }

    private String indexId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the activity's intent, not from fragment arguments. It is part of every
        // request and its signature, and it selects the chart label.
        indexId = getActivity().getIntent().getStringExtra(Const313.EIA_PARAM_IDXID);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and initViews run only once per fragment instance; initViews must
        // follow bind because it uses the bound views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.m313eia_oil_non_farm_f, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        }
        // Returning to an existing view with data only redraws the list; with no data yet, a load
        // starts.
        if (hasData()){
            postAdapterRefresh();
        } else {
            onRefresh();
        }
        return rootView;
    }

    private void initViews(){
        // Starts in list mode; chart data is built only when switchView is later called with a
        // non-zero index.
        switchView(0);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.primary2);
        // Created here, before the first load, so the first response has a list to fill.
        eiaDataList = new ArrayList<EiaData>();
        adapter = new EiaAdapter(context, eiaDataList);
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Without a network only a toast is shown, the progress is hidden and no request is made.
     */
    private void loadData(String page){
        if (NetworkUtils.isNetworkAvailable(context)) {
            showProgress();
            String nonce = ApiUtils.getTimestamp(context);
            // The signature covers the concatenation of index id, page and nonce; for example "A",
            // "0" and "123" would sign "A0123". Changing any of these three parameters without
            // re-signing breaks the request.
            String message = indexId + page + nonce;
            String sign = ApiUtils.getSign(message);
            RxHelper.subscribe(ApiClient.getInstance()
                            .create(getBaseUrl(), KpiApi.class)
                            .fetchKpi("YOUR_API_KEY", indexId, page, nonce, sign)
                    , new Subscriber<ApiResponse<EiaData>>() {
                        @Override
                        public void onNext(ApiResponse<EiaData> response) {
                            onResponse(response);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A null context means onDestroy has run; the error is then dropped
                            // without touching views.
                            if (context != null) {
                                MyApplication.setToast("您的网络环境比较差...");
                                hideProgress();
                            }
                        }

                        public void onResponse(ApiResponse<EiaData> response) {
                            if (context != null) {
                                hideProgress();
                                if (response != null && response.data != null) {
                                    //先清空list后加载
                                    if (hasData()) {
                                        eiaDataList.clear();
                                    }
                                    eiaDataList.addAll(response.data);
                                    // Marks the chart stale so the next buildChartData rebuilds
                                    // it. The chart itself is not redrawn here, only when
                                    // switchView builds it again.
                                    chartDirty = false;
                                    postAdapterRefresh();
                                } else {
                                    // A null response or null data leaves the old list and chart
                                    // untouched.
                                    MyApplication.setToast("网络异常,请稍后重试！");
                                }
                            }
                        }
                    });
        } else {
            MyApplication.setToast("请检查网络！");
            hideProgress();
        }
    }
    ////////////////////////////////////////////// 公共方法 结束
    ////////////////////////////////////////////// 列表 & 图表转换

    public void switchView(int index){
        // Index 0 shows the list; any other value shows the chart and builds its data, which is a
        // no-op while chartDirty is already true.
        if (index == 0){
            ll_list.setVisibility(View.VISIBLE);
            ll_chart.setVisibility(View.GONE);
        } else{
            ll_list.setVisibility(View.GONE);
            ll_chart.setVisibility(View.VISIBLE);

            buildChartData();
        }
    }
    ////////////////////////////////////////////// 列表 & 图表转换 结束
    ////////////////////////////////////////////// handler +　adapter

    private final int MSG_ADAPTER_REFRESH=9900;
    private final int MSG_REFRESH_CHART = 0x111;
    private final int MSG_INVALIDATE_CHART = 0x112;
    private final int MSG_SCROLL_TO_END = 0x121;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_REFRESH_CHART:
                    updateChart();
                    // pendingScroll starts true and is cleared here, so only the first chart
                    // refresh scrolls to the newest point.
                    if ( pendingScroll ) { //有数据更新操作都会进入 MSG_REFRESH_CHART
                        pendingScroll=false;
                        sendEmptyMessage(MSG_SCROLL_TO_END);
                    }
                    break;
                case MSG_INVALIDATE_CHART:
                    updateChart();
                    break;

                case MSG_SCROLL_TO_END:
                    // Moves the viewport so the last x index, the newest date after reversal, is
                    // in view; the delayed invalidate redraws after the move.
                    chart_combined.moveViewToX(chart_combined.getXValCount()-1);
                    sendEmptyMessageDelayed(MSG_INVALIDATE_CHART, 36);
                    break;

                case MSG_ADAPTER_REFRESH:
                    notifyAdapter();
                    break;
            }
        }
    };

    private void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    private void updateChart() {
        if (hasData()) {
            // Passes the row count to the chart before redrawing; with no data only the redraw
            // happens.
            chart_combined.setHighLightMax(eiaDataList.size());
        }
        chart_combined.notifyDataSetChanged();
        chart_combined.invalidate();
    }

    ////////////////////////////////////////////// 图表

    private ArrayList<String> dates;
    /**
     * Holds the x labels and whichever line or bar data is active; emptied by clearChartData and
     * refilled by rebuildChart.
     */
    private CombinedData combinedData = null;

    private LineDataSet lineSurveySet; //预测值
    private LineDataSet lineActualSet; //实际值
    private BarDataSet barSurveySet;
    private BarDataSet barActualSet;
    private ArrayList<ILineDataSet> lineDataSets;
    private ArrayList<IBarDataSet> barDataSets;
    /**
     * chartInitialized makes listener binding and chart setup happen once per fragment instance.
     */
    private boolean chartInitialized, pendingScroll=true;
    /**
     * True once the chart has been built from the current list; onResponse resets it to false.
     */
    private boolean chartDirty; //true 代表对应 SDK.setData有效：不用重复加载一次了

    /**
     * With no data only the empty-chart text is set. Otherwise it rebuilds only when chartDirty is
     * false, so repeated switches to the chart reuse the existing sets.
     */
    private void buildChartData() {
        if (hasData()) {
            if (!chartDirty){
                // Listeners are bound before any data set exists; they only fire on user input,
                // and rebuildChart returns early while the sets are null.
                if (!chartInitialized) {
                    chartInitialized=true;
                    bindChartListeners();
                    setupChart();
                }
                chartDirty=true;
                if (null == sortedData){
                    sortedData=new ArrayList<EiaData>();
                } else if (sortedData.size()>0) {
                    sortedData.clear();
                }
                dates = new ArrayList<String>();
                List<Entry> surveyEntries = new ArrayList<Entry>(); //预测值
                List<Entry> actualEntries = new ArrayList<Entry>(); //实际值
                ArrayList<BarEntry> surveyBarEntries = new ArrayList<BarEntry>(); //预测值
                ArrayList<BarEntry> actualBarEntries = new ArrayList<BarEntry>(); //实际值

                // 逆向复制一次，空值补 "0"
                int dataLength = eiaDataList.size();
                // Reverse copy, for example with three rows i runs 2, 1, 0 and sortedData becomes
                // [row2, row1, row0]. Empty price strings are set to "0" on the shared EiaData
                // objects, so the list rows see the change too.
                for (int i = dataLength - 1; i >= 0; i--) {
                    EiaData eiaData = eiaDataList.get(i);
                    if (TextUtils.isEmpty(eiaData.previousPrice)){
                        eiaData.previousPrice="0";
                    }
                    if (TextUtils.isEmpty(eiaData.surveyPrice)) {
                        eiaData.surveyPrice="0";
                    }
                    if (TextUtils.isEmpty(eiaData.actualPrice)) {
                        eiaData.actualPrice="0";
                    }
                    sortedData.add(eiaData);
                }

                // Both series share x index i, and dates[i] is the label for that index; the line
                // and bar entries are built from the same values so the chart can switch type
                // without recomputing.
                for (int i = 0; i < dataLength; i++) {
                    float surveyValue = Float.parseFloat(sortedData.get(i).surveyPrice);
                    float actualValue = Float.parseFloat(sortedData.get(i).actualPrice);
                    // publishTime is parsed as a long and formatted with the year-month-day
                    // pattern into the x label.
                    String date = ApiUtils.formatDate(Const313.DATE_FORMAT_YMD, Long.parseLong(sortedData.get(i).publishTime));
                    dates.add(date);
                    surveyEntries.add(new Entry(surveyValue, i));
                    surveyBarEntries.add(new BarEntry(surveyValue, i));
                    actualEntries.add(new Entry(actualValue, i));
                    actualBarEntries.add(new BarEntry(actualValue, i));
                }

                combinedData= new CombinedData(dates);
                lineSurveySet = ChartHelper.createLineSet(surveyEntries, Const313.EIA_ITEM_S);
                // Actual values use the secondary variants of the line and bar builders, while
                // survey values use the primary ones.
                lineActualSet = ChartHelper.createLineSetSecondary(actualEntries, Const313.EIA_ITEM_A);
                barSurveySet = ChartHelper.createBarSet(surveyBarEntries, Const313.EIA_ITEM_S);
                barActualSet = ChartHelper.createBarSetSecondary(actualBarEntries, Const313.EIA_ITEM_A);

                // Builds the chart from the new sets according to the current chart type and
                // checkbox state.
                rebuildChart();
            }
        } else {
            chart_combined.setNoDataText("暂无数据");
        }
    }

    private void bindChartListeners(){

        chart_data_type1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each checkbox's clickability follows the other one's checked state: unchecking
                // one locks the other so it cannot also be unchecked by tapping.
                chart_data_type2.setClickable(isChecked);
                rebuildChart();
            }
        });
        // Starts unclickable, so at first only the first checkbox can be toggled.
        chart_data_type2.setClickable(false);
        chart_data_type2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chart_data_type1.setClickable(isChecked);
                rebuildChart();
            }
        });

        // 图表种类切换
        chart_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any change of chart type redraws from the already built sets; no data is
                // recomputed.
                rebuildChart();
            }
        });

    }

    private void setupChart(){
        // With data, the row count is passed to the helper alongside the style and the constant
        // 52; otherwise 200 is passed.
        ChartHelper.setupChart(context, chart_combined, ChartConfig.CHART_STYLE
                , 52, hasData() ? eiaDataList.size() : 200);
    }
    private void applyChartData(){
        chart_combined.setData(combinedData); //combinedData ==  lineDataSets || barDataSets
        // The redraw is delayed 200 ms and posted through the handler, and it also triggers the
        // one-time scroll to the end.
        handler.sendEmptyMessageDelayed(MSG_REFRESH_CHART, 200);
    }
    private void rebuildChart(){
        // Clears first, so the chart is left empty when the sets are missing, which returns before
        // applyChartData, or when neither checkbox is checked.
        clearChartData();
        if (chart_type_line.isChecked()) {
            // The line sets exist only after buildChartData has run with data.
            if (null == lineSurveySet || null == lineActualSet){
                return;
            }
            // line
            if (null == lineDataSets) {
                lineDataSets = new ArrayList<ILineDataSet>();
            } else if (lineDataSets.size()>0) {
                lineDataSets.clear();
            }
            if (chart_data_type1.isChecked() || chart_data_type2.isChecked()) {
                if (chart_data_type1.isChecked() && chart_data_type2.isChecked()) {
                    // With both series shown, highlighting is turned off on the actual set so only
                    // the survey set highlights; the single-actual case turns it back on.
                    lineActualSet.setHighlightEnabled(false);
                    lineDataSets.add(lineSurveySet);
                    lineDataSets.add(lineActualSet);
                } else if (chart_data_type1.isChecked()) {
                    lineDataSets.add(lineSurveySet);
                } else {
                    lineActualSet.setHighlightEnabled(true); // 这里只有一个 dataSet 所以保证高亮一定可用
                    lineDataSets.add(lineActualSet);
                }

                LineData lineData = new LineData(dates, lineDataSets);
                // The label is chosen by indexId; an id matching none of these five constants
                // leaves the label unset.
                if (Const313.API_PARAM_IDXID_API_CRUDE_OIL.equals(indexId)) {
                    lineData.setLineLabel(Const313.API_TITLE_API_OIL);
                } else if (Const313.API_PARAM_IDXID_API_REFINED_OIL.equals(indexId)) {
                    lineData.setLineLabel(Const313.API_TITLE_API_REFINED_OIL);
                } else if (Const313.API_PARAM_IDXID_API_GASOLINE.equals(indexId)) {
                    lineData.setLineLabel(Const313.API_TITLE_API_GASOLINE);
                }else if (Const313.BOREHOLE_PARAM_IDXID_SUM.equals(indexId)) {
                    lineData.setLineLabel(Const313.LAB_BOREHOLE_SUM);
                }else if (Const313.BOREHOLE_PARAM_IDXID_OIL.equals(indexId)) {
                    lineData.setLineLabel(Const313.LAB_BOREHOLE_OIL);
                }
                // The x labels must be set on the combined data as well as on the line data,
                // because cleanAllData emptied them.
                combinedData.setData(dates);//注意与上面新增数据的区别，需要有两个setData
                combinedData.setData(lineData);
            }
        } else {
            if (null == barSurveySet || null == barActualSet){
                return;
            }
            // bar
            if (null == barDataSets) {
                barDataSets = new ArrayList<IBarDataSet>();
            } else if (barDataSets.size()>0) {
                barDataSets.clear();
            }
            if (chart_data_type1.isChecked() || chart_data_type2.isChecked()) {
                if (chart_data_type1.isChecked() && chart_data_type2.isChecked()) {
                    barActualSet.setHighlightEnabled(false);
                    barDataSets.add(barSurveySet);
                    barDataSets.add(barActualSet);
                } else if (chart_data_type1.isChecked()) {
                    barDataSets.add(barSurveySet);
                } else {
                    barActualSet.setHighlightEnabled(true); // 这里只有一个 dataSet 所以保证高亮一定可用
                    barDataSets.add(barActualSet);
                }
                // Bar mode sets the x labels through setXVals instead of setData. A group space of
                // 0 makes the two bar sets sit side by side.
                combinedData.setXVals(dates);
                BarData barData = new BarData(dates, barDataSets);
                barData.setGroupSpace(0);
                if (Const313.API_PARAM_IDXID_API_CRUDE_OIL.equals(indexId)) {
                    barData.setBarLabel(Const313.API_TITLE_API_OIL);
                } else if (Const313.API_PARAM_IDXID_API_REFINED_OIL.equals(indexId)) {
                    barData.setBarLabel(Const313.API_TITLE_API_REFINED_OIL);
                } else if (Const313.API_PARAM_IDXID_API_GASOLINE.equals(indexId)) {
                    barData.setBarLabel(Const313.API_TITLE_API_GASOLINE);
                } else if (Const313.BOREHOLE_PARAM_IDXID_SUM.equals(indexId)) {
                    barData.setBarLabel(Const313.LAB_BOREHOLE_SUM);
                }else if (Const313.BOREHOLE_PARAM_IDXID_OIL.equals(indexId)) {
                    barData.setBarLabel(Const313.LAB_BOREHOLE_OIL);
                }
                combinedData.setData(barData);
            }
            // The left axis zero line is only toggled in bar mode and follows the actual-value
            // checkbox.
            if (chart_data_type2.isChecked()) {
                chart_combined.getAxisLeft().setDrawZeroLine(true); //换成0轴
                chart_combined.getAxisLeft().setZeroLineColor(Const313.COLOR_LINE);
            } else {
                chart_combined.getAxisLeft().setDrawZeroLine(false);
            }
        }

        applyChartData();

    }

    public  void clearChartData(){
        // combinedData is null until the first buildChartData, so only the chart's values are
        // cleared before then.
        if (null != combinedData) {
            combinedData.cleanAllData();
        }
        chart_combined.clearValues();
    }
    ////////////////////////////////////////////// 图表 结束

    //////////////////////////////////////////////
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, so any handler message or callback running
        // afterwards would find no views.
        unbinder.unbind();
        // Drops every pending message, including delayed chart refreshes, before the views they
        // touch are cleared.
        handler.removeCallbacksAndMessages(null);
        // A reply arriving after this is ignored.
        context = null;
    }

}
