/*
 * One message for GlRenderThread's queue: type selects the handler in run() (0 add surface, 2
 * start, 3 new frame, 5 filter, 6 capture, 7/8 recording, 9 transform, 16 boxes, 17 release, 18
 * size, 24 frame layout...), data carries the object that handler casts, and the frame bytes of
 * event 3 travel through setBytes/getBytes.
 */
package com.h8.render;

public class RenderEvent {
    public final int type;
    public Object data;
    private byte[] bytes;

    public RenderEvent(int type) {
        this.type = type;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        return "RenderEvent{type=" + type + "}";
    }
}
