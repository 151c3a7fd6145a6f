/*
 * A LinearLayout holding an image with a selection image over or beside it. The selection image is
 * the child with id yellow_img; setYellowImgVisible shows or hides it (a View visibility value).
 */
package com.h8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.h8.R;

public class ImageLinearLayout extends LinearLayout {

    public ImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setYellowImgVisible(int visibility) {
        View yellowImg = findViewById(R.id.yellow_img);
        if (yellowImg != null) {
            yellowImg.setVisibility(visibility);
        }
    }
}
