/*
 * Turns Serializable objects into single-line Base64 text and back, so they can be kept as
 * strings. serialize throws unchecked on failure, while deserialize reports any failure as null
 * and can also show a toast.
 */
package com.fx678.finance.oil.m121.tools;

import android.content.Context;
import android.util.Base64;

import com.fx678.finance.oil.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Objects kept as text in the settings: Java serialization in Base64.
 */
public class SerializeUtils {

    public static String serialize(Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            // NO_WRAP keeps the text on one line and must match the flag used when decoding in
            // deserialize.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // The stream is in memory, but a field that cannot be serialized raises
            // NotSerializableException, an IOException, which is rethrown unchecked here.
            throw new IllegalStateException(e);
        }
    }

    /**
     * null when the text cannot be read back; showError also tells the user so.
     */
    public static Object deserialize(Context context, String text, boolean showError) {
        try {
            // Bad Base64 throws IllegalArgumentException, and a broken stream or unknown class
            // throws too; all fall to the catch below.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            if (showError) {
                MyApplication.setToast("数据读取失败");
            }
            // A stored null and unreadable text both come back as null, so callers cannot tell
            // them apart.
            return null;
        }
    }
}
