/*
 * The area on the main screen where a flight trail is drawn.
 */
package com.h8.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TrailLayoutView extends View {

    public TrailLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
