/*
 * One frame of a building animation. read loads its delay, scale and modules from a stream. paint
 * draws the modules with the frame's scale multiplied into the caller's scale. Drawing uses the
 * map layers passed to the constructor.
 */
package com.app.core.world.building;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.game.common.util.Disposable2;
import com.framework.core.sprite.MLG;
import com.framework.core.sprite.Module;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class AnimationFrame implements IInput, Disposable2 {
	private short delay;//帧延时
	private Module[] modules;
	/**
	 * Stays 1 until read replaces it.
	 */
	private float scaleX = 1;
	private float scaleY = 1;
	private MLG[] mapLayers;
	
	public AnimationFrame(MLG[] mapLayers) {
		this.mapLayers = mapLayers;
	}
	
	@Override
	public void read(DataInputStream dis) throws Exception {
		delay = dis.readShort();
		// Scales are stored as hundredths, so a short of 150 becomes 1.5f.
		scaleX = dis.readShort() / 100f;
		scaleY = dis.readShort() / 100f;
		// The module count comes first, then that many modules in order.
		short mlen = dis.readShort();
		modules = new Module[mlen];
		for(int i = 0; i < mlen; ++i) {
			modules[i] = Module.read(dis);
		}
	}
	
	public short getDelay() {
		return delay;
	}
	
	public Module[] getModules() {
		return modules;
	}
	
	public void paint(IGraphics g, int camX, int camY, boolean isFlipx, float parentScaleX, float parentScaleY) {
		// setMLGs is a static call on Module, so it runs on every paint to install this frame's
		// layers before its modules draw.
		Module.setMLGs(mapLayers);
		// A parent scale of 2.0 and a frame scale of 0.5 give 1.0 for the modules.
		parentScaleX *= scaleX;
		parentScaleY *= scaleY;
		for(int i = 0; i < modules.length; i++) {
			if(modules[i] != null) {
				modules[i].paint(g, camX, camY, isFlipx, parentScaleX, parentScaleY, (byte) 0xff);
			}
		}
	}
	
	/**
	 * After this, modules is null, so a later paint or dispose on the same frame would throw.
	 */
	@Override
	public void dispose() {
		mapLayers = null;

		for(int i = 0; i < modules.length; i++) {
			modules[i] = null;
		}
		modules = null;
	}
}
