package com.h8.observer;

import org.libsdl.app.FlyReceiveInfo;

/**
 * FlyController's listener: receives each packet that arrives from the drone.
 */
public interface DeviceListener {
    void onFlyReceiveInfo(FlyReceiveInfo info);
}
