/*
 * How far an upload has got: bytes sent so far and the file's size in bytes.
 */
package com.h8.model;

public class UploadProgress {
    private final long transferred;
    private final long total;

    public UploadProgress(long transferred, long total) {
        this.transferred = transferred;
        this.total = total;
    }

    public long getTransferred() {
        return transferred;
    }

    public long getTotal() {
        return total;
    }
}
