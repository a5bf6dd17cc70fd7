/*
 * Keeps a mixed color and a shader to apply around drawing. begin pushes them onto an IGraphics,
 * and end resets both to -1, so the two calls must be paired.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_14proeUUzAgr;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;

public class PaintState {

    /**
     * -1 means no color, so begin leaves the mixed color untouched.
     */
    private int color = -1;
    private int shader = -1;
    public void setShader(int shader) {
        this.shader = shader;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void begin(IGraphics g) {
        if(color != -1) {
            g.setMixedColor(color);
        }
        g.setShader(shader);
    }

    public void end(IGraphics g) {
        if(color != -1) {
            g.setMixedColor(-1);
        }
        g.setShader(-1);
    }

}
