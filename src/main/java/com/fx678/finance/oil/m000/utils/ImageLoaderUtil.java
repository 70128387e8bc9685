/*
 * Thin Glide wrapper that loads a URL or file path into an ImageView, with an optional
 * placeholder.
 */
package com.fx678.finance.oil.m000.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class ImageLoaderUtil {

    /**
     * Shows an image from a URL or an absolute file path; placeholder 0 means none.
     */
    public static void displayImage(Context context, String urlOrPath, ImageView view, int placeholder) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(urlOrPath);
        // A resource id is never 0, so 0 can safely mean "no placeholder".
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        request.into(view);
    }
}
