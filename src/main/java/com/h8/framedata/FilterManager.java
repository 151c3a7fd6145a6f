/*
 * Holds a fixed catalogue of filters together with the thumbnail and label resource ids shown for
 * each one. The constructor builds 19 one-filter groups in order: a passthrough shader, 16
 * lookup-table filters, then two YUV filters. It records a thumbnail id for each group, so a
 * group, its thumbnail and its label all share one position index. Callers pick a position with
 * setCurrentIndex, read filters with getFilter or rewind, and release bitmaps with recycleCurrentFilters,
 * which acts on the shared currentIndex.
 */
package com.h8.framedata;

import android.content.Context;
import android.graphics.Bitmap;

import com.h8.R;
import com.h8.filter.BaseFilter;
import com.h8.filter.BaseShaderFilter;
import com.h8.filter.LookupFilter;
import com.h8.filter.YuvColorPunchFilter;
import com.h8.filter.YuvPunchFilter;
import com.h8.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class FilterManager {
    /**
     * Each element is one group, and every group built here holds exactly one filter, which is why
     * getFilter and rewind read element [0].
     */
    private List<BaseFilter[]> filterGroups = new ArrayList<>();
    /**
     * Runs parallel to filterGroups, so drawableIds.get(i) is the thumbnail of group i.
     */
    private List<Integer> drawableIds = new ArrayList<>();
    private int currentIndex = 0;
    private int cursor = 0;
    /**
     * Created lazily by getInstance; the public constructor can still make separate instances that
     * do not share it.
     */
    private static FilterManager instance;

    /**
     * Sixteen entries, loaded in this order into groups 1 to 16.
     */
    private int[] lookupRawIds = {
            R.raw.lookup_pb_basin, R.raw.lookup_pb_oaxaca,
            R.raw.lookup_pb_oslo, R.raw.lookup_pb_pocatello,
            R.raw.lookup_c8120, R.raw.lookup_f6800,
            R.raw.lookup_2strip, R.raw.lookup_candlelight,
            R.raw.lookup_foggy_night, R.raw.lookup_late_sunset,
            R.raw.lookup_teal_orange, R.raw.lookup_folger,
            R.raw.lookup_lenox, R.raw.lookup_neon,
            R.raw.lookup_paladin, R.raw.lookup_soft_elegance_1
    };

    /**
     * Nineteen entries, one per group: index 0 goes with the passthrough, 1 to 16 with the
     * lookups, and 17 and 18 with the two YUV groups.
     */
    private int[] thumbnailIds = {
            R.drawable.fil_, R.drawable.fil_0, R.drawable.fil_1, R.drawable.fil_2,
            R.drawable.fil_3, R.drawable.fil_4, R.drawable.fil_5, R.drawable.fil_6,
            R.drawable.fil_7, R.drawable.fil_8, R.drawable.fil_9, R.drawable.fil_10,
            R.drawable.fil_11, R.drawable.fil_12, R.drawable.fil_13, R.drawable.fil_14,
            R.drawable.fil_15, R.drawable.fil_16, R.drawable.fil_17
    };

    /**
     * Read directly by getLabelId, so its 19 entries must stay in group order.
     */
    private int[] labelIds = {
            R.string.fil_, R.string.fil_0, R.string.fil_1, R.string.fil_2,
            R.string.fil_3, R.string.fil_4, R.string.fil_5, R.string.fil_6,
            R.string.fil_7, R.string.fil_8, R.string.fil_9, R.string.fil_10,
            R.string.fil_11, R.string.fil_12, R.string.fil_13, R.string.fil_14,
            R.string.fil_15, R.string.fil_16, R.string.fil_17
    };

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static FilterManager getInstance(Context context) {
        if (instance == null) {
            instance = new FilterManager(context);
        }
        return instance;
    }

    public FilterManager(Context context) {

        int index = 0;

        drawableIds.add(thumbnailIds[index]);
        BaseFilter[] passthrough = {new BaseShaderFilter()};
        filterGroups.add(passthrough);

        // Here index runs from 1 to 16, so lookup i takes thumbnail i+1, and every lookup filter
        // is built with 0.4f as its second argument.
        for (int i = 0; i < lookupRawIds.length; i++) {
            index++;
            drawableIds.add(thumbnailIds[index]);
            Bitmap lut = BitmapLoader.load(context, lookupRawIds[i]);
            BaseFilter[] lutChain = {new LookupFilter(lut, 0.4f)};
            filterGroups.add(lutChain);
        }

        // Moves past the last lookup thumbnail, so index becomes 17 for the YUV colour group and
        // then 18 for the final group, the last slot of thumbnailIds.
        index++;

        BaseFilter[] yuvChain = {new YuvColorPunchFilter()};
        filterGroups.add(yuvChain);
        drawableIds.add(thumbnailIds[index]);
        index++;

        BaseFilter[] punch = {new YuvPunchFilter()};
        filterGroups.add(punch);
        drawableIds.add(thumbnailIds[index]);
    }

    public int getDrawableId(int position) {
        return drawableIds.get(position);
    }

    /**
     * Resets the shared selection to the passthrough group and returns its filter.
     */
    public BaseFilter rewind() {
        currentIndex = 0;
        return filterGroups.get(0)[0];
    }

    public int getCount() {
        return filterGroups.size();
    }

    /**
     * Calls recycleBitmaps on every filter of the group at currentIndex.
     */
    public void recycleCurrentFilters() {
        for (int i = 0; i < filterGroups.size(); i++) {
            BaseFilter[] group = filterGroups.get(currentIndex);
            for (BaseFilter f : group) {
                f.recycleBitmaps();
            }
        }
    }

    /**
     * The index must be in 0 to getCount()-1, otherwise List.get throws IndexOutOfBoundsException.
     */
    public BaseFilter getFilter(int index) {
        return filterGroups.get(index)[0];
    }

    /**
     * Sets currentIndex, not cursor, so it changes which group recycleCurrentFilters acts on.
     */
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public int getLabelId(int index) {
        return labelIds[index];
    }
}
