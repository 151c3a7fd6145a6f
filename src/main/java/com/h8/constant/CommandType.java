package com.h8.constant;

/**
 * The commands the app sends to the camera. The ordinal is the command index on the wire and in
 * DeviceEvent.getCommandIndex, so the order must not change; MAX stays last.
 */
public enum CommandType {
    SYS_PARAM_GET,
    FOLLOW_MODEL,
    FIRMWARE_UPDATE,
    FIRMWARE_VERSION,
    CMD_COMMIT,
    SWITCH_5G,
    MAX
}
