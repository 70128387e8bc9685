/*
 * Downloads the advert feed and caches each ad's fields in the "com.fx678.finance.ad" preferences,
 * which AdViewBinder, LaunchAdKey and LaunchAdLoader read. Creating an AdSyncer starts the sync at
 * once, but only when the running package is com.fx678.finance.oil; otherwise nothing runs and the
 * callback is never called. The task signs the request and parses the reply with AdParser. It
 * replaces the cache only when at least one item comes back, then calls the callback on the main
 * thread.
 */
package com.fx678.finance.oil.advert.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.fx678.finance.oil.advert.model.AdItem;
import com.fx678.finance.oil.common.callback.AdCallback;
import com.fx678.finance.oil.m000.utils.ApiUtils;
import com.fx678.finance.oil.m000.utils.NetworkUtils;
import com.fx678.finance.oil.m000.version.VersionInfo;
import com.fx678.finance.oil.preferences.HtSettingsPrefs;

import java.util.List;

public class AdSyncer {
    private Context context;
    private AdCallback listener;

    public AdSyncer(Context c, AdCallback listener){
        this.context =c;
        this.listener =listener;
        if (isOwnApp()){
            // Runs on the shared thread pool rather than the default serial executor, so it does
            // not queue behind other AsyncTasks. The null arguments are ignored.
            new AdSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,null,null);
        }
    }

    private boolean isOwnApp() {
        return "com.fx678.finance.oil".equals(context.getPackageName());
    }

    public class AdSyncTask extends AsyncTask<Void,Void,Void>{


        private SharedPreferences prefs;
        private SharedPreferences.Editor editor;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            prefs = context.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                String version = VersionInfo.getVersionName(context);
                String dp = "1";


                String timestamp = ApiUtils.getTimestamp(context);
                // The signature input is dp, version name and timestamp joined as text: "1" +
                // "3.2" + "1700" gives "13.21700".
                String stamp = dp+version+timestamp;
                String key= ApiUtils.getSign(stamp);
                //广告
                String url = HtSettingsPrefs.getServerUrl(context) + "/advert/feed.php?s=YOUR_APP_KEY&dp="+dp+"&dv="+version+"&time="+timestamp +"&key="+key;
                String json = NetworkUtils.httpGet(url);
                List<AdItem> itemList = AdParser.parseAds(json, context);
                // An empty list, from an unchanged version or a failed request, leaves the cached
                // ads as they are.
                if (itemList != null && itemList.size() > 0){
                    // These two values are read before the clear so that they survive it and can
                    // be written back.
                    String adValue = prefs.getString("ad_value", "0");
                    String adValueMain = prefs.getString("ad_value_main", "0");

                    editor.clear().commit();//移除之前的数据
                    editor.putString("ad_value",adValue);
                    editor.putString("ad_value_main",adValueMain);
                    for (int i = 0; i < itemList.size(); i++) {
                        // Each field is stored as its name plus the item key. Key "ADVERT_HOME"
                        // yields "keyADVERT_HOME" = "ADVERT_HOME", "urlADVERT_HOME" and so on, and
                        // readers check the self-valued "key" entry to know that an ad exists.
                        editor.putString("key" + itemList.get(i).getKey(), itemList.get(i).getKey());
                        editor.putString("url" + itemList.get(i).getKey(), itemList.get(i).getUrl());
                        editor.putString("title" + itemList.get(i).getKey(), itemList.get(i).getTitle());
                        editor.putString("time" + itemList.get(i).getKey(), itemList.get(i).getTime());
                        editor.putString("image_url" + itemList.get(i).getKey(), itemList.get(i).getImageUrl());
                        editor.putString("v" + itemList.get(i).getKey(), itemList.get(i).getVersion());
                        editor.putString("flag" + itemList.get(i).getKey(), itemList.get(i).getFlag());
                    }
                    editor.commit();
                }
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Called even when the sync failed. The listener must not be null, because it is used
            // without a check.
            listener.onFinish();
        }
    }
}
