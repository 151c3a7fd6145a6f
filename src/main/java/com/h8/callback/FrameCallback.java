/*
 * Single-method listener that is handed a frame's width, height and NV21 bytes.
 */
package com.h8.callback;

public interface FrameCallback {
    void onFrame(int width, int height, byte[] nv21);
}
