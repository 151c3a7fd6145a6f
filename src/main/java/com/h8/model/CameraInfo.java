/*
 * Holds eight values that are set only by fromJson, since there are no setters and the default
 * constructor leaves them all 0 or false. Getters read them out, and toJson writes them back as a
 * new JSONObject.
 */
package com.h8.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the camera reports about itself in its SYS_PARAM_GET reply. fromJson and toJson use the
 * same field names, so SettingsStore can keep it as JSON text.
 */
public class CameraInfo {
    private int version;
    private int hardwareVersion;
    private int rootVersion;
    private int deviceType;
    private int deviceId;
    private int areaId;
    private boolean stabilization;
    private boolean updatable;

    /**
     * Throws JSONException only when the text is not a JSON object. A missing key does not fail:
     * optInt gives 0 and optBoolean gives false, so {"areaId":3} yields areaId 3 with everything
     * else 0 or false.
     */
    public static CameraInfo fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        CameraInfo info = new CameraInfo();
        info.version = o.optInt("version");
        info.hardwareVersion = o.optInt("hardwareVersion");
        info.rootVersion = o.optInt("rootVersion");
        info.deviceType = o.optInt("deviceType");
        info.deviceId = o.optInt("deviceId");
        info.areaId = o.optInt("areaId");
        info.stabilization = o.optBoolean("stabilization");
        info.updatable = o.optBoolean("updatable");
        return info;
    }

    /**
     * Builds a new object on each call, using exactly the keys fromJson reads, so
     * fromJson(toJson().toString()) gives back equal values.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("version", version);
        o.put("hardwareVersion", hardwareVersion);
        o.put("rootVersion", rootVersion);
        o.put("deviceType", deviceType);
        o.put("deviceId", deviceId);
        o.put("areaId", areaId);
        o.put("stabilization", stabilization);
        o.put("updatable", updatable);
        return o;
    }

    public int getVersion() {
        return version;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public int getRootVersion() {
        return rootVersion;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getAreaId() {
        return areaId;
    }

    /**
     * Reads the field stored under the JSON key "stabilization".
     */
    public boolean supportsStabilization() {
        return stabilization;
    }

    public boolean isUpdatable() {
        return updatable;
    }
}
