/*
 * Stronger contrast: the Y plane is stretched by 1.4 around mid grey (0.5) before the usual YUV
 * to RGB conversion, so darks get darker and lights lighter while colours keep their hue.
 */
package com.h8.filter;

public class YuvPunchFilter extends BaseShaderFilter {

    public YuvPunchFilter() {
        super(YUV_HEADER +
                "void main() {\n" +
                "    float y = (texture2D(tex_y, textureCoordinate).r - 0.5) * 1.4 + 0.5;\n" +
                "    float u = texture2D(tex_u, textureCoordinate).r;\n" +
                "    float v = texture2D(tex_v, textureCoordinate).r;\n" +
                "    gl_FragColor = vec4(yuvToRgb(y, u, v), 1.0);\n" +
                "}");
    }
}
