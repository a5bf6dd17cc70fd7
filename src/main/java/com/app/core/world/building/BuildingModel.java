/*
 * A building type shared by its instances. read loads bounds, a sequence of frames and an optional
 * spine animation. Callers pass their own two-slot frameState (frame index, delay count) into
 * logic and paint, so instances can sit at different points of the frame loop. The single skeleton
 * and spinePlaySpeed belong to the model, not to the instances. additionType decides whether spine
 * is drawn behind the frames, in front of them, or alone.
 */
package com.app.core.world.building;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.engine.spine.SpineAnimation;
import com.game.engine.spine.SpineSkeleton;
import com.game.common.util.Disposable2;
import com.framework.core.sprite.MLG;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * 建筑模型类. <br>
 */
public class BuildingModel implements IInput, Disposable2 {

	public static final byte ADDITIONAL_TYPE_NONE = 0;
	public static final byte ADDITIONAL_TYPE_SPINE_FRONT = 1;
	public static final byte ADDITIONAL_TYPE_SPINE_BEHIND = 2;
	public static final byte ADDITIONAL_TYPE_SPINE_NO_FRAME = 3;
	
	
	
	/**
	 * 下标:0
	 */
	public static final int FrameIndex = 0;
	
	/**
	 * 下标1
	 */
	 public static final int DelayIndex = 1;
	 
	 private short left;
	 private short top;
	 private short width;
	 private short height;
	 private AnimationFrame[] frames;
	 
	 
	 private byte additionType;//spine类型
	 private SpineAnimation spineAnimation;
	 /**
	  * Created once, on the first logic call after the spine data is set up.
	  */
	 private SpineSkeleton skeleton;
	 /**
	  * Stays 0 until setSkeleton runs, so a Building adds nothing to its spine time before then.
	  */
	 private float spinePlaySpeed;
	 
	 
	 private MLG[] mapLayers;
	 
	 public BuildingModel(MLG[] mapLayers) {
		 this.mapLayers = mapLayers;
	 }
	 
	 
	 /**
	  * 按上下左右一共读入4个short;最后读入一个short,表示动画帧数.之后,读入动画帧序列
	  */
	 @Override
	 public void read(DataInputStream dis) throws Exception {
		 left = dis.readShort();
		 top = dis.readShort();
		 width = dis.readShort();
		 height = dis.readShort();
		 // A negative count throws NegativeArraySizeException.
		 int mlen = dis.readShort();
		 frames = new AnimationFrame[mlen];
		 for(int i = 0; i < mlen; ++i) {
			 // Every frame receives the same map layers.
			 frames[i] = new AnimationFrame(mapLayers);
			 frames[i].read(dis);
		 }
		 // Types 1 to 3 then read the skeleton file name, the atlas name and two float scales.
		 // Other values read nothing more, and paint draws only the frames for them.
		 byte additional = dis.readByte();
		 
		this.additionType = additional;
		switch (additionType){
			case ADDITIONAL_TYPE_NONE:
				break;
			case ADDITIONAL_TYPE_SPINE_FRONT:
			case ADDITIONAL_TYPE_SPINE_BEHIND:
			case ADDITIONAL_TYPE_SPINE_NO_FRAME:
				String skelFileName = dis.readUTF();
				 String skelAtlasName = dis.readUTF();
				 float spineScaleX = dis.readFloat();
				 float spineScaleY = dis.readFloat();
				 // The atlas name is passed before the skeleton file name, the reverse of the
				 // order they were read.
				 spineAnimation = new SpineAnimation(ResourceMaster.s_FolderNames[5], skelAtlasName, skelFileName, spineScaleX, spineScaleY);
				break;
		}
	 }
	 
	 public byte getAdditionType(){
		 return additionType;
	 }
	 
	 public short getLeft() {
		return left;
	}
	 
	 public short getTop() {
		return top;
	}
	 
	 public short getWidth() {
		return width;
	}
	 
	 public short getHeight() {
		return height;
	}
	 
	 public AnimationFrame[] getAnimationFrames() {
		return frames;
	}
 
