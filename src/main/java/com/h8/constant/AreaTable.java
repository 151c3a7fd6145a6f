/*
 * The 5G areas SettingActivity offers, one row each: the area id in hex (what the camera reports
 * as its area id and SWITCH_5G receives), the name shown, and the decimal 5G channel. Row 0 is the
 * fallback for an unknown area id; its channel 0 means it cannot be switched to. AREAS_CHINESE
 * holds the same rows with Chinese names.
 */
package com.h8.constant;

public final class AreaTable {
    private AreaTable() {
    }

    public static final String[][] AREAS_DEFAULT = {
            {"00", "Default", "0"},
            {"01", "China", "149"},
            {"02", "USA", "149"},
            {"03", "Europe", "36"},
            {"04", "Japan", "36"},
            {"05", "Korea", "149"},
            {"06", "Australia", "149"},
    };

    public static final String[][] AREAS_CHINESE = {
            {"00", "默认", "0"},
            {"01", "中国", "149"},
            {"02", "美国", "149"},
            {"03", "欧洲", "36"},
            {"04", "日本", "36"},
            {"05", "韩国", "149"},
            {"06", "澳大利亚", "149"},
    };
}
