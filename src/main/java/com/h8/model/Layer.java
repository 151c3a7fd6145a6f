/*
 * One frame layout from LayoutBuilder: its picture (a FilterItem whose resource id is -1 for "no
 * frame"), and per part j the window region, the texture clip and the transform, all at index j.
 */
package com.h8.model;

import java.util.List;

public class Layer {
    private FilterItem picture;
    private List<Region> regions;
    private List<ClipRegion> clipRegions;
    private List<FilterItem> previewItems;
    private Transform[] transforms;

    public void setFilterItem(FilterItem picture) {
        this.picture = picture;
    }

    public FilterItem getPicture() {
        return picture;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }

    public List<ClipRegion> getClipRegions() {
        return clipRegions;
    }

    public void setClipRegions(List<ClipRegion> clipRegions) {
        this.clipRegions = clipRegions;
    }

    public void setPreviewItems(List<FilterItem> previewItems) {
        this.previewItems = previewItems;
    }

    public Transform[] getTransforms() {
        return transforms;
    }

    public void setTransforms(Transform[] transforms) {
        this.transforms = transforms;
    }
}
