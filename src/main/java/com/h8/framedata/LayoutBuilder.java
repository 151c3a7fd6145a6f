/*
 * Defines layouts as five parallel static lists, where index i of regionGroups, clipGroups,
 * transformGroups and layerIds together describe one layout, then turns every group into a Layer
 * object. Each list gets 25 groups. At any one index, the region, clip-region and transform
 * arrays have the same length, so element j of each describes the same part. All state is static,
 * so each buildLayouts call replaces what getLayouts returns. The id arrays served by getStringIds
 * and getDrawableIds have the same count as those groups.
 */
package com.h8.framedata;

import android.graphics.RectF;

import com.h8.R;
import com.h8.model.ClipRegion;
import com.h8.model.FilterItem;
import com.h8.model.Layer;
import com.h8.model.Region;
import com.h8.model.Transform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LayoutBuilder {
    /**
     * Fixed 1280 by 720 reference rectangle, set at the start of each build and passed to every
     * FilterItem.
     */
    private static RectF canvasBounds;

    /**
     * Result of the last buildLayouts, and null until the first call.
     */
    private static List<Layer> layouts;
    private static List<Region[]> regionGroups;
    private static List<ClipRegion[]> clipGroups;
    private static List<Transform[]> transformGroups;
    /**
     * Per-layout id arrays that createPreviewItems turns into preview FilterItems.
     */
    private static List<int[]> layerIds;

    /**
     * Shared instances reused by many groups: changing an element here changes every layout that
     * holds the same array.
     */
    private static Region[] baseRegions;
    private static ClipRegion[] baseClips;

    /**
     * Ratio of the requested size to the reference canvas; for example w = 1920 gives scaleX =
     * 1920 / 1280 = 1.5, and h = 1080 gives scaleY = 1080 / 720 = 1.5.
     */
    private static float scaleX;
    private static float scaleY;

    /**
     * Holds 25 ids, the same count as the layout groups built below.
     */
    private static int[] stringIds = {
            R.string.tex_a0_0, R.string.tex_a1_1, R.string.tex_a1_2, R.string.tex_a1_3, R.string.tex_a1_4,
            R.string.tex_a1_5, R.string.tex_a1_6, R.string.tex_a2_1, R.string.tex_a2_2, R.string.tex_a2_3,
            R.string.tex_a3_1, R.string.tex_a3_2, R.string.tex_a4_1, R.string.tex_a4_2, R.string.tex_a4_3,
            R.string.tex_a4_4, R.string.tex_a4_5, R.string.tex_a4_6, R.string.tex_a5_1, R.string.tex_a5_2, R.string.tex_a5_3,
            R.string.tex_a6_1, R.string.tex_a7_1, R.string.tex_a8_1, R.string.tex_a9_1};


    /**
     * Also 25 entries; the first is R.drawable.r_03, while the rest match stringIds name for name.
     */
    private static int[] drawableIds = {
            R.drawable.r_03,
            R.drawable.tex_a1_1, R.drawable.tex_a1_2, R.drawable.tex_a1_3, R.drawable.tex_a1_4,
            R.drawable.tex_a1_5, R.drawable.tex_a1_6, R.drawable.tex_a2_1, R.drawable.tex_a2_2, R.drawable.tex_a2_3,
            R.drawable.tex_a3_1, R.drawable.tex_a3_2, R.drawable.tex_a4_1, R.drawable.tex_a4_2, R.drawable.tex_a4_3,
            R.drawable.tex_a4_4, R.drawable.tex_a4_5, R.drawable.tex_a4_6, R.drawable.tex_a5_1, R.drawable.tex_a5_2, R.drawable.tex_a5_3,
            R.drawable.tex_a6_1, R.drawable.tex_a7_1, R.drawable.tex_a8_1, R.drawable.tex_a9_1};

    /**
     * The picture id of each group's Layer: -1 (no picture) for group 0, then each group's own
     * drawable, as in drawableIds. Its 25 entries bound the Layer loop in buildLayouts, so one
     * Layer is built per group.
     */
    private static int[] pictureIds = drawableIds.clone();

    static {
        pictureIds[0] = -1;
    }

    /**
     * Recreates every static list on each call, so callers holding an earlier result keep the old
     * objects while getLayouts moves to the new ones. Here w and h feed only scaleX, scaleY and
     * one region of group 6.
     */
    public static List<Layer> buildLayouts(int w, int h) {
        transformGroups = new ArrayList<>();
        layouts = new ArrayList<>();
        regionGroups = new ArrayList<>();
        clipGroups = new ArrayList<>();
        layerIds = new ArrayList<>();
        // Must come before any FilterItem is made, since createPreviewItems reads this field.
        canvasBounds = new RectF(0, 0, 1280, 720);
        scaleX = 1f * w / canvasBounds.width();
        scaleY = 1f * h / canvasBounds.height();

        // Group 0 covers the whole reference canvas with one region, the base clip values and the
        // identity transform.
        baseRegions = new Region[]{new Region(0, 0, 1280, 720)};
        baseClips = new ClipRegion[]{new ClipRegion(0, 1, 1, 0)};

        // This array and its element are reused by many groups below, not copied.
        Transform[] identity = new Transform[]{new Transform(1.0f, 0f, 0f, 0f)};
        regionGroups.add(baseRegions);
        clipGroups.add(baseClips);
        transformGroups.add(identity);

        // In group 1, each of the three lists gets a two-element array. The three arrays must keep
        // the same length and order so that part j lines up across regions, clips and transforms.
        regionGroups.add(new Region[]{new Region(-117, 30, 960, 960), new Region(680, 20, 650, 450)});
        clipGroups.add(new ClipRegion[]{new ClipRegion(0.22f, 1, 0.78f, 0), new ClipRegion(0, 1, 1, 0)});
        transformGroups.add(new Transform[]{new Transform(1.0f, -0.2f, 0f, 30f, 1.0f), new Transform(0.8f, 0f, 0f, -13f, 1.4444444f)});

        regionGroups.add(new Region[]{new Region(85, 140, 924, 520)});
        clipGroups.add(baseClips);
        transformGroups.add(identity);

        regionGroups.add(new Region[]{new Region(610, 126, 800, 450)});
        clipGroups.add(baseClips);
        transformGroups.add(identity);

        regionGroups.add(new Region[]{new Region(335, 202, 590, 350)});
        clipGroups.add(baseClips);
        transformGroups.add(identity);

        regionGroups.add(new Region[]{new Region(264, 109, 768, 432)});
        clipGroups.add(baseClips);
        transformGroups.add(identity);

        // Group 6 mixes coordinates: its first region uses the w and h passed in, while every
        // other region is written against the 1280 by 720 reference.
        regionGroups.add(new Region[]{new Region(0, 0, w, h), new Region(-4, 20, 800, 595)});
        clipGroups.add(new ClipRegion[]{baseClips[0], new ClipRegion(0.12f, 1, 0.88f, 0)});
        transformGroups.add(new Transform[]{identity[0], new Transform(0.75f, 0f, 0f, -9.8f, 1.3445379f)});

        regionGroups.add(new Region[]{new Region(251, 140, 677, 381)});
        clipGroups.add(baseClips);
        transformGroups.add(identity);

        regionGroups.add(new Region[]{new Region(164, 54, 964, 484)});
        clipGroups.add(baseClips);
        transformGroups.add(new Transform[]{new Transform(1.0f, 0f, 0f, 7.2f)});

        regionGroups.add(new Region[]{new Region(303, 0, 1161, 654)});
        clipGroups.add(baseClips);
        transformGroups.add(new Transform[]{new Transform(1.0f, 0f, 0f, 3.5f)});

        // Groups 10 and 11 reuse the full-canvas baseRegions array and differ only in their
        // transform.
        regionGroups.add(baseRegions);
        clipGroups.add(baseClips);
        transformGroups.add(new Transform[]{new Transform(1.0f, -.8f, 0f, 0f)});

        regionGroups.add(baseRegions);
        clipGroups.add(baseClips);
        transformGroups.add(new Transform[]{new Transform(1.0f, 0.5f, 0f, 0f)});

        // Group 12 splits the clip range at 0.5: the first part has 0 and 0.5 as its first and
        // third ClipRegion values, and the second part has 0.5 and 1.
        regionGroups.add(new Region[]{new Region(110, 84, 487, 548), new Region(690, 84, 487, 548)});
        clipGroups.add(new ClipRegion[]{new ClipRegion(0, 1, 0.5f, 0), new ClipRegion(0.5f, 1, 1, 0)});
        transformGroups.add(new Transform[]{identity[0], identity[0]});

        // Group 13 has three parts sharing the third and fourth Region values 364 and 360 at
        // different positions. Each has its own clip window and a transform whose first value
        // grows 1.0, 1.15, 1.25.
        regionGroups.add(new Region[]{
                new Region(48, 170, 364, 360), new Region(454, 248, 364, 360), new Region(874, 168, 364, 360)});
        clipGroups.add(new ClipRegion[]{
                new ClipRegion(0.08f, 1, 0.63f, 0), new ClipRegion(0.18f, 1, 0.73f, 0), new ClipRegion(0.22f, 1, 0.77f, 0)});
        transformGroups.add(new Transform[]{identity[0], new Transform(1.15f, 0f, 0f, 0f), new Transform(1.25f, 0f, 0f, 0f)});

        regionGroups.add(new Region[]{new Region(416, 64, 417, 470), new Region(840, 51, 425, 480)});
        clipGroups.add(new ClipRegion[]{new ClipRegion(0, 1, 0.5f, 0), new ClipRegion(0.5f, 1, 1, 0)});
        transformGroups.add(new Transform[]{identity[0], new Transform(0.98f, 0f, 0f, -1.5f)});

        regionGroups.add(new Region[]{new Region(282, 29, 458, 258), new Region(46, 280, 700, 358)});
        clipGroups.add(new ClipRegion[]{new ClipRegion(0, 1, 1, 0), new ClipRegion(0, 1, 1, 0)});
        transformGroups.add(new Transform[]{identity[0], new Transform(0.8f, 0f, 0f, 6.8f)});

        // Group 16 is the only four-part layout; its second part reuses baseClips[0], while the
        // other three share the 0.1 and 0.9 clip values.
        regionGroups.add(new Region[]{
                new Region(250, 60, 420, 295), new Region(-30, 320, 630, 354),
                new Region(410, 310, 630, 354), new Region(560, 0, 630, 354)
        });

        clipGroups.add(new ClipRegion[]{
                new ClipRegion(0.1f, 1, 0.9f, 0), baseClips[0],
                new ClipRegion(0.1f, 1, 0.9f, 0), new ClipRegion(0.1f, 1, 0.9f, 0)
        });
        transformGroups.add(new Transform[]{
                new Transform(0.85f, 0f, 0f, -2.8f), new Transform(0.7f, 0f, 0f, 22f),
                new Transform(0.6f, 0f, 0f, 13f), new Transform(0.62f, 0f, 0f, -33f)});

        regionGroups.add(new Region[]{new Region(606, 104, 266, 300), new Region(876, 162, 300, 340)});
        clipGroups.add(new ClipRegion[]{new ClipRegion(0, 1, 0.5f, 0), new ClipRegion(0.5f, 1, 1, 0)});
        transformGroups.add(new Transform[]{identity[0], new Transform(0.9f, 0f, 0f, 20f, 0.88235295f)});

        regionGroups.add(new Region[]{new Region(683, 152, 586, 331)});
        clipGroups.add(baseClips);
        transformGroups.add(new Transform[]{new Transform(0.9f, 0f, 0f, 2.6f)});

        regionGroups.add(new Region[]{new Region(206, 165, 708, 398)});
        clipGroups.add(baseClips);
        transformGroups.add(identity);

        regionGroups.add(new Region[]{new Region(10, 5, 1260, 710)});
        clipGroups.add(baseClips);
        transformGroups.add(identity);

        // Group 21 gives its first part a transformed element with the full clip, and its second
        // part the identity transform with the 0.12 to 0.88 clip.
        regionGroups.add(new Region[]{
                new Region(-106, 133, 736, 414),
                new Region(560, 120, 720, 530)
        });

        clipGroups.add(new ClipRegion[]{
                new ClipRegion(0f, 1f, 1f, 0f),
                new ClipRegion(0.12f, 1f, 0.88f, 0f)
        });

        transformGroups.add(new Transform[]{
                new Transform(0.72f, 0f, 0f, -13.574216f),
                identity[0]
        });
        // Groups 22 to 24 follow; 24 is the last, giving 25 groups in each list.
        regionGroups.add(new Region[]{new Region(20, 40, 1147, 655)});
        clipGroups.add(baseClips);
        transformGroups.add(new Transform[]{new Transform(0.8f, 0f, 0f, -22f)});

        regionGroups.add(baseRegions);
        clipGroups.add(baseClips);
        transformGroups.add(identity);

        regionGroups.add(baseRegions);
        clipGroups.add(baseClips);
        transformGroups.add(new Transform[]{new Transform(.95f, -0.4f, 0f, 0f)});

        // One shared {-1} array is added 25 times, once per group, so every layout's preview list
        // holds a single FilterItem with id -1.
        int[] noLayerIds = {-1};
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);
        layerIds.add(noLayerIds);

        // One Layer per group: index i of pictureIds and of each group list describe group i.
        for (int i = 0; i < pictureIds.length; i++) {
            Layer layer = new Layer();
            layer.setFilterItem(new FilterItem(pictureIds[i], canvasBounds, 1));
            // Arrays.asList wraps the array without copying, so the list handed over is fixed-size
            // and backed by arrays such as baseRegions that other groups also hold.
            layer.setRegions(Arrays.asList(regionGroups.get(i)));
            layer.setClipRegions(Arrays.asList(clipGroups.get(i)));
            layer.setPreviewItems(createPreviewItems(layerIds.get(i)));
            layer.setTransforms(transformGroups.get(i));
            layouts.add(layer);
        }
        return layouts;
    }

    /**
     * Returns the list from the latest buildLayouts, or null before the first one.
     */
    public static List<Layer> getLayouts() {
        return layouts;
    }

    /**
     * Makes one FilterItem per id, each built against canvasBounds with 1 as the third argument;
     * an empty array gives an empty list.
     */
    private static List<FilterItem> createPreviewItems(int[] ids) {
        List<FilterItem> items = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            items.add(new FilterItem(ids[i], canvasBounds, 1));
        }
        return items;
    }

    /**
     * Returns the static array itself, so a caller's writes change it for everyone.
     */
    public static int[] getStringIds() {
        return stringIds;
    }

    /**
     * Returns the static array itself, so a caller's writes change it for everyone.
     */
    public static int[] getDrawableIds() {
        return drawableIds;
    }
}
