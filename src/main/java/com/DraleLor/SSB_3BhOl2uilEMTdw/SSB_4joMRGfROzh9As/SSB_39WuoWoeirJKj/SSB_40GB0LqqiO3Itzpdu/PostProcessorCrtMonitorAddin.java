/*
 * Reads CRT monitor effect settings from a script stream and applies them to the shared CRT
 * post-processor when run. read fills the fields, and runConduct later copies them to
 * postProcessorAddin.crt. If that effect is null, runConduct does nothing.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu;

import com.studio.client.engine.script.PostProcessConduct;
import com.studio.client.engine.script.ScriptContext;

import java.io.DataInputStream;

public class PostProcessorCrtMonitorAddin extends PostProcessConduct {
    private float zoom;
    /**
     * The tint channels are stored as signed bytes; masking with 0xff in runConduct turns a stored
     * -1 into 255.
     */
    private byte tintRed; // 0..255
    private byte tintGreen; // 0..255
    private byte tintBlue; // 0..255
    private float colorOffset;
    private float distortion;
    private float redCyan;
    private float blueYellow;
    private float elapsedSecs;

    @Override
    public byte runConduct(ScriptContext addin) {
        if (postProcessorAddin.crt != null) {
            postProcessorAddin.crt.setEnabled(enabled);
            if (enabled) {
                postProcessorAddin.crt.setZoom(zoom);
                postProcessorAddin.crt.setTint(0xff & tintRed, 0xff & tintGreen, 0xff & tintBlue);
                postProcessorAddin.crt.setColorOffset(colorOffset);
                postProcessorAddin.crt.setDistortion(distortion);
                postProcessorAddin.crt.setTime(elapsedSecs);
                postProcessorAddin.crt.setChromaticDispersion(redCyan, blueYellow);
            }
        }
        return 0;
    }

    @Override
    public void read(DataInputStream data) throws Exception {
        // When enabled is false, nothing else is read, so the other fields keep their earlier
        // values; runConduct uses them only while enabled.
        enabled = data.readBoolean();
        if (enabled) {
            zoom = data.readFloat();
            tintRed = data.readByte();
            tintGreen = data.readByte();
            tintBlue = data.readByte();
            colorOffset = data.readFloat();
            distortion = data.readFloat();
            // elapsedSecs comes before the two dispersion floats in the stream, unlike the field
            // order, so this read order has to match the writer.
            elapsedSecs = data.readFloat();
            redCyan = data.readFloat();
            blueYellow = data.readFloat();
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
