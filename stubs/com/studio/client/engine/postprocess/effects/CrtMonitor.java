// Stand-in for a GL post-processing library's CRT-monitor effect: keeps its settings; draws nothing.
package com.studio.client.engine.postprocess.effects;

public class CrtMonitor extends Curvature {
	public int tintRed, tintGreen, tintBlue;
	public float colorOffset, time, redCyan, blueYellow;

	public void setTint(int r, int g, int b) { tintRed = r; tintGreen = g; tintBlue = b; }
	public void setColorOffset(float v) { colorOffset = v; }
	public void setTime(float v) { time = v; }
	public void setChromaticDispersion(float redCyan, float blueYellow) {
		this.redCyan = redCyan;
		this.blueYellow = blueYellow;
	}
}
