/*
 * Launch screen for the cached launch advert. It takes the key from LaunchAdKey, then reads the
 * version, title and URL stored under it in the advert preferences. From key and version it builds
 * the cached image's path and shows the image full screen. The three-second timer and a tap both
 * run openMain, which opens MainA and finishes; a tap also opens the advert afterwards.
 */
package com.fx678.finance.oil.m001.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.fx678.finance.oil.advert.ui.LaunchAdKey;
import com.fx678.finance.oil.m000.ui.BaseActivity;
import com.fx678.finance.oil.m000.utils.AdClickHandler;
import com.fx678.finance.oil.m100.ui.MainA;

import java.io.File;

/**
 * The launch advert: the image LaunchAdLoader cached for the stored launch advert, shown for three
 * seconds; a tap opens the advert. Without one the main screen opens at once.
 */
public class StartAdvertA extends BaseActivity {
    private final Handler handler = new Handler();
    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(StartAdvertA.this, MainA.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String key = LaunchAdKey.getLaunchAdKey(this);
        final SharedPreferences prefs = getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);
        // For example, key "a" with stored version "3" gives files/image/av3.png, and with no
        // version stored it gives files/image/av.png.
        File image = new File(getFilesDir(), "image/" + key + "v" + prefs.getString("v" + key, "") + ".png");
        // The entry "key"+key must equal the key itself and the image must exist; otherwise MainA
        // opens at once and no layout is set.
        if (!key.equals(prefs.getString("key" + key, "")) || !image.exists()) {
            openMain.run();
            return;
        }
        ImageView advert = new ImageView(this);
        advert.setScaleType(ImageView.ScaleType.CENTER_CROP);
        advert.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
        advert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending timer keeps MainA from being started a second time.
                handler.removeCallbacks(openMain);
                openMain.run();
                AdClickHandler.openAd(StartAdvertA.this, key, prefs.getString("title" + key, ""), prefs.getString("url" + key, ""));
            }
        });
        setContentView(advert);
        handler.postDelayed(openMain, 3000);
    }

    @Override
    protected void onDestroy() {
        // Keeps a pending timer from starting MainA after this screen is gone, for example after
        // Back.
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }
}
