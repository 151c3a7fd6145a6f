/*
 * The left half of the main screen's motion-control (phone tilt) area.
 */
package com.h8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SensoryLeftView extends View {

    public SensoryLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
