/*
 * The part of the video texture shown in one layout part, as texture coordinates 0 to 1: left,
 * top, right, bottom. (0, 1, 1, 0) is the whole frame.
 */
package com.h8.model;

public class ClipRegion {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public ClipRegion(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
