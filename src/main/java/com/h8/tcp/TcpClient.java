/*
 * The app's one TCP link to the camera (DeviceAddress host and TCP port), connected and
 * disconnected by TcpManager. send writes one command line (see CommandFactory); a reader thread
 * reads the camera's reply lines, {"cmd":<ordinal>,"result":<int>,"data":"<text>"}, and hands each
 * to every TcpListener, first as raw bytes, then as a DeviceEvent. Listeners are called on that
 * reader thread, not the main thread: the screens turn events into handler messages themselves.
 * A SYS_PARAM_GET reply is stored in SettingsStore (CameraInfo and the platform text) before the
 * listeners see it, and from then on the device counts as ready.
 */
package com.h8.tcp;

import android.content.Context;
import android.util.Log;

import com.app.player.SettingsStore;
import com.h8.constant.CommandType;
import com.h8.constant.DeviceAddress;
import com.h8.model.CameraInfo;
import com.h8.model.DeviceEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;

public class TcpClient {
    private static final String TAG = "TcpClient";
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static TcpClient instance;

    private final Context context;
    private final CopyOnWriteArrayList<TcpListener> listeners = new CopyOnWriteArrayList<>();
    private Socket socket;
    private OutputStream out;
    private volatile boolean connected;
    private volatile boolean deviceReady;

    private TcpClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TcpClient getInstance(Context context) {
        if (instance == null) {
            instance = new TcpClient(context);
        }
        return instance;
    }

    public void addListener(TcpListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(TcpListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        return connected;
    }

    /** Connected, and the SYS_PARAM_GET reply has arrived on this connection. */
    public boolean isDeviceReady() {
        return connected && deviceReady;
    }

    /** Opens the link if it is not open; blocks, so call it off the main thread. */
    public synchronized boolean connect() {
        if (connected) {
            return true;
        }
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(DeviceAddress.host(), DeviceAddress.tcpPort()), CONNECT_TIMEOUT_MS);
            out = s.getOutputStream();
        } catch (IOException e) {
            Log.w(TAG, "connect: " + e);
            close(s);
            return false;
        }
        socket = s;
        deviceReady = false;
        connected = true;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(s);
            }
        }, "TcpClient-reader");
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    public synchronized void disconnect() {
        connected = false;
        deviceReady = false;
        close(socket);
        socket = null;
        out = null;
    }

    /** Writes one command line; false when there is no link or the write fails. */
    public synchronized boolean send(String command) {
        if (!connected) {
            return false;
        }
        try {
            out.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            Log.w(TAG, "send: " + e);
            disconnect();
            return false;
        }
    }

    private void readLoop(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                for (TcpListener l : listeners) {
                    l.onDataReceived(line.getBytes(StandardCharsets.UTF_8));
                }
                DeviceEvent event;
                try {
                    JSONObject o = new JSONObject(line);
                    event = new DeviceEvent(o.getInt("cmd"), o.optInt("result"), o.optString("data"));
                } catch (JSONException e) {
                    Log.w(TAG, "bad reply " + line + ": " + e);
                    continue;
                }
                if (event.getCommandIndex() == CommandType.SYS_PARAM_GET.ordinal()) {
                    storeParams(event.getData());
                }
                for (TcpListener l : listeners) {
                    l.onDeviceEvent(event);
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "read: " + e);
        }
        synchronized (this) {
            if (socket == s) {
                disconnect();
            }
        }
    }

    private void storeParams(String data) {
        try {
            SettingsStore store = SettingsStore.getInstance(context);
            store.setCameraInfo(CameraInfo.fromJson(data));
            store.setPlatformData(new JSONObject(data).optString("platform"));
            deviceReady = true;
        } catch (JSONException e) {
            Log.w(TAG, "bad SYS_PARAM_GET data " + data + ": " + e);
        }
    }

    private static void close(Socket s) {
        try {
            if (s != null) s.close();
        } catch (IOException ignored) {
        }
    }
}
