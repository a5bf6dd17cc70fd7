/*
 * Reads curvature settings and applies them to the shared curvature post-processor, doing nothing
 * if it is null. The enabled flag is set on the effect on every run, while zoom and distortion are
 * applied only when enabled.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.studio.client.engine.script.PostProcessConduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class PostProcessorCurvatureAddin extends
        PostProcessConduct {
    private float zoom;
    private float distortion;

    @Override
    public byte runConduct(
            ScriptContext addin) {
        if (postProcessorAddin.curvature != null) {
            postProcessorAddin.curvature.setEnabled(enabled);
            if (enabled) {
                postProcessorAddin.curvature.setZoom(zoom);
                postProcessorAddin.curvature.setDistortion(distortion);
            }
        }
        return 0;
    }

    @Override
    public void read(DataInputStream data) throws Exception {
        // Zoom and distortion follow only when enabled is true; otherwise they keep their earlier
        // values.
        enabled = data.readBoolean();
        if (enabled) {
            zoom = data.readFloat();
            distortion = data.readFloat();
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
