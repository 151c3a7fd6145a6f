/*
 * Turn of a texture for RotationUtil.getRotation; the code uses only the unturned NORMAL.
 */
package com.h8.util;

public enum Rotation {
    NORMAL
}
