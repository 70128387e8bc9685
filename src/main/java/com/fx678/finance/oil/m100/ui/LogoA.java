/*
 * Shows a full-screen splash page and then hands over to StartAdvertA. If
 * MyApplication.isMainRunning says the tab screen is already up, the activity closes at once.
 * Otherwise onCreate shows the layout, starts a launch-ad sync when the network is up, runs app
 * initialisation and posts a message delayed by 2000 ms. delayHandler turns that message into
 * openNextPage, which records per-version first-open state and finishes this activity. A back
 * press skips the remaining wait.
 */
package com.fx678.finance.oil.m100.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.fx678.finance.oil.MyApplication;
import com.fx678.finance.oil.R;
import com.fx678.finance.oil.common.callback.AdCallback;
import com.fx678.finance.oil.m000.utils.NetworkUtils;
import com.fx678.finance.oil.m000.ui.BaseActivity;
import com.fx678.finance.oil.m000.version.VersionInfo;
import com.fx678.finance.oil.advert.ui.LaunchAdKey;
import com.fx678.finance.oil.advert.ui.AdSyncer;
import com.fx678.finance.oil.advert.ui.LaunchAdLoader;
import com.fx678.finance.oil.m001.ui.StartAdvertA;
import com.fx678.finance.oil.preferences.HtSettingsPrefs;
import com.fx678.finance.oil.m121.tools.NewsGuide;
import com.fx678.finance.oil.m151.callback.UserAuthCallback;
import com.fx678.finance.oil.m151.data.UserAuthorityResponse;
import com.fx678.finance.oil.m151.helper.UserAuthRequester;
import com.fx678.finance.oil.m151.helper.UserAuthStore;
import com.fx678.finance.oil.m225.helper.AppInitHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class LogoA extends BaseActivity {
    private Context context;

    /**
     * Created on the main thread while the activity is constructed, so messages arrive there; it
     * reacts only to the code posted by onCreate and onBackPressed.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x039D://显示闪屏完成
                    openNextPage();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both window settings come before super.onCreate and setContentView, because a window
        // feature must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //状态栏
        super.onCreate(savedInstanceState);
        context = this;

        // MainA sets this flag in onResume and clears it in onDestroy or on its double-back exit,
        // so a second launch while it lives just closes the splash.
        if (MyApplication.isMainRunning) {//如果存在主函数，直接销毁自己
            finish();
        } else {
            setContentView(R.layout.m100_logo_a);
            if (NetworkUtils.isNetworkAvailable(context)) {
                new AdSyncer(this, new AdCallback() {
                    @Override
                    public void onFinish() {
                        String key = LaunchAdKey.getLaunchAdKey(context);
                        new LaunchAdLoader(context, key, null);
                    }
                });
            }

            AppInitHelper.init(context);

            delayHandler.sendEmptyMessageDelayed(0x039D, 2000);

            setDefaultLocale();//设置成默认的语言
        }
    }

    /**
     * 设置成简体中文
     */
    private void setDefaultLocale() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
    }

    private void openNextPage() {
        String versionName = VersionInfo.getVersionName(context);
        // True only when markFirstOpen already stored a flag for this exact version name, so the
        // else branch runs once per installed version.
        if (HtSettingsPrefs.isFirstOpen(context, versionName)) {   // 该版本已打开过
            Intent guideIntent = new Intent(context, StartAdvertA.class);
            startActivity(guideIntent);
        } else {
            // 首次打开该版本
            if (!NewsGuide.isInitialized(context)) {
                NewsGuide.initialize(context);
                HtSettingsPrefs.markCustomV304Changed(context);
            }

            HtSettingsPrefs.markFirstOpen(context, versionName);
            HtSettingsPrefs.saveLastVersion(context, versionName);

            NewsGuide.update(context);

            Intent mainIntent = new Intent(context, StartAdvertA.class);
            startActivity(mainIntent);
        }

        // Both branches start StartAdvertA before the splash finishes with a fade.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Fetches the user's authority with the stored token and saves the analyst type: the server's
     * type when is_anlyst is "1", otherwise "0"; messages become toasts and errors leave the
     * stored value untouched.
     */
    public void getAnalystType(){
        String token = UserAuthStore.getUserToken(this);
        UserAuthRequester.getInstance().requestAuthority(this, token,new UserAuthCallback() {
            @Override
            public void onSuccess(UserAuthorityResponse response) {
                if (response.getData().getIs_anlyst().equals("1")){
                    UserAuthStore.saveAnalystType(LogoA.this, response.getData().getAnal_type());
                }else {
                    UserAuthStore.saveAnalystType(LogoA.this,"0");
                }
            }

            @Override
            public void onMessage(String message) {
                MyApplication.setToast(message);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onBackPressed(){
        // Dropping the pending delayed message before sending one now keeps that delayed copy from
        // calling openNextPage again.
        delayHandler.removeMessages(0x039D);
        delayHandler.sendEmptyMessage(0x039D);
    }

}
