/*
 * Records what the renderer draws into the capture surface as an H.264 MP4 file. GlRenderThread
 * (event 7) draws the recording off-screen, into a pbuffer of getWidth() by getHeight(), and
 * calls notifyFrame on its own thread right after each draw while that pbuffer is current:
 * notifyFrame reads the pixels back and hands them to this thread, which converts them to YUV
 * 4:2:0 (NV12), encodes them with MediaCodec and writes them with MediaMuxer into the file named
 * in the constructor. start() begins the recording; interrupt() ends it: the frames already
 * handed over are encoded, the stream is closed and the file finished.
 */
package com.h8.render;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.LinkedBlockingQueue;

public class CameraSource extends Thread {
    private static final String TAG = "CameraSource";
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 30;
    private static final long TIMEOUT_US = 10000;

    private final String path;
    private final int width;
    private final int height;
    /**
     * Frames read back but not yet encoded; when the encoder falls this far behind, new frames
     * are dropped.
     */
    private final LinkedBlockingQueue<Frame> frames = new LinkedBlockingQueue<>(8);
    private final long startNanos = System.nanoTime();
    private MediaCodec codec;
    private MediaMuxer muxer;
    private int track = -1;
    private boolean muxerStarted;

    private static class Frame {
        final ByteBuffer pixels;
        final long timeUs;

        Frame(ByteBuffer pixels, long timeUs) {
            this.pixels = pixels;
            this.timeUs = timeUs;
        }
    }

    /**
     * path is the MP4 file to write; width and height are the recorded size, even numbers.
     */
    public CameraSource(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
        setName("CameraSource-" + getId());
    }

    /**
     * The recording is drawn off-screen and read back by notifyFrame, so it has no window surface
     * of its own: null, which the renderer keeps as its RenderSurface's native window.
     */
    public Surface getSurface() {
        return null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Runs on the render thread with the drawn capture surface current: reads its RGBA pixels
     * (rows bottom-up) and queues them with their time for encoding.
     */
    public void notifyFrame() {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        if (!frames.offer(new Frame(pixels, (System.nanoTime() - startNanos) / 1000))) {
            Log.w(TAG, "encoder behind, frame dropped");
        }
    }

    @Override
    public void run() {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            byte[] yuv = new byte[width * height * 3 / 2];
            long lastTimeUs = 0;
            while (!isInterrupted()) {
                Frame frame;
                try {
                    frame = frames.take();
                } catch (InterruptedException e) {
                    break;
                }
                encode(frame, yuv);
                lastTimeUs = frame.timeUs;
            }
            // Clears a pending interrupt, which would make the codec's waits return at once.
            Thread.interrupted();
            Frame frame;
            while ((frame = frames.poll()) != null) {
                encode(frame, yuv);
                lastTimeUs = frame.timeUs;
            }
            int index = codec.dequeueInputBuffer(TIMEOUT_US * 10);
            if (index >= 0) {
                codec.queueInputBuffer(index, 0, 0, lastTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            drain(true);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording failed", e);
        } finally {
            release();
        }
        Log.i(TAG, "recording finished: " + path);
    }

    private void encode(Frame frame, byte[] yuv) {
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        if (index >= 0) {
            rgbaToNv12(frame.pixels, yuv);
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            input.put(yuv);
            codec.queueInputBuffer(index, 0, yuv.length, frame.timeUs, 0);
        }
        drain(false);
    }

    /**
     * Writes every encoded buffer ready now to the muxer, which starts once the codec reports its
     * output format. At the end of the stream it waits (up to about a second) for the last one.
     */
    private void drain(boolean endOfStream) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int idle = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++idle > 100) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                // Codec config data (SPS/PPS) already reached the muxer in the output format.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && muxerStarted) {
                    output.position(info.offset);
                    output.limit(info.offset + info.size);
                    muxer.writeSampleData(track, output, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    private void release() {
        try {
            if (codec != null) {
                codec.stop();
                codec.release();
            }
            if (muxer != null) {
                if (muxerStarted) {
                    muxer.stop();
                }
                muxer.release();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "release failed", e);
        }
    }

    /**
     * BT.601 video-range conversion; glReadPixels rows run bottom-up, so rows are flipped. The U
     * and V of each 2x2 block come from its top-left pixel.
     */
    private void rgbaToNv12(ByteBuffer rgba, byte[] yuv) {
        int frameSize = width * height;
        for (int row = 0; row < height; row++) {
            int src = (height - 1 - row) * width * 4;
            for (int col = 0; col < width; col++) {
                int r = rgba.get(src) & 0xff;
                int g = rgba.get(src + 1) & 0xff;
                int b = rgba.get(src + 2) & 0xff;
                src += 4;
                yuv[row * width + col] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((row & 1) == 0 && (col & 1) == 0) {
                    int uv = frameSize + (row / 2) * width + col;
                    yuv[uv] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[uv + 1] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }
}
