/*
 * Callback receiving an index, a region, frame size, rate and mode.
 */
package com.h8.filter;

public interface FrameListener {

    public void onFrame(int index, int x, int y, int width, int height, int frameWidth, int frameHeight, int frameRate, int mode);
}
