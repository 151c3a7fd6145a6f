/*
 * Stronger colour: the U and V planes are pushed away from neutral grey (0.5) by 1.6 before the
 * usual YUV to RGB conversion, raising saturation while brightness stays as it is.
 */
package com.h8.filter;

public class YuvColorPunchFilter extends BaseShaderFilter {

    public YuvColorPunchFilter() {
        super(YUV_HEADER +
                "void main() {\n" +
                "    float y = texture2D(tex_y, textureCoordinate).r;\n" +
                "    float u = (texture2D(tex_u, textureCoordinate).r - 0.5) * 1.6 + 0.5;\n" +
                "    float v = (texture2D(tex_v, textureCoordinate).r - 0.5) * 1.6 + 0.5;\n" +
                "    gl_FragColor = vec4(yuvToRgb(y, u, v), 1.0);\n" +
                "}");
    }
}
