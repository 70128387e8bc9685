/*
 * Hosts the four main pages as TabHost tabs, plus a full-width left drawer that shows a launch
 * advert. onCreate builds the tabs, wires the drawer, loads advert settings from the
 * "com.fx678.finance.ad" preferences and schedules a version check through the shared Handler. Tab
 * changes drive status bar and tab bar colours, price-tab flags, the calendar permission request
 * and analytics events. Permission and activity results complete the APK update path, and two back
 * presses within two seconds stop the app's services and exit.
 */
package com.fx678.finance.oil.m100.ui;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.fx678.finance.oil.MyApplication;
import com.fx678.finance.oil.R;
import com.fx678.finance.oil.common.callback.AdCallback;
import com.fx678.finance.oil.m000.utils.AdClickHandler;
import com.fx678.finance.oil.m000.utils.ImageLoaderUtil;
import com.fx678.finance.oil.m000.utils.PermissionUtils;
import com.fx678.finance.oil.m000.utils.NetworkUtils;
import com.fx678.finance.oil.m000.utils.ScreenUtils;
import com.fx678.finance.oil.m000.ui.BaseTabActivity;
import com.fx678.finance.oil.m000.version.ApkDownloadCallback;
import com.fx678.finance.oil.m000.version.ApkInstaller;
import com.fx678.finance.oil.m000.version.VersionFetchCallback;
import com.fx678.finance.oil.m000.version.VersionInfo;
import com.fx678.finance.oil.advert.ui.AdImageDownloadTask;
import com.fx678.finance.oil.advert.ui.LaunchAdKey;
import com.fx678.finance.oil.m121.threads.UDPThreadManage;
import com.fx678.finance.oil.m121.ui.MainPriceListA;
import com.fx678.finance.oil.m131.listener.NewsChannelListener;
import com.fx678.finance.oil.m131.ui.MainNewsA;
import com.fx678.finance.oil.m132.tools.NewsLiveUtil;
import com.fx678.finance.oil.m136.helper.ReadStateHelper;
import com.fx678.finance.oil.m141.helper.CalendarHelper;
import com.fx678.finance.oil.m141.ui.MainCalendarEventA;
import com.fx678.finance.oil.m151.ui.MainMyselfA;
import com.fx678.finance.oil.m152.helper.ThemeHelper;
import com.fx678.finance.oil.m218.tools.AppCleanup;
import com.fx678.finance.oil.m110.tools.PageFlags;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MainA extends BaseTabActivity implements ApkDownloadCallback,NewsChannelListener {
    /**
     * Static so that changeToTab1 and changeToTab2 can switch tabs from elsewhere; both need
     * setupTabs to have run, since the field is null before that.
     */
    private static TabHost tabHost;
    private ImageView adImageView;

    // 第一个菜单
    public static DrawerLayout drawer_layout_logo;
    /**
     * Cleared only when the first tab (index 0) is selected and set on every other tab change;
     * while it is true, the drawer listener closes the drawer instead of showing the advert.
     */
    public static boolean drawerlayout_flag = false;
    public static RelativeLayout main_left_drawer_layout;

    private Context context;

    private TypedArray tabImages;
    private String[] tabNames;
    private String[] tabSpecs;
    private int[] dividerBackgrounds = {R.color.divider_bg, R.color.divider_bg_night};
    private int[] tabBarBackgrounds = {R.drawable.m100bottombar_bg, R.drawable.m100bottombar_bg_night};
    private int[] notifyColors = {R.color.top_notify, R.color.top_notify_night};
    /**
     * Array order is the tab order, 0 MainNewsA, 1 MainCalendarEventA, 2 MainPriceListA, 3
     * MainMyselfA; the index checks elsewhere in this class rely on it.
     */
    private Class[] tabClasses = {MainNewsA.class,
            MainCalendarEventA.class,
            MainPriceListA.class,
            MainMyselfA.class};

    private String startExtra;

    /**
     * Counts calendar permission prompts for this activity instance, so the calendar tab asks at
     * most twice.
     */
    private int calendarPermRequests = 0; // 请求日历权限次数

    private long lastBackPressTime;

    private LinearLayout bottomBar;

    private String[] tabIds = new String[]{
            "MainTab1",
            "MainTab2",
            "MainTab3",
            "MainTab4",
            "MainTab5",
            "MainTabX"
    };
    /**
     * onTabChanged looks up the incoming tab id here, and the index it finds also picks the event
     * name in tabEventNames.
     */
    private String[] tabTags = new String[]{
        "tab1", "tab2", "tab3", "tab4", "tab5"
    };

    private String[] tabEventNames = new String[]{
            "HOME", "CALENDAR", "MARKET", "WO"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m100main_a);
        context = this;
        // The "come4" extra chooses the starting tab in selectStartTab, which runs inside
        // setupTabs, so it has to be read first.
        startExtra = getIntent().getStringExtra("come4");
        bottomBar = findViewById(R.id.ll_titletab00);
        setupTabs();

        // 启动新闻直播服务
        if (!NewsLiveUtil.isTtsServerStartSP(context)) {
            NewsLiveUtil.startAllService(context);
        }

        setupDrawer();
        //启动页广告相关初始化
        adPrefs = getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);
        bootTime = NetworkUtils.getBootTime();
        // deviceId has to be set before loadAdConfig, which uses it as the suffix of every advert
        // preference key.
        deviceId = LaunchAdKey.getLaunchAdKey(context);
        loadAdConfig();

        // 检测更新
        handler.sendEmptyMessageDelayed(0x0111, 1000);  // 检测版本更新

        setPaddingTopStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause, so onResume redraws the status bar only after a theme switch or if the
        // flag is set again while this activity is in the background.
        ThemeHelper.setStatusBarUpdatePending(context,false);
        handler.removeMessages(0x112);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts the PageFlags update one second after each resume; onPause and selecting the price
        // tab cancel it.
        handler.sendEmptyMessageDelayed(0x112, 1000);
        PageFlags.setResumed(true);
        // After a theme switch or a pending request the status bar is redrawn for the current tab;
        // the refresh-pending and update-pending flags are cleared but the theme-switched flag is
        // left as it is.
        if (ThemeHelper.isThemeSwitched(context)||ThemeHelper.isStatusBarUpdatePending(context)) {
            updateStatusBar(tabHost.getCurrentTab());
            if (ThemeHelper.isRefreshPending(context)){
                ThemeHelper.setRefreshPending(context,false);
            }
            if (ThemeHelper.isStatusBarUpdatePending(context)){
                ThemeHelper.setStatusBarUpdatePending(context,false);
            }
        }
        // LogoA reads this flag to close itself when the tab screen already exists.
        MyApplication.isMainRunning = true;
    }

    private void setupTabs() {
        tabNames = getResources().getStringArray(R.array.a1001_tabs_name);
        tabSpecs = getResources().getStringArray(R.array.a1001_tabSpec);
        // createTabView reads this TypedArray for each indicator and it is recycled right after
        // the loop, so no tab view may be created after that.
        tabImages = getResources().obtainTypedArray(R.array.a1001_tabSpecImgs);

        tabHost = getTabHost();

        MainPriceListA.flag = "hq";
        for (int i = 0; i < 4; i++) {
            Intent intent = new Intent(this, tabClasses[i]);
            TabSpec tabSpec = tabHost.newTabSpec(tabSpecs[i])
                    .setIndicator(createTabView(i))
                    .setContent(intent);
            tabHost.addTab(tabSpec);
        }
        tabImages.recycle();
        tabHost.setOnTabChangedListener(new OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                drawerlayout_flag = true;
                for (int i = 0; i < tabTags.length; i++) {
                    if (tabTags[i].equals(tabId)) {
                        updateStatusBar(i);

                        // Index 2 cancels the pending PageFlags update and marks the price tab as
                        // selected; every other match clears that mark.
                        if (i == 2) {
                            handler.removeMessages(0x0112);
                            PageFlags.setPriceTabSelected(MainA.this, true);
                        } else {
                            PageFlags.setPriceTabSelected(MainA.this, false);
                        }

                        if (i == 0) {
                            bottomBar.setVisibility(View.VISIBLE);
                            drawerlayout_flag = false;
                        } else {
                            bottomBar.setVisibility(View.GONE);
                        }
                        if (i == 2) {
                            handler.removeMessages(0x112);
                            MainPriceListA.flag = "hq";
                        } else if (i == 1 && calendarPermRequests < 2) {//日历菜单
                            calendarPermRequests++;
                            PermissionUtils.requestPermissions(MainA.this, new String[]{permission.READ_CALENDAR, permission.WRITE_CALENDAR}, 14);
                        }

                        MobclickAgent.onEvent(context, "M_" + tabEventNames[i]);

                        break;
                    }
                }
            }
        });
        selectStartTab();
    }

    private void selectStartTab() {
        if (!TextUtils.isEmpty(startExtra)) {
            // "price" opens tab 2 and "app_setting_a" opens tab 3; any other non-empty value falls
            // back to tab 0.
            if ("price".equals(startExtra)) {
                PageFlags.setOpenFromPrice(true);
                handler.removeMessages(0x0112);
                tabHost.setCurrentTab(2);
                PageFlags.setOpenFromPrice(true);
            } else if ("app_setting_a".equals(startExtra)) {
                tabHost.setCurrentTab(3);
            } else {
                tabHost.setCurrentTab(0);
            }
        }
    }

    /**
     * Used only below Android M, where it remembers the previous tab so that colours changed for
     * tabs 2 or 3 can be undone when leaving them.
     */
    private int lastTabIndex = 0;

    private void updateStatusBar(int tabIndex) {
        // From M on the status bar mode is set per tab and the tab bar colours are always
        // refreshed; tab 0 follows MainNewsA.statusColor and tab 2 depends on the night theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (tabIndex == 0) { // 新闻频道
                ScreenUtils.setStatusBarMode(this, MainNewsA.statusColor);
            } else if (tabIndex == 2) {//现价列表
                if (ThemeHelper.isNightTheme(context)) {
                    ScreenUtils.setStatusBarMode(this, false);
                } else {
                    ScreenUtils.setStatusBarMode(this, true);
                }
            } else if (tabIndex == 3) {//设置
                ScreenUtils.setStatusBarMode(this, false);
            } else {
                ScreenUtils.setStatusBarMode(this, true);
            }
            updateTabBarColors(tabIndex);
        } else {
            // Below M, going from tab 2 to tab 0 refreshes the colours because lastTabIndex is 2,
            // which puts back the plain set; going from tab 3 to tab 1 only resets the notify
            // colour.
            if (tabIndex == 3) {//设置
                restoreStatusBar();
            } else if (tabIndex == 2 || lastTabIndex == 2) {//现价
                updateTabBarColors(tabIndex);
            } else if (lastTabIndex == 3) {//设置
                setNotifyWindowColor(R.color.top_notify);
            }
            lastTabIndex = tabIndex;
        }
    }

    private void updateTabBarColors(int tabIndex) {
        // Example: tab 2 in the night theme gives idx 1 and the _night divider, tab bar and notify
        // colour; any other tab, or the day theme, gives idx 0.
        int idx = 0;
        if (tabIndex == 2 && ThemeHelper.isNightTheme(context)) {
            idx = 1;
        }
        findViewById(R.id.divider_line).setBackgroundResource(dividerBackgrounds[idx]);
        findViewById(android.R.id.tabs).setBackgroundResource(tabBarBackgrounds[idx]);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setNotifyWindowColor(notifyColors[idx]);
        }
    }

    private void restoreStatusBar() {
        // 恢复状态栏颜色
        setNotifyWindowColor(R.color.top_notify);
        // Leaving the night-themed price tab for tab 3 also puts the divider and tab bar back to
        // the plain resources.
        if (lastTabIndex == 2 && ThemeHelper.isNightTheme(context)) {
            findViewById(R.id.divider_line).setBackgroundResource(dividerBackgrounds[0]);
            findViewById(android.R.id.tabs).setBackgroundResource(tabBarBackgrounds[0]);
        }
    }

    private View createTabView(int index) {
        View view = LayoutInflater.from(this).inflate(R.layout.m100tabview_img_text, null);
        ImageView imageView = view.findViewById(R.id.img);
        imageView.setImageDrawable(tabImages.getDrawable(index));
        TextView textView = view.findViewById(R.id.titletab);
        textView.setText(tabNames[index]);
        return view;
    }

    public static void changeToTab1() {
        tabHost.setCurrentTab(0);
    }

    public static void changeToTab2() {
        tabHost.setCurrentTab(2);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it; the starting tab is not chosen
        // again here.
        setIntent(intent);
    }

    /**
     * On a click on the advert image, logs a fixed launch event and one named by the advert key,
     * closes the drawer and opens the stored advert.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_imageview:
                MobclickAgent.onEvent(this, "ADVERT_LAUNCH");
                MobclickAgent.onEvent(this, adKeyValue);
                drawer_layout_logo.closeDrawer(main_left_drawer_layout);
                AdClickHandler.openAd(this, adKeyValue, adTitle, adUrl);
                break;
        }
    }

    private void setupDrawer() {
        adImageView = findViewById(R.id.ad_imageview);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;

        //广告页面
        main_left_drawer_layout = findViewById(R.id.main_left_drawer_layout);
        main_left_drawer_layout.setGravity(Gravity.START);
        ViewGroup.LayoutParams lp = main_left_drawer_layout.getLayoutParams();
        lp.width = w;
        main_left_drawer_layout.setLayoutParams(lp);
        drawer_layout_logo = findViewById(R.id.drawer_layout_logo);
        drawer_layout_logo.addDrawerListener(new DrawerLayout.DrawerListener() {
            // When the drawer is allowed and an advert matched, closing the drawer rereads the
            // advert settings from preferences.
            public void onDrawerClosed(View drawerView) {
                if (drawerlayout_flag == false && adMatched == true) {
                    loadAdConfig();
                }
            }
            public void onDrawerOpened(View drawerView) {

            }
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                if (drawerlayout_flag == false && adMatched == true) {
                    showAd();
                } else {
                    drawer_layout_logo.closeDrawer(main_left_drawer_layout);
                }

            }
        });
    }

    private SharedPreferences adPrefs;
    /**
     * True when the preferences hold this device's key under "key" plus that key; the other advert
     * fields are filled only then.
     */
    private boolean adMatched;
    private long bootTime;
    private String deviceId, deviceKey, adVersion, adKeyValue,
            adTitle, adImageUrl, adUrl,
            adImageFileName, adImagePath;

    @SuppressLint("InlinedApi")
    private void loadAdConfig() {
        deviceKey = deviceId;
        // Example: with deviceKey "abc" the match needs "keyabc" to hold "abc"; the image file
        // name then becomes "abc" + "v" + version + ".png", e.g. "abcv3.png" for version "3".
        adMatched = deviceKey.equals(adPrefs.getString("key" + deviceKey, ""));
        if (adMatched) {
            adTitle = adPrefs.getString("title" + deviceKey, "");  //title
            adImageUrl = adPrefs.getString("image_url" + deviceKey, "");  //image_url
            adUrl = adPrefs.getString("url" + deviceKey, "");   //url
            adVersion = adPrefs.getString("v" + deviceKey, "");
            adKeyValue = adPrefs.getString("key" + deviceKey, "");
            adImageFileName = deviceKey + ("v" + adVersion) + ".png";//自定义+版本号

        }
    }

    private synchronized void showAd() {
        // With image caching on and a boot time above 50000, the image comes from an image folder
        // in the app's files directory and is downloaded there first if missing; otherwise it
        // loads straight from adImageUrl.
        if (NetworkUtils.isImageCacheEnabled(context) && bootTime > 50000){
            String path = getFilesDir().toString() + "/image/";
            adImagePath = path + adImageFileName;
            if (new File(adImagePath).exists()) {
                loadAdImage(adImagePath);
            } else {
                // The download runs on the shared thread-pool executor, and its callback loads the
                // same path once the download finishes.
                new AdImageDownloadTask(context, adImageUrl, adImageFileName, new AdCallback() {
                    public void onFinish() {
                        loadAdImage(adImagePath);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
            }
        }else loadAdImage(adImageUrl);
    }

    private void loadAdImage(String imageUrl) {
        ImageLoaderUtil.displayImage(context, imageUrl, adImageView, 0);

    }

    /**
     * Set by the version check's callback; a grant for request code 13 downloads from it.
     */
    private String updateApkPath;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; an empty result array, as after a cancelled
        // request, skips both cases but still reaches super.
        if (grantResults.length > 0) {
            switch (requestCode) {
                case 13:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        ApkInstaller.downloadApk(context, updateApkPath);
                    } else {
                        MyApplication.setToast("\u4e0b\u8f7d\u5347\u7ea7\u5b89\u88c5\u5305\uff0c\u8bf7\u6388\u6743\uff01");
                        PermissionUtils.showPermissionTip(context, "\u5b58\u50a8\u7a7a\u95f4\u6743\u9650\u3002");
                    }
                    break;

                case 14:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        CalendarHelper.onCalendarPermissionGranted(context);
                    } else {
                        MyApplication.setToast("\u5982\u9700\u8bbe\u7f6e\u95f9\u949f\u63d0\u9192\uff0c\u8bf7\u6388\u6743\uff01");
                        PermissionUtils.showPermissionTip(context, "\u65e5\u5386\u8bfb\u53d6\u6743\u9650\u3002");
                    }
                    break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Filled by loadSuccess when the APK download completes; onActivityResult installs it only for
     * request code 10086 with RESULT_OK and a non-null file.
     */
    private File apkFile;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 10086) {
            if (apkFile != null) {
                VersionInfo.installApk(context, apkFile);//安装apk
            }
        }
    }

    @Override
    public void setTopGradientRamp(int tabIndex) {

    }

    @Override
    public void setChangeStatusBarColor(boolean isSecondColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScreenUtils.setStatusBarMode(this, isSecondColor);
        } else {
            setNotifyWindowColor(R.color.top_notify);
        }
    }

    @Override
    public void loadSuccess(File file) {
        apkFile = file;
    }

    @Override
    public void loadFail() {

    }

    @Override
    protected void onDestroy() {
        MyApplication.isMainRunning = false;
        UDPThreadManage.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at uptime 10000 ms followed by one at 11500 ms falls within 2000 ms and
        // exits; a second press at 12500 ms would instead store the new time.
        if (lastBackPressTime != 0 && SystemClock.uptimeMillis() - lastBackPressTime < 2 * 1000) {
            // The exit path clears page flags and read-news preferences, stops network and news
            // live services, runs app cleanup and marks read state for reset before finishing.
            PageFlags.clearOnExit(context);
            //清除阅读记录
            getSharedPreferences("prefs_read_news", Context.MODE_PRIVATE)
                    .edit().clear()
                    .apply();
            NetworkUtils.onAppExit(this);
            NewsLiveUtil.killAllService(context);
            MyApplication.isMainRunning = false;
            AppCleanup.getInstance().cleanup();
            ReadStateHelper.setReadStateReset(this, true);
            finish();
            super.onBackPressed();
        } else {
            // An open drawer is closed first without recording the time, so that press does not
            // count toward the double press.
            if (drawer_layout_logo.isDrawerOpen(MainA.main_left_drawer_layout)) {
                drawer_layout_logo.closeDrawer(MainA.main_left_drawer_layout);
            } else {
                lastBackPressTime = SystemClock.uptimeMillis();
                MyApplication.setToast(getString(R.string.exitapp_tips));
            }
        }
    }

    /**
     * 0x0012 and 0x0023 open and close the drawer, 0x0111 runs the version check once after
     * startup, and 0x112 (the same value as 0x0112) updates PageFlags.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x0012:
                    drawer_layout_logo.openDrawer(main_left_drawer_layout);
                    break;
                case 0x0023://关闭第一个菜单
                    drawer_layout_logo.closeDrawer(main_left_drawer_layout);
                    break;
                case 0x0111: // 检测更新
                    PermissionUtils.checkVersion(context, false, new VersionFetchCallback() {
                        @Override
                        public void onResult(String url) {
                            updateApkPath = url;
                        }
                    });
                    handler.removeMessages(0x0111);
                    break;
                case 0x112:
                    PageFlags.update(MainA.this, tabHost.getCurrentTab() == 2, null);
                    break;

            }
        }
    };
}
