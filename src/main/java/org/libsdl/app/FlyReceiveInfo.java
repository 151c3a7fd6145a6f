/*
 * One packet that arrived from the drone over the fly link, handed by FlyController to its
 * DeviceListener.
 */
package org.libsdl.app;

public class FlyReceiveInfo {
    private final byte[] data;

    public FlyReceiveInfo(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
