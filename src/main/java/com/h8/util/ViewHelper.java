/*
 * Holds the screen's display metrics (size and density), read once from the first Context it is
 * given, for the screens that size views by pixels. init may run on any thread.
 */
package com.h8.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ViewHelper {
    private static ViewHelper instance;

    private final DisplayMetrics metrics;

    private ViewHelper(Context context) {
        metrics = new DisplayMetrics();
        metrics.setTo(context.getResources().getDisplayMetrics());
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ViewHelper(context.getApplicationContext());
        }
    }

    public static synchronized ViewHelper getInstance(Context context) {
        init(context);
        return instance;
    }
}
