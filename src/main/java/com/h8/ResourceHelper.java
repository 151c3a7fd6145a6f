/*
 * Copies the vision model files shipped in the assets' models folder into the app's files folder,
 * where the native engine reads them by path. start does the copy on its own thread and then
 * calls the callback with RESULT_OK, or RESULT_COPY_FAILED when an asset cannot be read or
 * written. resolvePath gives the path of a copied file, or null when it is not there.
 */
package com.h8;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceHelper {
    private static final String TAG = "ResourceHelper";
    private static final String MODEL_DIR = "models";

    public static final int RESULT_OK = 0;
    public static final int RESULT_COPY_FAILED = 1;

    public interface ResourceCallback {
        void onResult(int result);
    }

    private final Context context;
    private ResourceCallback callback;

    public ResourceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(ResourceCallback callback) {
        this.callback = callback;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = copyModels();
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        }, TAG).start();
    }

    public String resolvePath(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    private int copyModels() {
        AssetManager assets = context.getAssets();
        File dir = context.getFilesDir();
        try {
            String[] names = assets.list(MODEL_DIR);
            for (String name : names) {
                try (InputStream in = assets.open(MODEL_DIR + "/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
            return RESULT_OK;
        } catch (IOException e) {
            Log.w(TAG, "copy failed: " + e);
            return RESULT_COPY_FAILED;
        }
    }
}
