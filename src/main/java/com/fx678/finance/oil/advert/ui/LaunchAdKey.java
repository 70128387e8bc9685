/*
 * Chooses the launch-screen advert key. It builds "ADVERT_LAUNCH_<width>_<height>" from the screen
 * size, so 1080×1920 gives "ADVERT_LAUNCH_1080_1920", and keeps that key when the synced ad
 * preferences hold an ad under it.
 */
package com.fx678.finance.oil.advert.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.fx678.finance.oil.m000.utils.ScreenUtils;

public class LaunchAdKey {

    public static String getLaunchAdKey(Context activity) {
        String adKey;
        int[] size = ScreenUtils.getScreenSize(activity);
        int w = size[0];
        int h = size[1];
        adKey = "ADVERT_LAUNCH_" + w + "_" + h;
        SharedPreferences prefs = activity.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);
        String k = prefs.getString("key" + adKey, "");
        if (adKey.equals(k)) {

        } else {
            int maxLen = 1080;
            int minlen = Math.min(w, h);
            if (minlen > maxLen) {
                //todo 更大分辨率
            }
            //保底的
            adKey = "AD_LAUNCH_720_1280";
        }
        return adKey;
    }

}
