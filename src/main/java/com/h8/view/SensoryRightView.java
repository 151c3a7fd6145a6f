/*
 * The right half of the main screen's motion-control (phone tilt) area.
 */
package com.h8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SensoryRightView extends View {

    public SensoryRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
