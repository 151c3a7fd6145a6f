/*
 * Stand-in for SDL's Java glue (org.libsdl.app.SDLActivity) and the native vision engine behind
 * it, whose libraries cannot be had on this host. Only the static members the app calls exist.
 * Each call stores what it is given (the model paths can be read back, for tests): the model
 * paths, the net preference, and whether the native side is paused and has a surface.
 */
package org.libsdl.app;

public class SDLActivity {
    /** Set by the render thread when its surface goes away. */
    public static boolean mIsSurfaceReady;

    private static String[] tempPaths;
    private static String[] modelPaths;
    private static boolean netFirst;
    private static int netType;
    private static boolean paused;
    private static boolean surfaceDestroyed;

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
}
