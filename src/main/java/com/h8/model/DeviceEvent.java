package com.h8.model;

/**
 * One reply from the camera: the command index (a CommandType ordinal), its result code and its
 * data text.
 */
public class DeviceEvent {
    private final int commandIndex;
    private final int result;
    private final String data;

    public DeviceEvent(int commandIndex, int result, String data) {
        this.commandIndex = commandIndex;
        this.result = result;
        this.data = data;
    }

    public int getCommandIndex() {
        return commandIndex;
    }

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }
}
