/*
 * Checks under Robolectric that a BaseShaderFilter keeps its items by type and redraws them into
 * its output bitmap. Three items are added, and the filter's item list and the shadow bitmap's
 * draw log are then read back. Item b (type 1) is expected to be replaced by item c (type 2),
 * while item a (type 4) stays.
 */
package com.h8.filter;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.h8.R;
import com.h8.model.FilterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseFilterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addItemReplacesTypes1To3AndDrawItemsComposesTheItemsInOrder() {
        BaseFilter filter = new BaseShaderFilter();
        filter.initialize(app);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The output bitmap is the canvas the items are drawn onto, and its shadow records each
        // draw as one line of text.
        filter.setOutputBitmap(out);
        // The last argument is the item type. Types 1 and 2 both fall in 1..3, so c is expected to
        // take b's place, and a is untouched.
        FilterItem a = new FilterItem(R.drawable.fil_1, new RectF(0, 0, 50, 50), 4);
        FilterItem b = new FilterItem(R.drawable.fil_2, new RectF(50, 50, 100, 100), 1);
        FilterItem c = new FilterItem(R.drawable.fil_3, new RectF(50, 0, 100, 50), 2);
        filter.addItem(a);
        filter.addItem(b);
        filter.addItem(c);

        assertEquals(Arrays.asList(a, c), filter.getItems());
        // Robolectric's canvas logs each draw into the bitmap (24x24 placeholders); the last
        // redraw drew a, then c in b's place, each into its own rect.
        List<String> draws = Arrays.asList(shadowOf(out).getDescription().split("\n"));
        // Only the last two log lines are compared, because each earlier addItem also redrew into
        // the same bitmap and added lines above them. For example, a's rect 0,0,50,50 gives "at
        // (0.0,0.0)" with width and height 50.
        assertEquals(Arrays.asList(
                "Bitmap at (0.0,0.0) with height=50.0 and width=50.0 taken from Rect(0, 0 - 24, 24)",
                "Bitmap at (50.0,0.0) with height=50.0 and width=50.0 taken from Rect(0, 0 - 24, 24)"),
                draws.subList(draws.size() - 2, draws.size()));
    }
}
