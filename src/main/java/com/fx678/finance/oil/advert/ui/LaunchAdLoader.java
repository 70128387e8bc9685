/*
 * Makes sure the launch advert image for a key is cached locally, then signals the callback.
 * Construction builds the file name from the key and its stored version, so key "K" with version
 * "3" gives "Kv3.png". If that file already exists under image/ in the app's files directory, the
 * callback fires at once; otherwise an AdImageDownloadTask fetches the stored image URL under that
 * name.
 */
package com.fx678.finance.oil.advert.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.fx678.finance.oil.common.callback.AdCallback;
import com.fx678.finance.oil.m000.utils.NetworkUtils;

import java.io.File;

public class LaunchAdLoader {
    private String adKey = "ADVERT_LAUNCH_720_1280_A";
    private Context context;
    private AdCallback listener;

    public LaunchAdLoader(Context context,String key,AdCallback listener){
        this.context =context;
        this.adKey = key;
        this.listener =listener;
        load();
    }

    private void load() {
        SharedPreferences prefs = context.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);
        String version = prefs.getString("v"+adKey,"");
        String imageName = adKey+"v"+version+".png";
        long space = NetworkUtils.getAvailableSpace();
        // With no network, or with available space at or below 50000, nothing is done and the
        // callback is never called.
        if (NetworkUtils.isNetworkAvailable(context)&& space > 50000){
            if (new File(context.getFilesDir().toString() + "/image/"+imageName).exists()){
                if (listener!=null){
                    listener.onFinish();
                }
            }else {
                String imageUrl = prefs.getString("image_url" + adKey, "");
                new AdImageDownloadTask(context,imageUrl,imageName,listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,null,null,null);
            }
        }
    }

}
