/*
 * Checks the fixed filter list FilterManager builds from the application. It should hold 19
 * entries: the shader base at 0, lookup filters at 1 through 16, and the two YUV punch filters at
 * 17 and 18. Each index also has a thumbnail and a label, and rewind should return to entry 0.
 */
package com.h8.framedata;

import android.app.Application;

import com.h8.R;
import com.h8.filter.BaseShaderFilter;
import com.h8.filter.LookupFilter;
import com.h8.filter.YuvColorPunchFilter;
import com.h8.filter.YuvPunchFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void nineteenGroupsWithTheirThumbnailsAndLabels() {
        FilterManager manager = new FilterManager(app);

        assertEquals(19, manager.getCount());
        assertSame(BaseShaderFilter.class, manager.getFilter(0).getClass());
        for (int i = 1; i <= 16; i++) {
            assertSame(LookupFilter.class, manager.getFilter(i).getClass());
        }
        assertSame(YuvColorPunchFilter.class, manager.getFilter(17).getClass());
        assertSame(YuvPunchFilter.class, manager.getFilter(18).getClass());
        // Thumbnail ids are shifted by one: index 0 uses fil_, and index i uses fil_(i-1), so
        // index 1 gives fil_0 and index 18 gives fil_17.
        assertEquals(R.drawable.fil_, manager.getDrawableId(0));
        assertEquals(R.drawable.fil_0, manager.getDrawableId(1));
        assertEquals(R.drawable.fil_17, manager.getDrawableId(18));
        assertEquals("Original", app.getString(manager.getLabelId(0)));
        assertEquals("Filter 18", app.getString(manager.getLabelId(18)));
        // From any current index, rewind is expected to hand back the very instance at index 0.
        manager.setCurrentIndex(5);
        assertSame(manager.getFilter(0), manager.rewind());
    }
}
