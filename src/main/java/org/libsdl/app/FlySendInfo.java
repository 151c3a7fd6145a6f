/*
 * The packet the app keeps sending to the drone over the fly link (see FlyController). It holds the
 * gyro-adjust flag, which StartUpActivity raises to 1 for a one-second calibration pulse and
 * SettingActivity sets to 0 to reset the gimbal. encode() gives the bytes on the wire:
 * head 0x66, the flag, tail 0x99.
 */
package org.libsdl.app;

public class FlySendInfo {
    private static final byte HEAD = 0x66;
    private static final byte TAIL = (byte) 0x99;

    private volatile int gyroAdjust;

    public void setGyroAdjust(int gyroAdjust) {
        this.gyroAdjust = gyroAdjust;
    }

    public byte[] encode() {
        return new byte[]{HEAD, (byte) gyroAdjust, TAIL};
    }
}
