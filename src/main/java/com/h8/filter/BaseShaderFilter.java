/*
 * The passthrough video filter: BaseFilter's own YUV to RGB shaders, unchanged. Subclasses keep
 * the vertex stage and the tex_y, tex_u and tex_v planes and give their own fragment shader; the
 * render thread takes any of them as its main filter (GlRenderThread event 5).
 */
package com.h8.filter;

public class BaseShaderFilter extends BaseFilter {
    /**
     * Fragment-shader start for subclasses: the three planes and yuvToRgb, which applies the same
     * video-range BT.601 formula as BaseFilter and clamps to 0..1.
     */
    protected static final String YUV_HEADER = "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "vec3 yuvToRgb(float y, float u, float v) {\n" +
            "    y = 1.164 * (y - 0.0625);\n" +
            "    u = u - 0.5;\n" +
            "    v = v - 0.5;\n" +
            "    return clamp(vec3(y + 1.596023559570 * v,\n" +
            "                      y - 0.3917694091796875 * u - 0.8129730224609375 * v,\n" +
            "                      y + 2.017227172851563 * u), 0.0, 1.0);\n" +
            "}\n";

    public BaseShaderFilter() {
        super();
    }

    protected BaseShaderFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
    }
}
