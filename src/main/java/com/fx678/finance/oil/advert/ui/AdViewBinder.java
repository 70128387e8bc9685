/*
 * Binds cached adverts to views. Each binder looks up "key"+adKey in the "com.fx678.finance.ad"
 * preferences filled by AdSyncer and shows the view only when that entry equals adKey; otherwise
 * it hides the view. The text binder sets a title, while the image binders load the stored image
 * with Glide and also hide any ad whose flag in the separate "prefs_read_news" store is set.
 * Clicks go to AdClickHandler.openAd.
 */
package com.fx678.finance.oil.advert.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fx678.finance.oil.R;
import com.fx678.finance.oil.m000.utils.AdClickHandler;
import com.fx678.finance.oil.m152.helper.ThemeHelper;

public class AdViewBinder {



    /**
     * 通用广告绑定
     * @param context
     * @param viewgroup
     * @param adKey
     */
    public static void bindAdView(final Context context, View viewgroup, final String adKey){
        // A missing key, view or context leaves the view untouched rather than hiding it.
        if (TextUtils.isEmpty(adKey)||viewgroup==null||context==null){
            return ;
        }
        final SharedPreferences prefs = context.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);
        String k = prefs.getString("key" + adKey , "");
        // The stored self-key marks a synced ad. The empty default never matches a non-empty
        // adKey, so unsynced ads fall to the hide branch.
        if (adKey.equals(k) ) {
            final String url = prefs.getString("url" +adKey, "");
            final String title = prefs.getString("title" +adKey, "广告位");
            final String key = prefs.getString("flag" + adKey, "广告位");
            // viewgroup must contain an adText TextView, or setText throws.
            TextView adText = viewgroup.findViewById(R.id.adText);
            adText.setText(title);
            viewgroup.setVisibility(View.VISIBLE);
            viewgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickHandler.openAd(context, adKey, title, url);
                }
            });
        }else {
            viewgroup.setClickable(false);
            viewgroup.setVisibility(View.GONE);
        }

    }

    public static boolean isAdRead(Context activity, String key) {
        SharedPreferences prefs = activity.getSharedPreferences("prefs_read_news", Context.MODE_PRIVATE);
        // The flag key is "AppAdADVERT_" plus the given key. The image binders pass the already
        // prefixed key, so ad "X" is looked up as "AppAdADVERT_ADVERT_X", and markAdRead must get
        // the same "ADVERT_X" to match.
        boolean flag = prefs.getBoolean("AppAdADVERT_" + key, false);
        return flag;
    }

    public static void markAdRead(Context activity, String key) {
        SharedPreferences prefs = activity.getSharedPreferences("prefs_read_news", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("AppAdADVERT_" + key,true).apply();
    }


    public static void bindAdLayout(final Context context, RelativeLayout ly, final String adKey) {
        // Prefixes the key with "ADVERT_" and passes the bare key as location.
        bindAdLayoutByKey(context,ly, "ADVERT_"+adKey,adKey);
    }

    public static void bindAdLayoutByKey(final Context context, RelativeLayout ly, final String adKey, final String location) {
        SharedPreferences prefs = context.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);
        String k = prefs.getString("key" + adKey , "");
        // Shown only if the ad is synced and not yet marked read. There are no null checks here,
        // so context, ly and adKey must be non-null.
        if (adKey.equals(k) && !isAdRead(context,adKey)){
            final String url = prefs.getString("url"+adKey, "");
            final String imageurl = prefs.getString("image_url" +adKey, "");
            final String title = prefs.getString("title" +adKey, " ");
            ly.setVisibility(View.VISIBLE);
            // ly must contain an openAD ImageView, which both takes the click and shows the image.
            ImageView openAD = ly.findViewById(R.id.openAD);
            openAD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickHandler.openAd(context, adKey, title, url);
                }
            });
            // Glide loads the image asynchronously, so the slot is already visible and clickable
            // before the image arrives.
            Glide.with(context).load(imageurl).into(openAD);
        }else {
            ly.setVisibility(View.GONE);
        }


    }



    public static void bindNightAdView(final Context context, View adView, final String adKey) {
        SharedPreferences prefs = context.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);
        String k = prefs.getString("key" + adKey , "");
        if (adKey.equals(k) && !isAdRead(context,adKey)){
            final String url = prefs.getString("url"+adKey, "");
            final String imageurl = prefs.getString("image_url" +adKey, "");
            final String title = prefs.getString("title" +adKey, " ");
            adView.setVisibility(View.VISIBLE);
            ImageView openAD = adView.findViewById(R.id.openAD);
            openAD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdClickHandler.openAd(context, adKey, title, url);
                }
            });

            // The night overlay is optional and null-checked, unlike openAD.
            View nightView = adView.findViewById(R.id.switch_night_view);
            // The theme decides both the overlay's visibility and the image background colour.
            // Each branch sets both, so a rebound view never keeps the other theme's state.
            boolean night = ThemeHelper.isNightTheme(context);
            if (night){
                if (nightView!=null){
                    nightView.setVisibility(View.VISIBLE);
                }
                openAD.setBackgroundResource(R.color.activity_bg_night);
            }else {
                if (nightView!=null){
                    nightView.setVisibility(View.GONE);
                }
                openAD.setBackgroundResource(R.color.activity_bg);
            }
            Glide.with(context).load(imageurl).into(openAD);
        }else {
            adView.setVisibility(View.GONE);
        }
    }
}
