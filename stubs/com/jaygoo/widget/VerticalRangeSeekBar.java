/*
 * Stand-in for the RangeSeekBar library's com.jaygoo.widget.VerticalRangeSeekBar, which is not
 * served: the main screen only places it in its layout (the zoom bar), so it is a plain View.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VerticalRangeSeekBar extends View {

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
