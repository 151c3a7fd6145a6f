/*
 * Lists music items with duration, name, collected state, a position-based icon, a use/download
 * action and a play toggle. It uses the shared MusicPlayer for previews and reports collect, use
 * and download actions through MusicActionListener. playingPosition marks the one row whose
 * preview is playing, or -1 for none, and only that row shows the animated playing icon. Click
 * listeners are rebuilt on every bind and capture that bind's position and MusicInfo.
 */
package com.h8.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h8.R;
import com.h8.animation.AnimationProvider;
import com.h8.model.MusicInfo;
import com.h8.mv.MusicActionListener;
import com.app.player.MusicPlayer;

import java.io.File;
import java.util.List;

public class MusicManagerAdapter extends RecyclerView.Adapter {
    private static boolean debug;

    private Context context;

    private List<MusicInfo> musics;

    private MusicPlayer player;

    /**
     * -1 means no preview is playing; the play handler compares against it and resets to it on
     * pause.
     */
    private int playingPosition = -1;

    private int lastPosition = -1;

    private MusicActionListener callback;

    public MusicManagerAdapter(Context context, List<MusicInfo> musics, MusicActionListener callback) {
        this.context = context;
        this.musics = musics;
        this.player = MusicPlayer.getInstance();
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MVMusicHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Replaces only the reference and does not notify RecyclerView, so rows redraw only after a
     * separate notify call.
     */
    public void setMusics(List<MusicInfo> musics) {
        this.musics = musics;
    }

    public List<MusicInfo> getMusics() {
        return musics;
    }

    public MVMusicHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mv_music, parent, false);
        return new MVMusicHolder(itemView);
    }

    public void bindHolder(MVMusicHolder holder, final int position) {
        final MusicInfo music = musics.get(position);
        // Duration is printed as-is with a suffix, so 30 becomes "30 s".
        holder.musicTimeTv.setText(music.getDuration() + " s");
        holder.musicNameTv.setText(music.getName());
        holder.itemView.setTag(position);
        holder.musicCollectImg.setImageResource(music.isCollected() ? R.drawable.music_collect_pre : R.drawable.music_collect);

        // The icon cycles on position mod 4; position 6 gives 2 and shows music_12, and positions
        // 2 and 3 both show music_12.
        switch (position % 4) {
            case 0:
                holder.musicImg.setImageResource(R.drawable.music_10);
                break;
            case 1:
                holder.musicImg.setImageResource(R.drawable.music_11);
                break;
            case 2:
                holder.musicImg.setImageResource(R.drawable.music_12);
                break;
            case 3:
                holder.musicImg.setImageResource(R.drawable.music_12);
                break;
        }

        // Flips the flag on the list's own MusicInfo, reports it, then rebinds only this row so
        // the collect icon updates.
        holder.musicCollectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicInfo music = musics.get(position);
                music.toggleCollected();
                callback.onCollectChanged(musics.get(position));

                notifyItemChanged(position);
            }
        });

        // The label reads "use" when the item is available or downloaded, and "download" only when
        // it is neither.
        if (music.isAvailable()) {
            holder.musicAddTv.setText(R.string.use);
        } else {
            if (music.isDownloaded()) {
                holder.musicAddTv.setText(R.string.use);
            } else {
                holder.musicAddTv.setText(R.string.download);
            }
        }
        // Downloaded or available items call onUse, as their label says; items neither downloaded
        // nor available call onDownload with their position.
        holder.musicAddTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (music.isDownloaded() || music.isAvailable()) {
                    callback.onUse(music);
                } else {
                    if (!music.isAvailable()) {
                        callback.onDownload(position, music);
                    }

                }
            }
        });

        // clearAnimation in the other branch is needed because a recycled holder may still run the
        // animation from the row it showed before.
        if (playingPosition == position) {
            holder.musicPlayImg.setImageResource(R.drawable.music_center_pre);

            holder.musicPlayImg.startAnimation(AnimationProvider.getInstance(context).getPlayingAnimation());
        } else {
            holder.musicPlayImg.clearAnimation();
            holder.musicPlayImg.setImageResource(R.drawable.music_center);
        }

        // Tapping a new row moves playback there, and tapping the playing row pauses it. For
        // example, if row 1 is playing and row 3 is tapped, oldPosition is 1, row 1 rebinds to
        // stop its animation, row 3 plays and then rebinds to start its own.
        holder.musicPlayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playingPosition != position) {
                    // The old index is saved before it is overwritten so its row can be redrawn
                    // without the playing state.
                    int oldPosition = playingPosition;
                    playingPosition = position;

                    if (oldPosition != -1) {
                        notifyItemChanged(oldPosition);
                    }

                    // prefer the local copy, fall back to the source file
                    String path = music.getLocalPath();
                    File file = null;
                    // The null check is needed because new File(null) throws NullPointerException.
                    if (path != null) {
                        file = new File(path);
                    }
                    // A local path that points to no existing file falls back to the source file
                    // path.
                    if (file != null && file.exists()) {
                        player.play(path);
                    } else {
                        player.play(music.getSource().getFilePath());
                    }
                } else {
                    playingPosition = -1;
                    player.pause();
                }

                // Rebinds the tapped row in both branches so its animation starts or stops.
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    class MVMusicHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.music_img)
        ImageView musicImg;

        @BindView(R.id.music_play_img)
        ImageView musicPlayImg;

        @BindView(R.id.music_collect_img)
        ImageView musicCollectImg;

        @BindView(R.id.music_time_tv)
        TextView musicTimeTv;

        @BindView(R.id.music_name_tv)
        TextView musicNameTv;

        @BindView(R.id.music_add_tv)
        TextView musicAddTv;

        public MVMusicHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
