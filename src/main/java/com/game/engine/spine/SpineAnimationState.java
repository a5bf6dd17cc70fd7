/*
 * Runs one Spine AnimationState on track 0 over a SpineAnimation's skeleton data and replays the
 * chosen animation each time it completes. A listener sets isActionOvered to false when a track
 * entry starts and to true when it completes. Each call to logic restarts the current action if
 * the flag is set, then applies the state to the skeleton and moves it forward by the frame delta.
 */
package com.game.engine.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

/**
 * 骨骼动画状态 
 * 
 * */
public class SpineAnimationState {
	
	private SpineAnimation 	   spineAnimation;
	private AnimationState 	   animationState;
	
    private int 		   curActionId = -1;
    
    //Action
    private boolean isActionOvered = false;//action是否已经结束
    private AnimationState.AnimationStateListener animationStateListener = new AnimationState.AnimationStateListener() {
		
		@Override
		public void start(AnimationState.TrackEntry entry) { 
			isActionOvered = false;
		}
		
		@Override
		public void interrupt(AnimationState.TrackEntry entry) { }
		
		@Override
		public void end(AnimationState.TrackEntry entry) { }
		
		@Override
		public void complete(AnimationState.TrackEntry entry) {
			isActionOvered = true;
		}
		
		@Override
		public void dispose(AnimationState.TrackEntry entry) { }
		
		@Override
		public void event(AnimationState.TrackEntry entry, Event event) {	}
	};
    
	
	/**
	 * Needs the skeleton data to be loaded already, so it is meant to be built once
	 * isSkeletonDataSetup returns true.
	 */
	public SpineAnimationState( SpineAnimation spineAnimation )
	{
		this.spineAnimation = spineAnimation;
		
		//Create animationState
		AnimationStateData animationStateData = new AnimationStateData(spineAnimation.getSkeletonData());
		animationState = new AnimationState(animationStateData);
		animationState.addListener(animationStateListener);
	}
	
	public boolean isActionOvered( boolean isAsync ) 
	{ 		
		if ( isAsync == true ) {
			return isActionOvered; 
		}
		else {
			return isActionOvered;
		}
	}
	
	public void setActionId( int id ) {curActionId = id;}
	
	/**
	 * Does nothing while curActionId is -1, the skeleton data is missing, or the id is past the
	 * end of the animation list. Otherwise it sets the animation on track 0 without looping, so
	 * complete fires when it ends.
	 */
	public void resetAction()
	{
		if ( curActionId != -1 && spineAnimation != null )
		{
			SkeletonData sData = spineAnimation.getSkeletonData();
			if ( sData != null )
			{
				Array<Animation> animations = sData.getAnimations();
				if ( animations != null && curActionId < animations.size )
				{
					final Animation activeAnimation = animations.get(curActionId);
					
					animationState.setAnimation(0, activeAnimation, false); //It is not loop
				}
			}
		}
	}
	
	public void logic( SpineSkeleton skeletonContainer, float time, boolean mirror )
	{
		final Skeleton skeleton =  skeletonContainer.getSkeleton();
		
		if ( skeleton  != null )
		{
			// A finished action is set again here, so the current action plays over and over. Its
			// start callback then clears the flag.
			if ( isActionOvered ) {
				setActionId(curActionId);
				resetAction();
			}
			// apply comes before update, so the skeleton gets the pose for the current time and
			// the clock then moves forward for the next frame.
			animationState.apply( skeleton );				
			animationState.update(Gdx.graphics.getDeltaTime());
		}
	}
	
	/**
	 * 下一帧动画的执行速度
	 * 
	 * */
	public void setTimeScale( float ts ) {
		// The null check matters because dispose sets animationState to null.
		if ( animationState != null ) {
			animationState.setTimeScale(ts);
		}
	}
	
	public void dispose()
	{
		animationState = null;
		animationStateListener = null;
	}
}
