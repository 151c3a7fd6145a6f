/*
 * Callback receiving an index, a region, frame size, pixel format and type.
 */
package com.h8.filter;

public interface FrameListener {

    public void onFrame(int index, int x, int y, int width, int height, int frameWidth, int frameHeight, int format, int type);
}
