/*
 * Stores an index through its setter and getter, and serves as an ImageReader listener that never
 * reads arriving images.
 */
package com.h8.image;

import android.media.ImageReader;

public class FrameListener implements ImageReader.OnImageAvailableListener {
    private int index = 0;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Frames are not consumed here.
    }
}
