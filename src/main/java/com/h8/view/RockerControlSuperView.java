/*
 * A larger joystick area on the main screen, one per side.
 */
package com.h8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RockerControlSuperView extends View {

    public RockerControlSuperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
