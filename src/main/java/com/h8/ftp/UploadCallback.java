/*
 * Told by FtpUploader how an upload goes. The stages are the numbers SettingActivity's
 * showUploadProgress branches on.
 */
package com.h8.ftp;

import com.h8.model.UploadProgress;

public interface UploadCallback {
    /** The device could not be reached or refused the login. */
    int STAGE_CONNECT_FAILED = 1;
    /** The transfer failed after the login. */
    int STAGE_FAILED = 3;
    /** The file is in place on the device. */
    int STAGE_FINISHED = 4;
    /** Bytes were sent; the progress says how many. */
    int STAGE_PROGRESS = 5;

    void onProgress(int stage, UploadProgress progressInfo);
}
