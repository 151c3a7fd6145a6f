/*
 * One recorded clip in the gallery, known by the path of its image. SettingsStore keeps a list of
 * them as JSON through Gson.
 */
package com.h8.model;

public class GalleryInfo {
    private String imagePath;

    public GalleryInfo(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
