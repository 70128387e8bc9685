/*
 * Turns an advert feed JSON string into AdItem objects, but only when the feed's version differs
 * from the one last seen. The response timestamp goes to ApiUtils first, the version is compared
 * with the one in private preferences and then stored, and each element of the advert array
 * becomes one item. Failures are swallowed, so callers get an empty or partial list instead of an
 * exception.
 */
package com.fx678.finance.oil.advert.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.fx678.finance.oil.advert.model.AdItem;
import com.fx678.finance.oil.m000.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser {

    /**
     * Synchronized so that two callers cannot both read the old version and both return the same
     * feed.
     */
    public synchronized static List<AdItem> parseAds(String jsonString, Context c){
        List<AdItem> result = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonString);
            String version = getJsonString(json, "version");
            String timestamp = getJsonString(json, "timestamp");
            ApiUtils.saveTimestamp(c,timestamp);

            SharedPreferences prefs = c.getSharedPreferences("com.fx678.finance.ad.version", Context.MODE_PRIVATE);
            String v = prefs.getString("version", "0");
            // On first run the stored value defaults to "0", so any other feed version passes. A
            // repeat of the stored version, such as "7" after "7", returns an empty list.
            if (v.equals(version)) return result;
            // The version is stored before the array is read, so a later response with this
            // version is skipped whatever happens below.
            prefs.edit().putString("version", version).apply();

            JSONArray jsonArray = json.getJSONArray("advert");
            if (jsonArray != null ){
                for (int i = 0; i < jsonArray.length(); i++) {
                    AdItem item = new AdItem();
                    // An element that is not an object throws here, and the catch returns the
                    // items built so far.
                    JSONObject subjson = (JSONObject) jsonArray.get(i);
                    item.setKey(getJsonString(subjson, "key"));
                    item.setTitle(getJsonString(subjson, "title"));
                    item.setImageUrl(getJsonString(subjson, "image_url"));
                    item.setUrl(getJsonString(subjson, "url"));
                    item.setTime(getJsonString(subjson,"time"));
                    item.setVersion(getJsonString(subjson,"v"));
                    item.setFlag(getJsonString(subjson,"flag"));
                    result.add(item);
                }
            }

        }catch (Exception e){

        }
        return result;
    }

    /**
     * Returns "" when the key is missing, so an absent field becomes an empty string rather than
     * aborting the item.
     */
    private static String getJsonString(JSONObject json,String key){
        String value = "";
        try {
            value = json.getString(key);
        }catch (JSONException e){

        }
        return value;
    }

}
