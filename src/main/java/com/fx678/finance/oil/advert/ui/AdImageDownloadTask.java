/*
 * Background task that fetches an image from a URL, decodes it to a bitmap and saves it under a
 * given file name, then notifies a callback on the main thread. The URL, file name and callback
 * come from the constructor, and the execute parameters are ignored.
 */
package com.fx678.finance.oil.advert.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.fx678.finance.oil.common.callback.AdCallback;
import com.fx678.finance.oil.common.util.FileUtils;

import java.io.InputStream;

public class AdImageDownloadTask extends AsyncTask<String,String,Void> {
    private Context context;
    private String imageUrl;
    private String fileName;
    private AdCallback listener;

    public AdImageDownloadTask(Context c,String imageUrl,String fileName,AdCallback listener){
        this.context =c;
        this.imageUrl =imageUrl;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(String... params) {
        // Any failure in opening, decoding or saving is only printed. onPostExecute still runs, so
        // the listener hears that the task finished even when no file was written.
        try (InputStream in = FileUtils.openStream(imageUrl)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            FileUtils.saveBitmap(context,bitmap,fileName);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener!=null){
            listener.onFinish();
        }
    }
}
