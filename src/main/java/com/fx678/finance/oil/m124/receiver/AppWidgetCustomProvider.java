/*
 * Drives the custom-mode price widget. It loads the watchlist into a static list shared with the
 * row factory, builds each widget's RemoteViews, schedules refresh alarms and routes clicks. Both
 * onUpdate and a SYNC_CLICKED broadcast (from the refresh button or the alarm) call getListData
 * before updateWidgetListView. That method binds WidgetService as the list adapter and notifies a
 * data change, so the factory re-reads the fresh list. Widget ids persist through ThemeUtils as a
 * string of ",id," segments, appended in onUpdate, removed in onDeleted and split on ",," when
 * refreshing. Row taps arrive as TO_HQ_DETAIL with a position, and header taps arrive as OPEN_APP.
 */
package com.fx678.finance.oil.m124.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.fx678.finance.oil.MyApplication;
import com.fx678.finance.oil.R;
import com.fx678.finance.oil.m000.utils.AdClickHandler;
import com.fx678.finance.oil.m000.utils.ApiUtils;
import com.fx678.finance.oil.m110.tools.PageFlags;
import com.fx678.finance.oil.m121.data.PriceData;
import com.fx678.finance.oil.m121.tools.ExchangeNames;
import com.fx678.finance.oil.m121.tools.SerializeUtils;
import com.fx678.finance.oil.m123.cache.DataCache;
import com.fx678.finance.oil.m124.services.WidgetService;
import com.fx678.finance.oil.m124.tools.AppWidgetConfig;
import com.fx678.finance.oil.m152.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class AppWidgetCustomProvider extends AppWidgetProvider {

    public static final String FLAG = "hq";
    private static final String SYNC_CLICKED = "com.fx678.finance.oil.automaticWidgetSyncButtonClick";//刷新按钮广播标记
    private static final String OPEN_APP = "com.fx678.finance.oil.m121.widget.open_app";//打开app
    public static final String TO_HQ_DETAIL = "com.fx678.finance.oil.m121.widget.to_detail";//listview-item点击标记

    /**
     * Static so the row factory can read it through getList; getListData either reassigns it or
     * clears it in place.
     */
    private static ArrayList<PriceData> listData;
    /**
     * With a non-empty stored key, the list is deserialized, and each item's exchange code is
     * taken from the "hq" cache. The cache holds comma-separated entries whose text before the
     * first "|" is the code; an entry "A|x" yields "A". Codes are applied by index only when entry
     * and item counts match. With an empty key the list becomes empty, being created if still
     * null.
     */
    private synchronized void getListData(Context context) {

        String listDataKey = ThemeUtils.getListDataString(context);
        if (!"".equals(listDataKey)) {
            listData = (ArrayList<PriceData>) SerializeUtils.deserialize(context, listDataKey, false);
            DataCache myCache = new DataCache(context, FLAG);
            String codes = myCache.get();
            String[] entries = codes.split(",");
            if (listData.size() == entries.length) {
                for (int i = 0; i < entries.length; i++) {
                    // Each cached entry must contain "|"; otherwise indexOf returns -1 and
                    // substring throws.
                    String ex = entries[i].substring(0, entries[i].indexOf("|"));
                    listData.get(i).setPrice_excode(ex);
                }
            }
            // Closed on the non-empty-key path once the codes are applied.
            myCache.close();
        } else if (listData == null) {
            listData = new ArrayList<>();
        } else {
            listData.clear();
        }
    }

    public static ArrayList<PriceData> getList() {
        return listData;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        getListData(context);
        // Several widget instances can be updated in one call, so every id gets its own views.
        final int N = appWidgetIds.length;
        String oldids = ThemeUtils.getWidgetIds(context);
        // 进行循环操作是因为有可能有多个插件被添加
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            updateWidgetListView(context, appWidgetId);
            // Wrapping in commas makes contains match whole ids: ",12," is not found inside
            // ",112,". Adding 9 to ",5,,7," gives ",5,,7,,9,".
            String newids = "," + appWidgetId + ",";
            if (!oldids.contains(newids)) {
                oldids += newids;
            }
        }
        // Saved once after the loop, so all new ids land in a single write.
        ThemeUtils.saveWidgetIds(context, oldids);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * 更新ListView方法，用来刷新ListView里面的内容
     *
     * @param context
     * @param appWidgetId
     * @return
     */
    @SuppressWarnings("deprecation")

    private RemoteViews updateWidgetListView(Context context,
                                             int appWidgetId) {
        RemoteViews appWidgetView = new RemoteViews(context.getPackageName(), R.layout.m124app_widget_custom_provide);
        // Calendar 对象，用于获得当前时间
        Calendar calendar = Calendar.getInstance();
        // AlarmManager 对象
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The interval preference is either "refresh_non_auto" or a number of seconds as text.
        if (!ThemeUtils.getRefreshInterval(context).equals("refresh_non_auto")) {
            //自动刷新
            alarmManager.cancel(getPendingSelfIntent(context, appWidgetId, SYNC_CLICKED));
            // For "30", the first refresh fires 30000 ms from now and then repeats every 30000 ms;
            // a non-numeric value would throw here.
            int interval = Integer.parseInt(ThemeUtils.getRefreshInterval(context));
            appWidgetView.setTextViewText(R.id.tv_refresh, interval + "秒自动刷新");
            // 按设定的间隔（秒）定时更新数据
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis() + interval * 1000,
                    interval * 1000,
                    getPendingSelfIntent(context, appWidgetId, SYNC_CLICKED));
        } else {
            //手动刷新
            alarmManager.cancel(getPendingSelfIntent(context, appWidgetId, SYNC_CLICKED));
            // Manual mode only cancels the shared alarm; refreshes then come solely from the
            // button.
            appWidgetView.setTextViewText(R.id.tv_refresh, "手动刷新");
        }

        //将appWidgetView绑定WidgetService(RemoteViewsService的子类)，并传入参数appWidgetId
        Intent intent = new Intent(context, WidgetService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Encoding the extras into the data URI makes intents for different widget ids unequal, so
        // each widget gets its own adapter binding.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        appWidgetView.setRemoteAdapter(R.id.listViewWidget, intent);

        // 设置点击事件
        appWidgetView.setOnClickPendingIntent(R.id.btn_refresh, getPendingSelfIntent(context, appWidgetId, SYNC_CLICKED));
        appWidgetView.setOnClickPendingIntent(R.id.img, getPendingOpenIntent(context, OPEN_APP));
        appWidgetView.setOnClickPendingIntent(R.id.ht_name, getPendingOpenIntent(context, OPEN_APP));
        appWidgetView.setOnClickPendingIntent(R.id.widget_update_time, getPendingOpenIntent(context, OPEN_APP));
        // getTime returns an empty string while the list is empty, leaving the header time blank.
        appWidgetView.setTextViewText(R.id.widget_update_time, getTime(context));
        // 设置数据为空时的视图
        appWidgetView.setEmptyView(R.id.listViewWidget, R.id.empty_view);

        // Template for row taps: the factory's fill-in adds "position" before this broadcast
        // reaches onReceive.
        Intent clickintent = new Intent(context, AppWidgetCustomProvider.class);
        clickintent.setAction(AppWidgetCustomProvider.TO_HQ_DETAIL);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        // FLAG_UPDATE_CURRENT keeps one template PendingIntent and refreshes its extras on each
        // rebuild.
        PendingIntent toHqPendingIntent = PendingIntent.getBroadcast(context, 0, clickintent, PendingIntent.FLAG_UPDATE_CURRENT);
        appWidgetView.setPendingIntentTemplate(R.id.listViewWidget, toHqPendingIntent);

        // Pushes the views and triggers the list reload; the returned views are not needed by the
        // shown callers.
        updateWidget(context, appWidgetId, appWidgetView);
        return appWidgetView;
    }

    public void updateWidget(Context context, int appWidgetId, RemoteViews remoteViews) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // The layout must be applied before notifying, so the notify reaches the adapter bound
        // just above.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        // Makes the host call the factory's getCount and getViewAt again against the list just
        // loaded.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listViewWidget);
    }

    // Called when the BroadcastReceiver receives an Intent broadcast.
    // 接受广播方法,我们发送到广播的标记的值都将被该方法接收
    @SuppressWarnings("deprecation")

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches standard widget actions such as update and delete to the
        // callbacks above before the custom actions are checked.
        super.onReceive(context, intent);

        if (SYNC_CLICKED.equals(intent.getAction())) {

            // 更新整体的值
            AppWidgetConfig config = new AppWidgetConfig();
            // Refreshes the shared widget config before the per-widget lists are rebuilt.
            config.update(context);

            // 更新Widget私有的ListView
            getListData(context);
            String oldids = ThemeUtils.getWidgetIds(context);
            // ",5,,7," splits into ",5" and "7,", and stripping the commas leaves 5 and 7. An
            // empty id string gives one empty piece, whose parse failure is swallowed, so nothing
            // is updated.
            String[] ids = oldids.split(",,");
            for (int i = 0; i < ids.length; i++) {
                try {
                    int appWidgetId = Integer.valueOf(ids[i].replace(",", ""));
                    updateWidgetListView(context, appWidgetId);
                } catch (Exception e) {
                }
            }
        }

        if (TO_HQ_DETAIL.equals(intent.getAction())) {
            // -1 marks a missing position, and such broadcasts are ignored.
            int position = intent.getIntExtra("position", -1);
            if (position > -1) {
                // The list can be empty or shorter after a reload, so a stale position shows a
                // toast instead of opening details.
                if (listData != null && listData.size() > position) {
                    // Tells the app the launch came from the widget before the detail screen
                    // opens.
                    ThemeUtils.markFromWidget(context, true);
                    toHQDetailsIntent(context, listData.get(position), position);
                } else {
                    MyApplication.setToast("请先刷新当前数据");
                }
            }
        }

        if (OPEN_APP.equals(intent.getAction())) {
            ThemeUtils.markFromWidget(context, true);
            // Prefers the named main activity and falls back to the package launch intent.
            // NEW_TASK is required when starting an activity from a receiver context.
            if (AdClickHandler.isActivityAvailable(context, "com.fx678.finance.oil.m100.ui.MainA")) {
                Intent mainIntent = new Intent();
                mainIntent.setClassName("com.fx678.finance.oil", "com.fx678.finance.oil.m100.ui.MainA");
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            } else {
                Intent openApp = context.getPackageManager().getLaunchIntentForPackage("com.fx678.finance.oil");
                if (openApp != null) {
                    openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openApp);
                }
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        String oldids = ThemeUtils.getWidgetIds(context);
        for (int i = 0; i < appWidgetIds.length; i++) {
            // Removes the exact ",id," segment, so id 12 never strips part of ",112,".
            oldids = oldids.replace("," + appWidgetIds[i] + ",", "");
        }
        ThemeUtils.saveWidgetIds(context, oldids);
    }

    /**
     * 创建一个用于刷新的pendingintent
     *
     * @param context
     * @param appWidgetId
     * @param action
     * @return
     */
    protected PendingIntent getPendingSelfIntent(Context context, int appWidgetId, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Request code 0 and flags 0 mean an existing matching PendingIntent is reused rather than
        // updated.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * 创建一个用于打开应用的pendingintent
     *
     * @param context
     * @param action
     * @return
     */
    protected PendingIntent getPendingOpenIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        // Carries only the action; every header view shares this one PendingIntent.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    /**
     * 点击行情详情
     *
     * @param context
     * @param priceData
     */
    protected void toHQDetailsIntent(Context context, PriceData priceData, int position) {
        // Any exception, including a failed start, is swallowed, so a tap that fails simply does
        // nothing.
        try {
            PageFlags.setPending(false);
            PageFlags.setActive(true);
            Intent intent = new Intent();
            intent.setClassName("com.fx678.finance.oil", "com.fx678.finance.oil.m122.ui.PriceInfoDrawA");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DataCache myCache = new DataCache(context, FLAG);
            String cachedata = myCache.get();
            myCache.close();
            String exCode = priceData.getPrice_excode();
            // Passes the cached code string, the item's exchange code and name, the tapped
            // position and the whole list, so the detail screen can page through the same items.
            Bundle b = AdClickHandler.createDetailExtras(FLAG, "notification", "custom", cachedata, exCode, ExchangeNames.getExchangeName(context, exCode), position, listData);
            intent.putExtras(b);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 构建行情详情的参数
     *
     * @param context
     * @param priceData
     */
    private Bundle getBundle(Context context, PriceData priceData) {
        // Builds detail extras from a single item under fixed string keys, with the exchange code
        // stored under both "selected" and "ex".
        Bundle b = new Bundle();
        b.putString("come4", "notification");// 来源
        b.putString("flag", FLAG);
        b.putString("code", priceData.getPrice_code());// 代码
        b.putString("name", priceData.getPrice_name());//名称
        b.putString("selected", priceData.getPrice_excode());
        b.putString("ex", priceData.getPrice_excode());
        b.putString("ex_name", ExchangeNames.getExchangeName(context, priceData.getPrice_excode()));
        b.putString("decimal", priceData.getPrice_Decimal());
        b.putString("last", priceData.getPrice_last());
        b.putString("open", priceData.getPrice_open());
        b.putString("high", priceData.getPrice_high());
        b.putString("low", priceData.getPrice_low());
        b.putString("lastclose", priceData.getPrice_lastclose());
        b.putString("updown", priceData.getPrice_updown());
        b.putString("updownrate", priceData.getPrice_updownrate());
        b.putString("time", priceData.getPrice_quotetime());
        b.putString("p_start", priceData.getP_start());
        b.putString("p_middle", priceData.getP_middle());
        b.putString("p_end", priceData.getP_end());
        b.putString("p_draw", priceData.getP_draw());

        return b;
    }

    private String getTime(Context context) {
        // Server time is shown as month/day and 24-hour time with seconds, only once data exists.
        if (listData != null && listData.size() > 0) {
            long serverTime = ApiUtils.getServerTime(context);
            return ApiUtils.formatDate("MM/dd HH:mm:ss", serverTime);
        } else {
            return "";
        }
    }
}
