/*
 * Configures the bloom post-processing effect. read takes an enabled flag and, when it is set,
 * seven tuning values. runConduct copies them onto postProcessorAddin.bloom if that effect exists.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.studio.client.engine.script.ScriptContext;
import com.studio.client.engine.script.PostProcessConduct;

import java.io.DataInputStream;

public class PostProcessorBloomAddin extends PostProcessConduct {
    
    /**
     * These fields are filled only when enabled is read as true; otherwise they keep their earlier
     * values and are never applied.
     */
    private float baseIntesity;
    private float baseSaturation;
    private float intensity;
    private float saturation;
    private float blurAmount;
    private int blurPasses;
    private float gamma;
    
    public PostProcessorBloomAddin() {
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Parameters follow only when enabled is true: five floats (the last is the blur amount),
        // an int for the pass count, then a float for gamma.
        enabled = dis.readBoolean();
        if (enabled) {
            baseIntesity = dis.readFloat();
            baseSaturation = dis.readFloat();
            intensity = dis.readFloat();
            saturation = dis.readFloat();
            blurAmount = dis.readFloat();
            blurPasses = dis.readInt();
            gamma = dis.readFloat();
        }
    }

    @Override
    public byte runConduct(ScriptContext context) {
        // With no bloom object the conduct changes nothing and still returns 0.
        if (postProcessorAddin.bloom != null) {
            postProcessorAddin.bloom.setEnabled(enabled);
            // When disabled, only setEnabled(false) is sent and the effect keeps its previous
            // settings; when enabled, all seven values are pushed, with gamma passed to
            // setThreshold.
            if (enabled) {
                postProcessorAddin.bloom.setBaseIntesity(baseIntesity);
                postProcessorAddin.bloom.setBaseSaturation(baseSaturation);
                postProcessorAddin.bloom.setBloomIntesity(intensity);
                postProcessorAddin.bloom.setBloomSaturation(saturation);
                postProcessorAddin.bloom.setBlurAmount(blurAmount);
                postProcessorAddin.bloom.setBlurPasses(blurPasses);
                postProcessorAddin.bloom.setThreshold(gamma);
            }
        }
        
        return 0;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
