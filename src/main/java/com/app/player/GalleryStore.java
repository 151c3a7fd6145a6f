/*
 * Keeps one process-wide list of GalleryInfo items in an eagerly created singleton; getGalleryList
 * hands out the shared list itself, so edits reach every caller.
 */
package com.app.player;

import com.h8.model.GalleryInfo;

import java.util.ArrayList;

public class GalleryStore {
    private static final GalleryStore instance = new GalleryStore();

    private ArrayList<GalleryInfo> galleryList = new ArrayList<>();

    public static GalleryStore getInstance() {
        return instance;
    }

    public ArrayList<GalleryInfo> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(ArrayList<GalleryInfo> galleryList) {
        this.galleryList = galleryList;
    }
}
