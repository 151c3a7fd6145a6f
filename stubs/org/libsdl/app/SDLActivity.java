/*
 * Stand-in for SDL's Java glue (org.libsdl.app.SDLActivity) and the native vision engine behind
 * it, whose libraries cannot be had on this host. Only the static members the app calls exist.
 * Each call stores what it is given (the model paths can be read back, for tests): the model
 * paths, the net preference, and whether the native side is paused and has a surface.
 * It also plays the engine's video part: while a FrameCallback is
 * set, it reads the camera's frames from DeviceAddress.host():videoPort() and hands each to it.
 */
package org.libsdl.app;

import com.h8.callback.FrameCallback;
import com.h8.constant.DeviceAddress;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SDLActivity {
    /** Set by the render thread when its surface goes away. */
    public static boolean mIsSurfaceReady;

    private static String[] tempPaths;
    private static String[] modelPaths;
    private static boolean netFirst;
    private static int netType;
    private static boolean paused;
    private static boolean surfaceDestroyed;
    private static VideoReader videoReader;

    /** tempPaths: the engine's work files; modelPaths: the person detection model files. */
    public static synchronized void setPersonDetectPath(String[] tempPaths, String[] modelPaths) {
        SDLActivity.tempPaths = tempPaths.clone();
        SDLActivity.modelPaths = modelPaths.clone();
    }

    public static synchronized void setNetType(boolean netFirst, int netType) {
        SDLActivity.netFirst = netFirst;
        SDLActivity.netType = netType;
    }

    public static synchronized void handlePause() {
        paused = true;
    }

    public static synchronized void onNativeSurfaceDestroyed() {
        surfaceDestroyed = true;
    }

    public static synchronized String[] getTempPaths() {
        return tempPaths;
    }

    public static synchronized String[] getModelPaths() {
        return modelPaths;
    }

    /**
     * A callback starts reading the camera's video on a thread of its own, which tries again each
     * second until it connects; null stops the reading and closes the connection.
     */
    public static synchronized void setFrameCallback(FrameCallback callback) {
        if (videoReader != null) {
            videoReader.finish();
            videoReader = null;
        }
        if (callback != null) {
            videoReader = new VideoReader(callback);
            videoReader.start();
        }
    }

    /**
     * Reads frames for one callback until finished. Each frame on the wire: width and height as
     * 4-byte big-endian ints, then width * height * 3 / 2 bytes of NV21.
     */
    private static class VideoReader extends Thread {
        private static final long RETRY_MS = 1000;

        private final FrameCallback callback;
        private volatile boolean finished;
        private Socket socket;

        VideoReader(FrameCallback callback) {
            super("SDL-video");
            this.callback = callback;
            setDaemon(true);
        }

        @Override
        public void run() {
            while (!finished) {
                Socket s = new Socket();
                synchronized (this) {
                    if (finished) return;
                    socket = s;
                }
                try {
                    s.connect(new InetSocketAddress(DeviceAddress.host(), DeviceAddress.videoPort()), (int) RETRY_MS);
                    DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                    while (!finished) {
                        int width = in.readInt();
                        int height = in.readInt();
                        byte[] nv21 = new byte[width * height * 3 / 2];
                        in.readFully(nv21);
                        callback.onFrame(width, height, nv21);
                    }
                } catch (IOException e) {
                    // not connected yet, or the camera or finish() closed the link
                } finally {
                    close(s);
                }
                try {
                    Thread.sleep(RETRY_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        synchronized void finish() {
            finished = true;
            interrupt();
            close(socket);
        }

        private static void close(Socket s) {
            try {
                if (s != null) s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
