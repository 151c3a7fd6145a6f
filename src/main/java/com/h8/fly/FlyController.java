/*
 * The fly link to the drone over UDP (DeviceAddress host and UDP port). updateInfo sets the
 * FlySendInfo that is then sent every SEND_PERIOD_MS, reading its current values each time, until
 * stop(); send() sends one packet at once. All sending runs on one worker thread, never on the
 * caller's. Packets from the drone arrive on the same socket and go, as FlyReceiveInfo, to the one
 * DeviceListener (called on the receiver thread). release() ends it all; getInstance() then builds
 * a new controller.
 */
package com.h8.fly;

import android.util.Log;

import com.h8.constant.DeviceAddress;
import com.h8.observer.DeviceListener;

import org.libsdl.app.FlyReceiveInfo;
import org.libsdl.app.FlySendInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class FlyController {
    private static final String TAG = "FlyController";
    private static final long SEND_PERIOD_MS = 50;
    private static FlyController instance;

    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "FlyController-sender");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile DeviceListener listener;
    private volatile FlySendInfo info;
    private ScheduledFuture<?> repeating;
    private volatile DatagramSocket socket;

    public static synchronized FlyController getInstance() {
        if (instance == null) {
            instance = new FlyController();
        }
        return instance;
    }

    public void setListener(DeviceListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    /** Makes info the packet that is sent repeatedly, starting the repeat if it is not running. */
    public synchronized void updateInfo(FlySendInfo info) {
        this.info = info;
        if (repeating == null && !sender.isShutdown()) {
            repeating = sender.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    sendPacket(FlyController.this.info.encode());
                }
            }, 0, SEND_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }

    /** Sends one packet with info's current values. */
    public synchronized void send(FlySendInfo info) {
        if (sender.isShutdown()) {
            return;
        }
        final byte[] packet = info.encode();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                sendPacket(packet);
            }
        });
    }

    /** Ends the repeated sending. */
    public synchronized void stop() {
        if (repeating != null) {
            repeating.cancel(false);
            repeating = null;
        }
    }

    public void release() {
        synchronized (FlyController.class) {
            if (instance == this) {
                instance = null;
            }
        }
        synchronized (this) {
            stop();
            listener = null;
            sender.shutdownNow();
            if (socket != null) {
                socket.close();
            }
        }
    }

    /** Runs on the sender thread only. */
    private void sendPacket(byte[] packet) {
        if (sender.isShutdown()) {
            return;
        }
        try {
            if (socket == null) {
                openSocket();
            }
            socket.send(new DatagramPacket(packet, packet.length,
                    InetAddress.getByName(DeviceAddress.host()), DeviceAddress.udpPort()));
        } catch (IOException e) {
            Log.w(TAG, "send: " + e);
        }
    }

    private void openSocket() throws IOException {
        final DatagramSocket s = new DatagramSocket();
        socket = s;
        Thread receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[1024];
                while (true) {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    try {
                        s.receive(p);
                    } catch (IOException e) {
                        return; // released
                    }
                    DeviceListener l = listener;
                    if (l != null) {
                        l.onFlyReceiveInfo(new FlyReceiveInfo(Arrays.copyOf(buf, p.getLength())));
                    }
                }
            }
        }, "FlyController-receiver");
        receiver.setDaemon(true);
        receiver.start();
    }
}
