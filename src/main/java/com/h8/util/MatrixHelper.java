/*
 * Builds 4x4 matrices for the shaders from three parts: a projection (ortho or perspective), a
 * camera (view) and a model matrix that scale, rotate and translate change in place, each call
 * post-multiplying, so the last call applies to vertices first. pushMatrix saves the model matrix
 * on a stack and popMatrix restores the saved one. getFinalMatrix returns a new array holding
 * projection * view * model.
 */
package com.h8.util;

import android.opengl.Matrix;

import java.util.Arrays;
import java.util.LinkedList;

public class MatrixHelper {
    private final float[] projectionMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    private float[] modelMatrix = new float[16];
    private final LinkedList<float[]> stack = new LinkedList<>();

    public MatrixHelper() {
        Matrix.setIdentityM(projectionMatrix, 0);
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.setIdentityM(modelMatrix, 0);
    }

    public void pushMatrix() {
        stack.push(Arrays.copyOf(modelMatrix, 16));
    }

    public void popMatrix() {
        modelMatrix = stack.pop();
    }

    /**
     * Sets the projection to an orthographic box; the same as setProjectOrtho.
     */
    public void ortho(float left, float right, float bottom, float top, float near, float far) {
        setProjectOrtho(left, right, bottom, top, near, far);
    }

    public void setProjectOrtho(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(projectionMatrix, 0, left, right, bottom, top, near, far);
    }

    /**
     * Sets the projection to a perspective with the vertical field of view fovy in degrees,
     * replacing any earlier ortho or perspective.
     */
    public void perspective(float fovy, float aspect, float near, float far) {
        Matrix.perspectiveM(projectionMatrix, 0, fovy, aspect, near, far);
    }

    public void setCamera(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ,
                          float upX, float upY, float upZ) {
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    public void scale(float x, float y, float z) {
        Matrix.scaleM(modelMatrix, 0, x, y, z);
    }

    /**
     * Rotates by angle degrees about the axis (x, y, z).
     */
    public void rotate(float angle, float x, float y, float z) {
        Matrix.rotateM(modelMatrix, 0, angle, x, y, z);
    }

    public void translate(float x, float y, float z) {
        Matrix.translateM(modelMatrix, 0, x, y, z);
    }

    public float[] getFinalMatrix() {
        float[] viewModel = new float[16];
        float[] result = new float[16];
        Matrix.multiplyMM(viewModel, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(result, 0, projectionMatrix, 0, viewModel, 0);
        return result;
    }
}
