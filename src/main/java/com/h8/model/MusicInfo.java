/*
 * One piece of music in the music list: its name, length in seconds, whether the user collected
 * it, whether it can be used as it is or has been downloaded, where a downloaded copy lies, and
 * the source it comes from. SettingsStore keeps a list of them as JSON through Gson, so the field
 * names are the stored names.
 */
package com.h8.model;

public class MusicInfo {
    private String name;
    private int duration;
    private boolean collected;
    private boolean available;
    private boolean downloaded;
    private String localPath;
    private Source source;

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isCollected() {
        return collected;
    }

    public void toggleCollected() {
        collected = !collected;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public String getLocalPath() {
        return localPath;
    }

    public Source getSource() {
        return source;
    }

    /**
     * Where the music comes from: the path or address of its file.
     */
    public static class Source {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
