package com.h8.tcp;

import com.h8.model.DeviceEvent;

/**
 * TcpClient's listener: the raw bytes of each line read from the camera, and the reply it holds.
 */
public interface TcpListener {
    void onDataReceived(byte[] data);

    void onDeviceEvent(DeviceEvent event);
}
