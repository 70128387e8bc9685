/*
 * Binds an activity's or parent view's ad slots by passing each one to AdViewBinder.bindAdView
 * with a key, and routes ad clicks to AdClickHandler. Keys get the "ADVERT_" prefix, so key "GOLD"
 * binds "ADVERT_GOLD"; the market slot uses the fixed "AD_MARKET".
 */
package com.fx678.finance.oil.advert.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fx678.finance.oil.R;
import com.fx678.finance.oil.m000.utils.AdClickHandler;

public class AdPlacements {

    public static void showMarketAd(Context activity){
        // The Context must be an Activity, otherwise the cast throws ClassCastException.
        AdViewBinder.bindAdView(activity, ((Activity) activity).findViewById(R.id.adViewRight), "AD_MARKET");
    }

    public static void showRightAd(Context c,String key){
        AdViewBinder.bindAdView(c, ((Activity) c).findViewById(R.id.adViewRight), "ADVERT_"+key);
    }


    public static void showLeftAd(Context context, String key) {
        AdViewBinder.bindAdView(context,((Activity) context).findViewById(R.id.adViewLeft), "ADVERT_"+key);
    }

    public static void showRightAdIn(Context context,View parent,String adkey) {
        AdViewBinder.bindAdView(context,parent.findViewById(R.id.adViewRight), "ADVERT_"+adkey);
    }

    public static void openAd(Context context,String key,String title,String url){
        // An empty or null key opens the plain URL instead of a keyed ad.
        if (TextUtils.isEmpty(key)){
            AdClickHandler.openUrl(context, title, url);
        }else {
            AdClickHandler.openAd(context, key, title, url);
        }
    }
}
