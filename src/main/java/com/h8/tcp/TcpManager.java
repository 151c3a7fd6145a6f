/*
 * Keeps the TcpClient link to the camera up while it runs: once started it tries to connect every
 * second until it is connected (the phone may join the camera's Wi-Fi only later, or lose it) and
 * asks SYS_PARAM_GET on each new connection. Destroying the service ends the link.
 */
package com.h8.tcp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.h8.constant.CommandType;
import com.h8.util.CommandFactory;

public class TcpManager extends Service {
    private static final long RETRY_MS = 1000;

    private TcpClient tcpClient;
    private Thread linkThread;
    private volatile boolean running;

    @Override
    public void onCreate() {
        super.onCreate();
        tcpClient = TcpClient.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (linkThread == null) {
            running = true;
            linkThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    keepLink();
                }
            }, "TcpManager-link");
            linkThread.setDaemon(true);
            linkThread.start();
        }
        return START_STICKY;
    }

    private void keepLink() {
        while (running) {
            if (!tcpClient.isConnected() && tcpClient.connect()) {
                if (!running) {
                    // onDestroy ran while this connect was under way
                    tcpClient.disconnect();
                    return;
                }
                tcpClient.send(CommandFactory.buildCommand(CommandType.SYS_PARAM_GET, "0"));
            }
            try {
                Thread.sleep(RETRY_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        if (linkThread != null) {
            linkThread.interrupt();
            linkThread = null;
        }
        tcpClient.disconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
