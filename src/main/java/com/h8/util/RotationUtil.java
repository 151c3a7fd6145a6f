/*
 * Texture coordinates for a quad drawn as a triangle strip with corners (-1,-1), (1,-1), (-1,1),
 * (1,1). COORDS is the NORMAL set, two floats per corner; getRotation returns a new array of the
 * same eight floats, optionally flipped.
 */
package com.h8.util;

public class RotationUtil {
    public static final float[] COORDS = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    /**
     * A horizontal flip mirrors s (s becomes 1 - s), a vertical flip mirrors t. NORMAL, the only
     * Rotation, starts from COORDS.
     */
    public static float[] getRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = COORDS.clone();
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1.0f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1.0f - coords[i + 1];
            }
        }
        return coords;
    }
}