	 public void logic(short[] frameState, float logicTime) {
		 // the spine runs on every tick, whatever the frames do
		 switch (additionType){
			case ADDITIONAL_TYPE_NONE:
				break;
			case ADDITIONAL_TYPE_SPINE_FRONT:
			case ADDITIONAL_TYPE_SPINE_BEHIND:
			case ADDITIONAL_TYPE_SPINE_NO_FRAME:
				logic(spineAnimation, 0, false, logicTime);
				break;
			}
		 {
			 // The frame index must be below frames.length. An empty frames array throws here,
			 // even for ADDITIONAL_TYPE_SPINE_NO_FRAME.
			 AnimationFrame animFrame = frames[frameState[FrameIndex]];
			 // A frame stays shown for delay plus one calls. With delay 2, the count goes 0, 1, 2,
			 // and the third call resets it and moves to the next frame.
			 if(frameState[DelayIndex] < animFrame.getDelay()) {
				 ++frameState[DelayIndex];
				 return;
			 }
			 frameState[DelayIndex] = 0;
			 ++frameState[FrameIndex];
			 // After the last frame the index wraps to 0, so frames loop forever.
			 if(frameState[FrameIndex] < frames.length) return;
			 frameState[FrameIndex] = 0;
//			 框架动画执行完毕.
		 }
		
	 }
	 
	 public float getSpinePlaySpeed(){
		 return this.spinePlaySpeed;
	 }
	 
	 /**
	  * Always drives track 0 without looping.
	  */
	 private void logic(SpineAnimation spineAnimation, int trackIndex,  boolean isLoop, float logicTime){
			
			// Runs on every call but builds the skeleton only once, when spine data is ready.
			setSkeleton(spineAnimation);//第一次初始化	
			spineAnimation.logic(skeleton, trackIndex, logicTime, isLoop);
	 }
	 
	 private void setSkeleton(SpineAnimation spineAnimation){

		  if(spineAnimation.isSkeletonDataSetup()){
			  if(skeleton == null){
					skeleton = new SpineSkeleton(spineAnimation);
					// Pose is computed once at creation; later updates are left to
					// spineAnimation.logic.
					skeleton.updateWorldTransform();
					spinePlaySpeed = spineAnimation.getPlaySpeed();
				}
		  }
	 }
	 
	 public void paint(IGraphics g, int camX, int camY, short[] frameState, boolean isFlipx, float scaleX, float scaleY) {
		 byte additionType = this.additionType;
		 
		 // Behind and no-frame types draw spine before the frames. Spine is skipped while the
		 // skeleton is still null.
		 if(additionType == ADDITIONAL_TYPE_SPINE_BEHIND ||ADDITIONAL_TYPE_SPINE_NO_FRAME == additionType){
			 if(skeleton != null) {
				 spineAnimation.paint(g, skeleton, camX, camY, isFlipx, scaleX, scaleY, 0f,  (byte)0xff);
			 }
		 }
		 
		 if(ADDITIONAL_TYPE_SPINE_NO_FRAME == additionType){
			 return;
		 }
		 
		 // Draws the frame chosen by the caller's frameState, not by any model-level state.
		 frames[frameState[FrameIndex]].paint(g, camX, camY, isFlipx, scaleX, scaleY);
		 
		 // Front spine is drawn after the frames, so it is painted over them.
		 if(additionType == ADDITIONAL_TYPE_SPINE_FRONT){
			 if(skeleton == null) return;
			 spineAnimation.paint(g, skeleton, camX, camY, isFlipx, scaleX, scaleY, 0f,  (byte)0xff);
		 }
	 }
	 
	/**
	 * Frames and spine are released, but mapLayers is kept. The model cannot paint or run logic
	 * afterwards.
	 */
	@Override
	public void dispose() {
		for(int i = 0; i < frames.length; i++) {
			if(frames[i] != null) {
				frames[i].dispose();
				frames[i] = null;
			}
		}
		
		frames = null;
		skeleton = null;
		if(spineAnimation != null){
			spineAnimation.dispose();
			spineAnimation = null;
		}
	}

}
