/*
 * Terminal that drives a screen post-process effect centred on the target actor. read loads an
 * offset, a custom data slot and an effect type. executeLogic places the centre at the actor's
 * screen position plus the offset, and uses the slot's value divided by 100 as the effect amount.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.ai.debug.InternalActorAITerminal;
import com.studio.client.engine.postprocess.PostProcessorAddin;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class CameraZoomTerminalAddin extends InternalActorAITerminal implements IInput{

	private short customDataId;
	private byte type;
	private short offsetX;
	private short offsetY;
	
	/**
	 * The post-processor is taken from the engine facade once, when the terminal is constructed.
	 */
	private PostProcessorAddin postProcessorAddin = EngineFacade.getInstance().getPostProcessorAddin();
	
	@Override
	public void read(DataInputStream dis) throws Exception {
		animationId = dis.readShort();
		customDataId = dis.readShort();
		offsetX = dis.readShort();
		offsetY = dis.readShort();
		// The type byte comes last in the stream, after both offsets, unlike the field declaration
		// order.
		type = dis.readByte();
	}

	@Override
	protected void executeLogic(Actor src, Actor dst) {
		final int screenX = dst.getXOnScreen() + offsetX;
		final int screenY = dst.getYOnScreen() + offsetY;
		float data = dst.customDatas[customDataId];
		// Stored values are in hundredths: a stored 150 gives 1.5, and only a stored -100 produces
		// -1.
		data = data / 100;
		// a value of -1 switches the effect off
		boolean open = data != -1;
		// Type 0 uses the plain zoomer and type 1 the radial blur zoom; any other type does
		// nothing. Disabling is skipped when the effect object does not exist yet.
		switch(type){
		case 0:
			if(open){
				postProcessorAddin.zoom(screenX, screenY, data);
			}else if(postProcessorAddin.zoomer != null){
				postProcessorAddin.zoomer.setEnabled(false);
			}
			break;
		case 1:
			if(open){
				postProcessorAddin.radialBlurZoom(screenX, screenY, data);
			}else if(postProcessorAddin.radialBlurZoom != null){
				postProcessorAddin.radialBlurZoom.setEnabled(false);
			}
			break;
		}
	}

	public String toString()
	{
		return super.toString();
	}
}
