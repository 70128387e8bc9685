/*
 * Two file helpers. One opens a remote body as a stream through NetworkUtils and its shared
 * client; the other writes a bitmap into the app's private image folder.
 */
package com.fx678.finance.oil.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.fx678.finance.oil.m000.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Opens the body of the given URL. A reply other than 2xx throws.
     */
    public static InputStream openStream(String url) throws IOException {
        // The caller must close the returned stream, since it is the only hold left on the
        // response.
        return NetworkUtils.get(url).body().byteStream();
    }

    /**
     * Saves the bitmap as PNG under files/image/fileName.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String fileName) throws IOException {
        File dir = new File(context.getFilesDir(), "image");
        // The result of mkdirs is ignored: an existing folder is fine, and a real failure surfaces
        // when FileOutputStream throws.
        dir.mkdirs();
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closing in finally releases the file handle even when compress throws.
            out.close();
        }
        return file;
    }
}
