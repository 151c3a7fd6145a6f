package com.h8.constant;

/**
 * Where the camera listens. Each value is a Java system property with the camera's own default,
 * read on every call, so a run or a test can point the app at another machine.
 */
public final class DeviceAddress {
    private DeviceAddress() {
    }

    public static String host() {
        return System.getProperty("h8.device.host", "192.168.1.1");
    }

    /** The TCP command port. */
    public static int tcpPort() {
        return Integer.getInteger("h8.device.tcpPort", 8888);
    }

    /** The UDP fly-link port. */
    public static int udpPort() {
        return Integer.getInteger("h8.device.udpPort", 8080);
    }

    /** The TCP port the camera sends its video frames on. */
    public static int videoPort() {
        return Integer.getInteger("h8.device.videoPort", 7070);
    }

    public static int ftpPort() {
        return Integer.getInteger("h8.device.ftpPort", 21);
    }
}
