/*
 * How the video is placed: scale, translation (transX, transY), rotation in degrees about z and
 * the aspect ratio of the part it is drawn in. Rotation defaults to 0 and the aspect ratio to
 * the 1280 by 720 reference, 1280f / 720.
 */
package com.h8.model;

public class Transform {
    private final float scale;
    private final float transX;
    private final float transY;
    private final float rotation;
    private final float aspectRatio;

    public Transform(float scale, float transX, float transY) {
        this(scale, transX, transY, 0f);
    }

    public Transform(float scale, float transX, float transY, float rotation) {
        this(scale, transX, transY, rotation, 1280f / 720);
    }

    public Transform(float scale, float transX, float transY, float rotation, float aspectRatio) {
        this.scale = scale;
        this.transX = transX;
        this.transY = transY;
        this.rotation = rotation;
        this.aspectRatio = aspectRatio;
    }

    public float getScale() {
        return scale;
    }

    public float getTransX() {
        return transX;
    }

    public float getTransY() {
        return transY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}
