/*
 * Builds the command lines that TcpClient sends to the camera: one JSON object with the command
 * index (the CommandType ordinal) and either a text parameter or up to three int arguments.
 */
package com.h8.util;

import com.h8.constant.CommandType;

import org.json.JSONObject;

public class CommandFactory {

    /** {"cmd":ordinal,"param":"..."} */
    public static String buildCommand(CommandType type, String param) {
        return "{\"cmd\":" + type.ordinal() + ",\"param\":" + JSONObject.quote(param) + "}";
    }

    /** {"cmd":ordinal,"arg1":..,"arg2":..} */
    public static String buildCommandWithArgs(CommandType type, int arg1, int arg2) {
        return "{\"cmd\":" + type.ordinal() + ",\"arg1\":" + arg1 + ",\"arg2\":" + arg2 + "}";
    }

    /** {"cmd":ordinal,"arg1":..,"arg2":..,"arg3":..} */
    public static String buildCommandWithParams(CommandType type, int arg1, int arg2, int arg3) {
        return "{\"cmd\":" + type.ordinal() + ",\"arg1\":" + arg1 + ",\"arg2\":" + arg2 + ",\"arg3\":" + arg3 + "}";
    }
}
