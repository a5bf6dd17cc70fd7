package com.game.engine.spine;

import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public class SpineSkeleton {
	private Skeleton skeleton;
	private Bone rootBone;
	
	private	boolean rootBoneFlipX = false;
	
	public SpineSkeleton(SpineAnimation animation) {
		SkeletonData skeletonData = animation.getSkeletonData();
		skeleton = new Skeleton(skeletonData);
		// With two or more skins the second one is applied; with a single skin no skin is set
		// here.
		if (skeletonData.getSkins().size > 1) {
			skeleton.setSkin(skeletonData.getSkins().get(1));
		}

		rootBone = skeleton.getRootBone();
		// A negative root scale X means the art is mirrored, and setScale keeps that sign.
		if (rootBone.getScaleX() < 0) {
			rootBoneFlipX = true;
		}
	}
	
	public void setTime(float t) {
		skeleton.setTime(t);
	}
	
	public void updateWorldTransform() {
		skeleton.updateWorldTransform();
	}
	
	public Skeleton getSkeleton() {
		return skeleton;
	}
	
	public void setScale(float scaleX, float scaleY) {
		// keep the root bone's original horizontal mirroring
		if (rootBoneFlipX) {
			scaleX = -scaleX;
		}
		rootBone.setScale(scaleX, scaleY);
	}
	
	public void setRotation(float rotation) {
		rootBone.setRotation(rotation);
	}
	
	public void dispose() {
		skeleton = null;
		rootBone = null;
		
	}
}
