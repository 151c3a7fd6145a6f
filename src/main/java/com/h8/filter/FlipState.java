/*
 * Holds two flip flags and a private copy of integer texture data, taken at construction so later
 * changes to the caller's array don't reach it.
 */
package com.h8.filter;

public class FlipState {
    private boolean flipX;
    private boolean flipY;
    private int[] data;

    public FlipState(boolean flipX, boolean flipY, int[] textureData) {
        this.flipX = flipX;
        this.flipY = flipY;
        this.data = textureData.clone();
    }

    public boolean isFlipX() {
        return this.flipX;
    }

    public boolean isFlipY() {
        return this.flipY;
    }

    public int[] getData() {
        return this.data;
    }
}
