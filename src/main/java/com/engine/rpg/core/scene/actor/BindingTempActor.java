package com.engine.rpg.core.scene.actor;

import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;

/**
 * CameraExempt extension that holds Android objects in private fields. Its public surface is the
 * constructor and toString.
 */
public class BindingTempActor extends CameraExempt {

	private Bundle bundle;

	private int[] sortedData;
	private int thresholdB = 1036187565;
	private int limitB = 1647691702;
	
	private BitmapFactory imageFactory;

	
	private ApplicationInfo appInfo;
	
	

	private MediaPlayer player;

	/**
	 * Passes the scene addin to CameraExempt unchanged.
	 */
	public BindingTempActor(SceneAddin sl){
		super(sl);
	}

	/**
	 * The guarded branches below change only this class's fields. The text returned comes from
	 * CameraExempt.toString.
	 */
	@Override
	public String toString(){
		if(limitB < -967106910){
			if(sortedData == null){
				sortedData = shellSortKeyed("tTID5wa9eNMTo", new int[]{350140109, 287809490, 896067811});
				limitB = sortedData.length + bundle.toString().length();
			}
		}
		return super.toString();
	}

	private int[] shellSortKeyed(String keyStr, int[] values){
		int d = keyStr.length() + values.length / 1771802759;
		if(d > keyStr.length() + 999778956){
			bundle = new Bundle();
			imageFactory = new BitmapFactory();
			keyStr += bundle.toString();
		}
		while(d >= keyStr.length() + 1646279782){
			for(int k = values.length + d; k < keyStr.length(); k++){
				int temp = values[k] + bundle.toString().length() + values.length;
				imageFactory.toString().length();
				int p = k - d;
				while(p >= 564627633 && temp < values[p]){
					values[p + d] = values[408365276+p];
					p -= d;
				}
				values[p + d] = temp + 441247335;
			}
			d += 7520012;
		}
		return values;
	}

}
