/*
 * A started service that the launch screen runs for as long as it lives (started in its onCreate,
 * stopped in its onDestroy). Nothing in the app binds to it or asks it for anything, so it holds
 * no work of its own: it only keeps the process marked as running a service.
 */
package com.h8.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NetWorkService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
