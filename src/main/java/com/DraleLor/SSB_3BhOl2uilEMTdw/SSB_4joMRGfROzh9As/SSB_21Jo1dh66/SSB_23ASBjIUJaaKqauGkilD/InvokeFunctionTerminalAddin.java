/*
 * Runs a script function, loaded from the stream, each time the terminal executes. read passes a
 * leading boolean to the InvokeFunction constructor and lets the function load the rest of the
 * stream. execute skips the call if nothing was loaded and always returns 0. dispose releases the
 * function after the parent's own dispose.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD;

import com.ai.debug.AITerminal;
import com.app.engine.addin.js.InvokeFunction;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/** 调用函数 */
public class InvokeFunctionTerminalAddin extends AITerminal implements IInput {
	/** 调用的函数 */
	private InvokeFunction invokeFunction;

	@Override
	public void read(DataInputStream dis) throws Exception {
		/** 是否强制脚本的编译通过 */
		boolean forceScript = dis.readBoolean();
		
		invokeFunction = new InvokeFunction(forceScript);
		invokeFunction.load(dis);		
	}

	@Override
	public void initialize(Actor rootActor) {
		super.initialize(rootActor);
	}

	@Override
	public int execute(Actor rootActor) {
		if(invokeFunction != null) {
			invokeFunction.invoke(rootActor);
		}
		
		return 0;
	}

	@Override
	public void dispose() {
		super.dispose();
		if(invokeFunction != null) {
			invokeFunction.dispose();
		}
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
}
