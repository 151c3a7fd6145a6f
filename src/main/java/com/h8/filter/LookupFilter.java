/*
 * Colour grading through a lookup table: the 512 by 512 table holds 8 by 8 tiles of 64 by 64,
 * tile index = blue * 63, and red and green address the texel inside a tile. The two tiles
 * around the blue value are mixed, and the graded colour is mixed with the original by
 * intensity (0 keeps the original, 1 is the full grade). The table is uploaded to its own
 * texture on initialize and bound to unit 3 for each draw, after the planes on units 0 to 2.
 */
package com.h8.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.h8.util.GlUtil;

public class LookupFilter extends BaseShaderFilter {
    private static final String FRAGMENT_SHADER = YUV_HEADER +
            "uniform sampler2D lookupTexture;\n" +
            "uniform float intensity;\n" +
            "void main() {\n" +
            "    vec3 color = yuvToRgb(texture2D(tex_y, textureCoordinate).r,\n" +
            "                          texture2D(tex_u, textureCoordinate).r,\n" +
            "                          texture2D(tex_v, textureCoordinate).r);\n" +
            "    float blue = color.b * 63.0;\n" +
            "    vec2 quad1;\n" +
            "    quad1.y = floor(floor(blue) / 8.0);\n" +
            "    quad1.x = floor(blue) - quad1.y * 8.0;\n" +
            "    vec2 quad2;\n" +
            "    quad2.y = floor(ceil(blue) / 8.0);\n" +
            "    quad2.x = ceil(blue) - quad2.y * 8.0;\n" +
            "    vec2 pos1 = quad1 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n" +
            "    vec2 pos2 = quad2 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n" +
            "    vec3 graded = mix(texture2D(lookupTexture, pos1).rgb, texture2D(lookupTexture, pos2).rgb, fract(blue));\n" +
            "    gl_FragColor = vec4(mix(color, graded, intensity), 1.0);\n" +
            "}";

    private final Bitmap lookupTable;
    private final float intensity;
    private int lookupTexture = -1;
    private int lookupHandle;

    public LookupFilter(Bitmap lut, float intensity) {
        super(FRAGMENT_SHADER);
        this.lookupTable = lut;
        this.intensity = intensity;
    }

    @Override
    public void onInit() {
        super.onInit();
        lookupHandle = GLES20.glGetUniformLocation(program, "lookupTexture");
        setUniformFloat(GLES20.glGetUniformLocation(program, "intensity"), intensity);
        lookupTexture = GlUtil.loadTexture(lookupTable, -1, false);
    }

    @Override
    protected void onBeforeDraw() {
        super.onBeforeDraw();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTexture);
        GLES20.glUniform1i(lookupHandle, 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{lookupTexture}, 0);
        lookupTexture = -1;
    }
}
