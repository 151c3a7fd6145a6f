/*
 * Decodes a drawable or raw resource into a Bitmap at its stored pixel size (no density scaling),
 * so lookup tables and frame pictures keep their exact dimensions.
 */
package com.h8.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * Returns null if the resource cannot be decoded as an image.
     */
    public static Bitmap load(Context context, int resId) {
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
