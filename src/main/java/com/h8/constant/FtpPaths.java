/*
 * Where firmware files go on the camera's FTP server.
 */
package com.h8.constant;

public final class FtpPaths {
    private FtpPaths() {
    }

    /** The root-filesystem update image the camera flashes on FIRMWARE_UPDATE. */
    public static final String ROOT_REMOTE_PATH = "/update/root.img";
}
