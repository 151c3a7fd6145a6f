/*
 * Sends a file to the camera's FTP server (DeviceAddress host and FTP port) with commons-net. The
 * file is stored under the temporary directory first and then renamed to its remote path, so the
 * camera never sees a half-written file there. Progress and outcome go to the UploadCallback as
 * the stages it names; upload blocks, so callers run it on a worker thread.
 */
package com.h8.ftp;

import android.content.Context;

import com.h8.constant.DeviceAddress;
import com.h8.model.UploadProgress;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FtpUploader {
    private static final int TIMEOUT_MS = 5000;
    private static FtpUploader instance;

    public static synchronized FtpUploader getInstance(Context context) {
        if (instance == null) {
            instance = new FtpUploader();
        }
        return instance;
    }

    /**
     * Uploads file to tmpDir, then renames it to remotePath. Failures are reported through the
     * callback; an IOException is thrown only when the local file cannot be read.
     */
    public void upload(File file, String tmpDir, String remotePath, final UploadCallback callback) throws IOException {
        final long total = file.length();
        InputStream in = new FileInputStream(file);
        FTPClient ftp = new FTPClient();
        try {
            try {
                ftp.setConnectTimeout(TIMEOUT_MS);
                ftp.connect(DeviceAddress.host(), DeviceAddress.ftpPort());
                if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login("anonymous", "")) {
                    callback.onProgress(UploadCallback.STAGE_CONNECT_FAILED, null);
                    return;
                }
            } catch (IOException e) {
                callback.onProgress(UploadCallback.STAGE_CONNECT_FAILED, null);
                return;
            }
            try {
                ftp.enterLocalPassiveMode();
                ftp.setFileType(FTP.BINARY_FILE_TYPE);
                ftp.setCopyStreamListener(new CopyStreamAdapter() {
                    @Override
                    public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize) {
                        callback.onProgress(UploadCallback.STAGE_PROGRESS, new UploadProgress(totalBytesTransferred, total));
                    }
                });
                String tmpPath = tmpDir + "/" + file.getName();
                if (ftp.storeFile(tmpPath, in) && ftp.rename(tmpPath, remotePath)) {
                    callback.onProgress(UploadCallback.STAGE_FINISHED, new UploadProgress(total, total));
                } else {
                    callback.onProgress(UploadCallback.STAGE_FAILED, null);
                }
                ftp.logout();
            } catch (IOException e) {
                callback.onProgress(UploadCallback.STAGE_FAILED, null);
            }
        } finally {
            in.close();
            if (ftp.isConnected()) {
                ftp.disconnect();
            }
        }
    }
}
