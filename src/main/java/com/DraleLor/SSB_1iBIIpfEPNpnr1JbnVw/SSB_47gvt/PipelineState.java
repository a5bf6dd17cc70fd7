/*
 * Queries GL pipeline state for the current context. isEnabled reads GL_BLEND into a reused
 * 32-byte buffer.
 */
package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_47gvt;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.Disposable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PipelineState implements Disposable {

	private ByteBuffer byteBuffer = BufferUtils.newByteBuffer(32);
	
	protected PipelineState() {		
		
	}
	
	/**
	 * Only GL_BLEND is queried; any other capability returns false. The buffer is cleared after
	 * each read so the next get starts at position 0.
	 */
	public boolean isEnabled (int capability) {
		boolean isEnabled = false;
		
		if(capability == GL20.GL_BLEND) {
			Gdx.gl20.glGetBooleanv(GL20.GL_BLEND, byteBuffer);
			if (byteBuffer.get() == 1) {
				isEnabled = true;
			}
			else {
				isEnabled = false;
			}
			((Buffer) byteBuffer).clear();
		}
		
		
		
		return isEnabled;
	}

	@Override
	public void dispose() {

	}

}
