/*
 * Supplies the rows of a home-screen price widget's list from the price list held statically by
 * AppWidgetCustomProvider. The widget host calls getCount and then getViewAt for each position.
 * Both re-read AppWidgetCustomProvider.getList() on every call, so rows show whatever the
 * provider's getListData last loaded, and the lifecycle callbacks keep no state. Each row shows
 * name, last price, change and percentage change, coloured from a three-entry palette. Each row
 * also carries a fill-in intent holding its position, which merges with the click template the
 * provider sets on the list.
 */
package com.fx678.finance.oil.m124.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.fx678.finance.oil.R;
import com.fx678.finance.oil.m121.data.PriceData;
import com.fx678.finance.oil.m124.receiver.AppWidgetCustomProvider;

/**
 * 桌面定制模式
 */

public class AppWidgetCustomFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context;
    private int appWidgetId;
    private Intent myIntent;
    /**
     * Palette indexed by PriceData's colour fields: 0 is red, 1 green, 2 grey, as built in the
     * constructor, so those fields must stay within 0..2.
     */
    private int[] textcolors;

    public AppWidgetCustomFactory(Context applicationContext, Intent intent) {
        context = applicationContext;
        // Falls back to 0 when the host intent lacks the widget-id extra.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        textcolors = new int[]{context.getResources().getColor(R.color.red_graph), context.getResources().getColor(R.color.green_graph), context.getResources().getColor(R.color.grey_graph)};
        myIntent = intent;
    }

    @Override
    public void onCreate() {
        //  在第一次创建此工厂时调用。在此方法中, 您可请求 Cursor 或其它数据。
    }

    @Override
    public void onDataSetChanged() {
        //  当通过 notifyAppWidgetViewDataChanged() 通知某个特定的应用小部件集合数据发生更改时，将调用此回调方法，在这里您可指定在获取新数据集时（等待 onDataSetChanged() 返回期间）要执行的处理。
    }

    @Override
    public void onDestroy() {
        //  在移除最后一个关联的 RemoteViewsAdapter 时调用。您可以进行释放数据或执行其他清理操作。
    }

    @Override
    public int getCount() {
        //  返回项数。注意返回0将使集合为空，并且AppWidget会显示EmptyView。
        return AppWidgetCustomProvider.getList() != null ? AppWidgetCustomProvider.getList().size() : 0;
    }

    @Override
    public long getItemId(int position) {
        //  给出位置上一项目的唯一ID。它必须在运行时保持稳定，ID在相同的项目改变时不能改变。
        return position;
    }

    @Override
    public boolean hasStableIds() {
        //  返回每个项目的ID是否与运行时的固定资源相关联，则为true
        return true;
    }

    @Override
    public RemoteViews getLoadingView() {
        //  为了在数据加载时显示，在此处返回一个新的RemoteViews。返回null对于AppWidget的默认加载视图
        return null;
    }

    @Override
    public int getViewTypeCount() {
        //  返回数据集中不同类型的视图数量。注意集合提供的类型总数，只能是在集合第一次建立的时候才有效
        return 1;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        //  1.数据和 AppWidget 视图是同一进程的一部分。
        //  2.一旦调用 getViewAt()，不应将初始化系数据并准备 RemoteViews 对象的逻辑放在这里执行。而应在 onDataSetChanged 中或在 getViewAt() 中以延迟加载的方式加载数据。RemoteViews 对象应始终返回经过全面初始化可供使用的状态。
        //  3.您可以在此处临时返回“正在加载”的数据视图。（您的默认加载视图除外。）也可以使用 extras 绑定将视图标记为正在加载状态。
        //  4.将在后台线程中调用此方法，因此可放心使用同步调用，
        //  5.RemoteViews 可能被认为包含多个视图，因此调用 RemoteViews.addView() 对其进行扩展。这允许用户创建每一项均有多个项目的列表视图。
        //  6.ViewAdapter 的特权在于事件处理，但小部件管理器中的 RemoteViews 则没有。而在 RemoteViews 中，要进行事件处理的话，只能通过 PendingIntent，但 PendingIntentTemplate 和 fillInIntent 这两项可满足我们处理事件的需要。RemoteViews 相当于一个容器，它会在内部适配器中取出事件反馈到点击项上面。简单地说就是，使用PendingIntentTemplate和fillInIntent来实现Intent的处理和数据的传递，因为它们可以为不同的部分提供不同值的Intent，而不用另外指定Intent。
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.m124app_widget_custom_factory);
        //给listview中的item添加内容和设置点击事件
        if (AppWidgetCustomProvider.getList() != null && AppWidgetCustomProvider.getList().size() > position) {
            // The guard above re-checks size because the provider can reload or clear the shared
            // list between getCount and this call.
            PriceData data = AppWidgetCustomProvider.getList().get(position);
            remoteView.setTextViewText(R.id.price_name, data.getPrice_name());
            remoteView.setTextViewText(R.id.price_last, data.getPrice_last());
            remoteView.setTextViewText(R.id.price_other, data.getPrice_updown());
            // The rate string is stored without a sign, so "1.25" is shown as "1.25%".
            remoteView.setTextViewText(R.id.price_rate, data.getPrice_updownrate() + "%");

            // udp_flag picks which colour index applies, and change and rate always share the same
            // colour.
            if (data.isUdp_flag()) {
                remoteView.setTextColor(R.id.price_other, textcolors[data.getUpdownrate_textcolor()]);
                remoteView.setTextColor(R.id.price_rate, textcolors[data.getUpdownrate_textcolor()]);
            } else {
                remoteView.setTextColor(R.id.price_other, textcolors[data.getLast_textcolor()]);
                remoteView.setTextColor(R.id.price_rate, textcolors[data.getLast_textcolor()]);
            }

            // Only the position travels in the fill-in; it merges into the provider's TO_HQ_DETAIL
            // template, and onReceive uses it to index listData, e.g. tapping row 3 sends position
            // 3.
            Intent fillInIntent = new Intent();
            Bundle extras = new Bundle();
            extras.putInt("position", position);
            fillInIntent.putExtras(extras);
            remoteView.setOnClickFillInIntent(R.id.price_name, fillInIntent);
            remoteView.setOnClickFillInIntent(R.id.price_last, fillInIntent);
            remoteView.setOnClickFillInIntent(R.id.price_other, fillInIntent);
            remoteView.setOnClickFillInIntent(R.id.price_rate, fillInIntent);
        } else {
            // Out-of-range positions return null instead of a populated row.
            remoteView = null;
        }
        return remoteView;
    }

    private void sendBroad() {
        //广播更新界面
        myIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        // Re-sends the intent received in the constructor after overwriting its action in place
        // with the standard widget-update action.
        context.sendBroadcast(myIntent);
    }
}
