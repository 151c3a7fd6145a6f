/*
 * Shows a list of frame layouts, each with an icon and a name, and loads the chosen frame's bitmap
 * on a background thread. A click stores the new index in selectedIndex, puts it on pendingQueue
 * and sets loading, so the selected row shows its progress view. FrameLoadThread takes indexes
 * from the queue and loads or clears the bitmap on the matching Layer. It posts a result to the
 * handler only when no newer index is waiting. The handler runs on the adapter's thread, tells the
 * FrameSelectListener, clears loading and redraws. Attaching the first row view starts the loader
 * thread, and detaching the last one interrupts and joins it.
 */
package com.h8.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h8.R;
import com.h8.circularProgressView.MVCircularProgressView;
import com.h8.framedata.LayoutBuilder;
import com.h8.model.Layer;
import com.h8.util.BitmapLoader;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class MVFrameAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Loader started by startLoading and stopped by stopLoading; null when no loader is held.
     */
    private FrameLoadThread loadThread;
    /**
     * Rows attached to the window now; the loader runs while there is at least one.
     */
    private int attachedRows;
    /**
     * Starts at 0, so the first frame is marked as selected before any click, and clicking it
     * queues nothing.
     */
    private int selectedIndex = 0;
    private Context context;
    private FrameSelectListener frameSelectListener;
    /**
     * imageIds, nameIds and frames are all indexed by adapter position, and getItemCount uses
     * imageIds.length, so the other two must be at least as long.
     */
    private int[] imageIds;
    private int[] nameIds;
    private List<Layer> frames;
    /**
     * True from a click until the handler delivers the loaded layer; bindHolder reads it to show
     * the progress view on the selected row.
     */
    private boolean loading;
    /**
     * Written by onClick on the UI thread and drained by FrameLoadThread; with no capacity given,
     * put does not wait for space.
     */
    private LinkedBlockingQueue<Integer> pendingQueue = new LinkedBlockingQueue<>();

    /**
     * canvasWidth and canvasHeight go only to LayoutBuilder.buildLayouts, which supplies the Layer
     * list the loader fills.
     */
    public MVFrameAdapter(Context context, int canvasWidth, int canvasHeight) {
        this.context = context;
        imageIds = LayoutBuilder.getDrawableIds();
        nameIds = LayoutBuilder.getStringIds();
        frames = LayoutBuilder.buildLayouts(canvasWidth, canvasHeight);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MVFrameAdapter.MVScreenHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        startLoading((MVFrameAdapter.MVScreenHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        stopLoading((MVFrameAdapter.MVScreenHolder) holder);
    }

    public MVFrameAdapter.MVScreenHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mv_frame, parent, false);
        itemView.setOnClickListener(this);
        return new MVScreenHolder(itemView);
    }

    public int[] getNameIds() {
        return nameIds;
    }

    public void setFrameSelectListener(FrameSelectListener frameSelectListener) {
        this.frameSelectListener = frameSelectListener;
    }

    public void bindHolder(MVFrameAdapter.MVScreenHolder holder, int position) {
        // The position is stored on every bind because recycled views move to new positions, and
        // onClick reads it back from the tag.
        holder.itemView.setTag(position);
        holder.nameImg.setImageResource(imageIds[position]);
        // Only the selected row shows the select image, and its progress view is visible only
        // while loading is true; every other row hides both.
        if (selectedIndex == position) {
            if (loading) {
                holder.progressView.setVisibility(View.VISIBLE);
            } else {
                holder.progressView.setVisibility(View.INVISIBLE);
            }
            holder.selectImg.setVisibility(View.VISIBLE);
        } else {
            holder.progressView.setVisibility(View.INVISIBLE);
            holder.selectImg.setVisibility(View.INVISIBLE);
        }
        holder.nameTv.setText(nameIds[position]);
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    @Override
    public void onClick(View v) {
        if (frameSelectListener != null) {
            int where = (int) v.getTag();
            if (selectedIndex != where) {
                selectedIndex = where;
                try {
                    pendingQueue.put(where);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                loading = true;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs the default detach handling; when the last attached row goes, interrupts the loader,
     * blocks on join until its run loop returns, and drops the reference.
     */
    public void stopLoading(@NonNull MVFrameAdapter.MVScreenHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (--attachedRows == 0 && loadThread != null) {
            loadThread.interrupt();
            try {
                loadThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            loadThread = null;
        }
    }

    /**
     * When the first row is attached, starts a new loader that shares pendingQueue and frames with
     * the adapter. One loader serves all rows, so a pick is never taken by a second loader that
     * reports it out of order. Indexes still queued are kept: every redraw after a pick detaches
     * and re-attaches all rows, and the new loader must serve the picks the old one left.
     */
    public void startLoading(@NonNull MVFrameAdapter.MVScreenHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (attachedRows++ > 0) {
            return;
        }
        loadThread = new FrameLoadThread(context);
        loadThread.start();
    }

    class MVScreenHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_img)
        ImageView nameImg;
        @BindView(R.id.select_img)
        ImageView selectImg;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.progress_view)
        MVCircularProgressView progressView;

        public MVScreenHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface FrameSelectListener {
        void onFrameSelected(int selectedIdx, Layer layer);
    }

    // Loads the bitmap of the most recently selected frame off the UI thread.
    private class FrameLoadThread extends Thread {
        /**
         * Used only to pass to BitmapLoader.load.
         */
        private Context context;

        public FrameLoadThread(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                Layer layer;
                try {
                    // take blocks until an index arrives; an interrupt while waiting leaves the
                    // loop through the break below.
                    int index = pendingQueue.take();
                    layer = frames.get(index);
                    int drawableId = layer.getPicture().getResourceId();
                    // A resourceId of -1 marks a frame with no image, so its bitmap is set to null
                    // instead of loaded.
                    if (drawableId != -1) {
                        layer.getPicture().setBitmap(BitmapLoader.load(context, drawableId));
                    } else {
                        layer = frames.get(index);
                        layer.getPicture().setBitmap(null);
                    }
                    // Reports only when no newer selection is waiting, so quick clicks on 2, 5, 7
                    // deliver just frame 7; arg1 carries the index and obj the Layer.
                    if (pendingQueue.size() == 0) {
                        handler.sendMessage(handler.obtainMessage(0, index, 0, layer));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }

                try {
                    sleep(30);
                } catch (InterruptedException e) {
                    // An interrupt here clears the interrupt flag, so leave now or the loop would
                    // block in take() and stopLoading's join would never return.
                    break;
                }
            }
        }
    }

    /**
     * Built with no looper argument, so it is tied to the looper of the thread that constructs the
     * adapter, and handleMessage runs there; it is the only place loading is reset to false.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (frameSelectListener != null) {
                    frameSelectListener.onFrameSelected(msg.arg1, (Layer) msg.obj);
                }
                loading = false;
                notifyDataSetChanged();
            }
        }

    };

    private static boolean debugEnabled = false;
}
