package com.h8.mv;

import com.h8.model.MusicInfo;

/**
 * What the music list reports: a collect toggle, a tap on "use" for a downloaded or available
 * piece, and a tap on "download" (with the row's position) for a piece that is neither available
 * nor downloaded.
 */
public interface MusicActionListener {
    void onCollectChanged(MusicInfo music);

    void onUse(MusicInfo music);

    void onDownload(int position, MusicInfo music);
}
