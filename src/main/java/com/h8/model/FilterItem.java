/*
 * One overlay item composed by BaseFilter.drawItems or shown as a frame picture: a resource
 * image (resourceId, -1 for none) drawn into rect, an optional bitmap (drawn for type 2, and the
 * frame picture a Layer carries), and an optional text at position. type picks how drawItems and
 * addItem treat it (4: opaque image; 1, 2 and 3 replace one another).
 */
package com.h8.model;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

public class FilterItem {
    private int resourceId;
    private RectF rect;
    private int type;
    private Bitmap bitmap;
    private String text;
    private PointF position;

    /**
     * An item of the given type with no image, no rect and no text.
     */
    public FilterItem(int type) {
        this(-1, null, type);
    }

    public FilterItem(int resourceId, RectF rect, int type) {
        this.resourceId = resourceId;
        this.rect = rect;
        this.type = type;
    }

    public int getResourceId() {
        return resourceId;
    }

    public RectF getRect() {
        return rect;
    }

    public int getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getText() {
        return text;
    }

    public PointF getPosition() {
        return position;
    }
}
