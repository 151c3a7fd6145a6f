/*
 * A joystick area on the main screen (the flight, trail and gimbal sticks).
 */
package com.h8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RockerControlView extends View {

    public RockerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
