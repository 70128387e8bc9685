/*
 * Shows one EIA index's history as a pull-to-refresh list and as a combined line/bar chart of
 * forecast and actual values, switched by setViewMode. loadData fetches records into dataList,
 * which the list adapter shares, and posts an adapter refresh through the handler. buildChartData
 * turns the same records into chart data sets only when dataList has been reloaded since the last
 * build; refreshChartDisplay then picks line or bar sets from the radio group and checkboxes.
 * applyChartData hands the result to the chart, and the handler's delayed messages redraw it and,
 * the first time only, scroll it to the last point.
 */
package com.fx678.finance.oil.m313.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * EIA数据：列表与图表
 */
public class EiaOilNonFarmF extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onAttach and nulled in onDestroy; the network callbacks test it for null so that
     * replies arriving after destruction do nothing.
     */
    private Context context;
    /**
     * The host activity must implement ProgressCallback, because onAttach casts the context to it;
     * the casted reference drives the progress indicator.
     */
    private ProgressCallback progressHost;

    /**
     * Cached so that onCreateView inflates and binds the layout only on its first call and returns
     * the same view afterwards.
     */
    private View rootView;

    private String comeFrom;
    /**
     * Read from the activity's intent; it goes into the request, into the request signature and
     * into choosing the chart label.
     */
    private String indexId;

    // 列表界面
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter is built over dataList itself, so loadData only has to refill that list and
     * notify the adapter.
     */
    private EiaAdapter adapter;
    private ArrayList<EiaData> dataList;

    // 图表界面
    @BindView(R.id.ll_chart)
    RelativeLayout ll_chart;
    @BindView(R.id.chart_data_type1)
    CheckBox chart_data_type1;
    @BindView(R.id.chart_data_type2)
    CheckBox chart_data_type2;
    @BindView(R.id.chart_type)
    RadioGroup chart_type;
    @BindView(R.id.chart_type_line)
    RadioButton chart_type_line;
    @BindView(R.id.chart_type_bar)
    RadioButton chart_type_bar;
    @BindView(R.id.chart_combined)
    CombinedChart chart_combined;
    // 图表数据
    private ArrayList<EiaData> chartDataList;
    /**
     * Becomes true on the first chart build, so chart listeners and axes are set up once per
     * fragment instance.
     */
    private boolean chartBuilt;
    /**
     * True once the chart has been built from the current dataList; loadData resets it to false so
     * the next switch to chart mode rebuilds the data sets.
     */
    private boolean dataChanged;

    /**
     * X-axis labels, one formatted publish date per point, shared by the combined, line and bar
     * data.
     */
    private ArrayList<String> dates;
    private BarDataSet barPredicted;    // bar预测值
    private BarDataSet barActual;       // bar实际值
    private ArrayList<IBarDataSet> barDataSets;

    private LineDataSet linePredicted;  // line预测值
    private LineDataSet lineActual;     // line实际值
    private ArrayList<ILineDataSet> lineDataSets;

    /**
     * Assigned on the first onCreateView and released in onDestroy.
     */
    Unbinder unbinder;

    public EiaOilNonFarmF() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host activity does not implement ProgressCallback.
        progressHost = (ProgressCallback) context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the launching intent's extras, so the fragment needs an intent
        // that carries a bundle.
        comeFrom = getActivity().getIntent().getExtras().getString("come4");
        indexId = getActivity().getIntent().getExtras().getString(Const313.EIA_PARAM_IDXID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.m313eia_oil_non_farm_f, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
        }
        // A view reused from an earlier call already has data, so it only refreshes the adapter
        // instead of making a new request.
        if (hasData()) {
            requestAdapterRefresh();
        } else {
            onRefresh();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // 切换列表界面与图表界面
    public void setViewMode(int mode) {
        // mode = 0 列表界面, 其他 图表界面
        if (mode == 0) {
            ll_list.setVisibility(View.VISIBLE);
            ll_chart.setVisibility(View.GONE);
        } else {
            ll_list.setVisibility(View.GONE);
            ll_chart.setVisibility(View.VISIBLE);
            // Switching to chart mode rebuilds chart data only if dataList changed since the last
            // build; see buildChartData.
            buildChartData();
        }
    }

    private void initViews() {
        // Mode 0 only toggles visibility, so this can run before dataList and the adapter exist.
        setViewMode(0);//set list_view as default
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.primary2);

        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // Adds a vertical divider between list rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(manager);
        dataList = new ArrayList<>();
        adapter = new EiaAdapter(context, dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Calls loadMore whenever scrolling changes state while the last visible row
                    // has view type 0 and data is loaded.
                    if (hasData() && recyclerView.getAdapter().getItemViewType(lastVisibleItemPosition) == 0) {
                        loadMore();
                    }
                }
            }
        });
    }

    private void requestAdapterRefresh() {
        // Goes through the handler so that the adapter is notified on the main thread's message
        // queue rather than inside the calling code.
        handler.sendEmptyMessage(MSG_REFRESH_ADAPTER);
    }

    /**
     * Chart messages: MSG_REFRESH_CHART redraws and may start the one-time scroll, 0x121 scrolls
     * to the last point, and 0x112 redraws after that scroll.
     */
    private static final int MSG_REFRESH_CHART = 0x111;
    private static final int MSG_REFRESH_ADAPTER = 9900;

    //图表与列表的刷新操作
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Flow after applyChartData: MSG_REFRESH_CHART at 200 ms, then on the first pass only
            // 0x121, then 0x112 36 ms later.
            switch (msg.what) {
                case MSG_REFRESH_CHART:
                    refreshChart();
                    //首次刷新后移动到最后一个点
                    if (scrollPending) {
                        // Cleared before sending, so the scroll to the last point happens only
                        // after the first chart refresh of this fragment instance.
                        scrollPending = false;
                        sendEmptyMessage(0x121);
                    }
                    break;
                case 0x112:
                    refreshChart();
                    break;
                case 0x121:
                    chart_combined.moveViewToX(chart_combined.getXValCount() - 1); //移动
                    handler.sendEmptyMessageDelayed(0x112, 36); //移动后延时刷新
                    break;
                case MSG_REFRESH_ADAPTER:
                    refreshAdapter();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts true and is never set back, so only the first chart refresh scrolls.
     */
    private boolean scrollPending = true;

    private void refreshChart() {
        if (hasData()) {
            // Passes the record count, for example 30 for 30 records; when there is no data the
            // call is skipped and only the redraw runs.
            chart_combined.setHighLightMax(dataList.size());
        }
        chart_combined.notifyDataSetChanged();
        chart_combined.invalidate();// 重绘
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private boolean hasData() {
        // Both an unassigned list and an empty list count as having no data.
        return (dataList != null && dataList.size() > 0);
    }


    private void loadMore() {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the first load both request with time "0", which replaces the whole
        // list.
        loadData("0");
    }

    private void showProgress() {
        if (progressHost != null)
            progressHost.progressVisible();
    }

    private void hideProgress() {
        if (progressHost != null)
            progressHost.progressGone();

        // Also stops the pull-to-refresh spinner, so every success, failure and offline path ends
        // the refresh gesture.
        swipeRefreshLayout.setRefreshing(false);
    }

    // 请求服务端，输入下拉更多参数
    private void loadData(String time) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            showProgress();
            final String timestamp = ApiUtils.getTimestamp(context);
            // The signature covers indexId, time and the timestamp in that order, and the same
            // timestamp is sent with the request.
            String sign = ApiUtils.getSign(indexId + time + timestamp);
            KpiApi api = ApiClient.getInstance().create(getBaseUrl(), KpiApi.class);
            RxHelper.subscribe(api.fetchKpi("YOUR_APP_KEY", indexId, time, timestamp, sign),
                    new Subscriber<ApiResponse<EiaData>>() {
                @Override
                public void onNext(ApiResponse<EiaData> response) {
                    // Context is null after onDestroy; the reply is then dropped without touching
                    // views.
                    if (context != null) {
                        hideProgress();
                        if (response != null && response.data != null) {
                            if (hasData()) {
                                // The new reply replaces the list rather than appending to it.
                                dataList.clear();
                            }
                            dataList.addAll(response.data);
                            // Marks the chart as stale so the next buildChartData rebuilds from
                            // the new records.
                            dataChanged = false;
                            requestAdapterRefresh();
                        } else {
                            MyApplication.setToast("网络异常,请稍后重试！");
                        }
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Network or parse failures show a toast and hide progress; dataList keeps its
                    // previous contents.
                    if (context != null) {
                        MyApplication.setToast("您的网络环境比较差...");
                        hideProgress();
                    }
                }
            });
        } else {

            // When offline, no request is made; a pull-to-refresh spinner is stopped.
            MyApplication.setToast("请检查网络！");
            hideProgress();
        }
    }

    /**
     * Created fresh by each buildChartData; refreshChartDisplay fills it and applyChartData hands
     * it to the chart.
     */
    private CombinedData combinedData = null;

    /**
     * 设置图表显示的数据
     */
    private void buildChartData() {
        // With no records the chart only gets a no-data text and keeps its earlier state.
        if (hasData()) {
            if (!dataChanged) {
                // Listener binding and axis setup happen before the first data sets exist, so the
                // axis setup sees the current record count.
                if (!chartBuilt) {
                    chartBuilt = true;
                    bindChartListeners();
                    setupChartAxes();
                }
                // Set at the start of the build, so a second switch to chart mode with the same
                // data skips the rebuild.
                dataChanged = true;
                if (chartDataList == null) {
                    chartDataList = new ArrayList<>();
                } else if (chartDataList.size() > 0) {
                    chartDataList.clear();
                }
                /* 0.坐标轴 */
                dates = new ArrayList<>();
                /* 1.线 */
                List<Entry> lineEntriesPredicted = new ArrayList<Entry>();
                List<Entry> lineEntriesActual = new ArrayList<Entry>();
                List<Entry> lineEntriesPrevious = new ArrayList<Entry>();
                /* 2.柱 */
                ArrayList<BarEntry> barEntriesPredicted = new ArrayList<BarEntry>();
                ArrayList<BarEntry> barEntriesActual = new ArrayList<BarEntry>();
                ArrayList<BarEntry> barEntriesPrevious = new ArrayList<BarEntry>();
                int size = dataList.size();
                //添加倒数
                EiaData item0 = dataList.get(0);
                if (TextUtils.isEmpty(item0.previousPrice)) item0.previousPrice = "0";
                if (TextUtils.isEmpty(item0.surveyPrice) || "持平".equals(item0.surveyPrice))
                    item0.surveyPrice = "0";
                if (TextUtils.isEmpty(item0.actualPrice)) item0.actualPrice = "0";
                chartDataList.add(item0);
                // Each later record is inserted at the front after item0, so the chart order is
                // the reverse of dataList: [A, B, C] gives [A] then [B, A] then [C, B, A].
                for (int i = 1; i < size; i++) {
                    EiaData data = dataList.get(i);
                    if (TextUtils.isEmpty(data.previousPrice)) data.previousPrice = "0";
                    if (TextUtils.isEmpty(data.surveyPrice) || "持平".equals(data.surveyPrice))
                        data.surveyPrice = "0";
                    if (TextUtils.isEmpty(data.actualPrice)) data.actualPrice = "0";
                    chartDataList.add(0, data);
                }

                // size is re-read from chartDataList, which holds the same number of records as
                // dataList.
                size = chartDataList.size();
                String dt;
                float actualPrice;
                float surveyPrice;
                float previousPrice;
                for (int i = 0; i < size; i++) {
                    dt = chartDataList.get(i).publishTime;
                    // publishTime must be a numeric string; it is parsed as a long and formatted
                    // as a year-month-day label.
                    dt = ApiUtils.formatDate(Const313.DATE_FORMAT_YMD, Long.parseLong(dt));
                    /* 1.数据封装进列表 */
                    previousPrice = Float.parseFloat(chartDataList.get(i).previousPrice);
                    surveyPrice = Float.parseFloat(chartDataList.get(i).surveyPrice);
                    actualPrice = Float.parseFloat(chartDataList.get(i).actualPrice);
                    /* 2.设置x轴的值 */
                    dates.add(dt);
                    // Each point's x value is its index i, which lines it up with dates.get(i);
                    // the entry constructor takes the value first and the index second.
                    lineEntriesPredicted.add(new Entry(surveyPrice, i));
                    barEntriesPredicted.add(new BarEntry(surveyPrice, i));
                    lineEntriesActual.add(new Entry(actualPrice, i));
                    barEntriesActual.add(new BarEntry(actualPrice, i));
                    lineEntriesPrevious.add(new Entry(previousPrice, i));
                    barEntriesPrevious.add(new BarEntry(previousPrice, i));
                }
                // Built on the same dates list that the line and bar data later use.
                combinedData = new CombinedData(dates);
                linePredicted = ChartHelper.createLineSet(lineEntriesPredicted, Const313.EIA_ITEM_S);
                barPredicted = ChartHelper.createBarSet(barEntriesPredicted, Const313.EIA_ITEM_S);
                // The forecast series uses the primary helper and the actual series the secondary
                // one; the entries for previous values are filled but not passed to any data set.
                lineActual = ChartHelper.createLineSetSecondary(lineEntriesActual, Const313.EIA_ITEM_A);
                barActual = ChartHelper.createBarSetSecondary(barEntriesActual, Const313.EIA_ITEM_A);

                // Applies the current line/bar and checkbox choices to the freshly built sets.
                refreshChartDisplay();
            }
        } else {
            // Shown when the chart is opened before any records have loaded.
            chart_combined.setNoDataText("暂无数据");
        }
    }

    /**
     * 设置chart坐标轴
     */
    private void setupChartAxes() {
        // Passes dataList's size when records exist and 200 otherwise, together with the style
        // constant and 52.
        ChartHelper.setupChart(context, chart_combined, ChartConfig.CHART_STYLE, 52, hasData() ? dataList.size() : 200);
    }

    /**
     * 加载图表数据
     *
     */
    private void applyChartData() {
        chart_combined.setData(combinedData);
        // The 200 ms delay hands the redraw to the handler, which sends MSG_REFRESH_CHART and then
        // the one-time scroll messages.
        handler.sendEmptyMessageDelayed(MSG_REFRESH_CHART, 200);
    }

    private void bindChartListeners() {
        chart_data_type1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each checkbox sets the other box's clickability to its own checked state, so
                // unchecking one box locks the other one and the user cannot clear both.
                chart_data_type2.setClickable(isChecked);
                refreshChartDisplay();
            }
        });
        // The second box starts locked until the first box's checked state changes.
        chart_data_type2.setClickable(false);
        chart_data_type2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chart_data_type1.setClickable(isChecked);
                refreshChartDisplay();
            }
        });
        // Changing between line and bar rebuilds the display from the same data sets without
        // reloading.
        chart_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                refreshChartDisplay();
            }
        });
    }

    /**
     * 清空图表数据
     */
    public void clearChart() {
        // combinedData is null until the first buildChartData, so only the chart's values are
        // cleared before that.
        if (combinedData != null) {
            combinedData.cleanAllData();
        }
        chart_combined.clearValues();
    }

    /**
     * 刷新图表显示
     */
    public void refreshChartDisplay() {
        // Every redraw starts from an emptied chart, so sets left over from the other mode or from
        // an unchecked box do not remain.
        clearChart();
        if (chart_type_line.isChecked()) {
            // The sets are null until buildChartData has run, and combinedData is created together
            // with them, so this return also prevents use of a null combinedData.
            if (linePredicted == null || lineActual == null)
                return;
            //line
            if (lineDataSets == null) {
                lineDataSets = new ArrayList<>();
            } else if (lineDataSets.size() > 0) {
                lineDataSets.clear();
            }

            if (chart_data_type1.isChecked() || chart_data_type2.isChecked()) {
                // In line mode the zero line is drawn only while the actual box is checked, and
                // only when at least one box is checked.
                chart_combined.getAxisLeft().setDrawZeroLine(chart_data_type2.isChecked());
                if (chart_data_type1.isChecked() && chart_data_type2.isChecked()) {
                    // With both series shown, only the forecast line reacts to highlighting; the
                    // actual line alone is highlightable.
                    lineActual.setHighlightEnabled(false);
                    lineDataSets.add(linePredicted);
                    lineDataSets.add(lineActual);
                } else if (chart_data_type1.isChecked()) {
                    lineDataSets.add(linePredicted);
                } else {
                    lineActual.setHighlightEnabled(true);
                    lineDataSets.add(lineActual);
                }

                // The label is chosen only for the three known index ids; any other id leaves the
                // label unset.
                LineData lineData = new LineData(dates, lineDataSets);
                if (Const313.EIA_PARAM_IDXID_EIA_OIL.equals(indexId)) {
                    //EIA原油
                    lineData.setLineLabel(Const313.EIA_TITLE_EIA_OIL);
                } else if (Const313.EIA_PARAM_IDXID_EIA_REFINED_OIL.equals(indexId)) {
                    //EIA精炼油
                    lineData.setLineLabel(Const313.EIA_TITLE_EIA_REFINED_OIL);
                } else if (Const313.EIA_PARAM_IDXID_EIA_GASOLINE.equals(indexId)) {
                    //EIA汽油
                    lineData.setLineLabel(Const313.EIA_TITLE_EIA_GASOLINE);
                }

                // Resets the x labels on the shared combinedData before attaching the line data.
                combinedData.setData(dates);
                combinedData.setData(lineData);
            }
        } else {
            // The bar branch runs for any radio state other than line checked.
            if (barPredicted == null || barActual == null)
                return;
            if (barDataSets == null) {
                barDataSets = new ArrayList<IBarDataSet>();
            } else if (barDataSets.size() > 0) {
                barDataSets.clear();
            }

            if (chart_data_type1.isChecked() || chart_data_type2.isChecked()) {
                if (chart_data_type1.isChecked() && chart_data_type2.isChecked()) {
                    barActual.setHighlightEnabled(false);
                    barDataSets.add(barPredicted);
                    barDataSets.add(barActual);
                } else if (chart_data_type1.isChecked()) {
                    barDataSets.add(barPredicted);
                } else {
                    barActual.setHighlightEnabled(true);
                    barDataSets.add(barActual);
                }
                // Same label and highlight rules as the line branch; setGroupSpace(0f) puts the
                // grouped bars next to each other with no gap.
                combinedData.setData(dates);
                BarData barData = new BarData(dates, barDataSets);
                barData.setGroupSpace(0f);
                if (Const313.EIA_PARAM_IDXID_EIA_OIL.equals(indexId)) {
                    //EIA原油
                    barData.setBarLabel(Const313.EIA_TITLE_EIA_OIL);
                } else if (Const313.EIA_PARAM_IDXID_EIA_REFINED_OIL.equals(indexId)) {
                    //EIA精炼油
                    barData.setBarLabel(Const313.EIA_TITLE_EIA_REFINED_OIL);
                } else if (Const313.EIA_PARAM_IDXID_EIA_GASOLINE.equals(indexId)) {
                    //EIA汽油
                    barData.setBarLabel(Const313.EIA_TITLE_EIA_GASOLINE);
                }
                combinedData.setData(barData);
            }

            // Unlike line mode, bar mode also sets the zero line's color and updates the zero line
            // even when no box is checked.
            if (chart_data_type2.isChecked()) {
                //显示0刻度线
                chart_combined.getAxisLeft().setDrawZeroLine(true);
                chart_combined.getAxisLeft().setZeroLineColor(Const313.COLOR_LINE);
            } else {
                chart_combined.getAxisLeft().setDrawZeroLine(false);
            }
        }

        // Runs even when neither box is checked, which leaves the cleared chart empty.
        applyChartData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings; a second unbind would throw, since unbind refuses to run
        // once the bindings are cleared.
        unbinder.unbind();
        // Drops any pending chart or adapter refresh messages so none of them run after the views
        // are unbound.
        handler.removeCallbacksAndMessages(null);
        // A reply arriving after this is ignored.
        context = null;
    }
}
