package app.render;

import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;

import app.game.SceneLoader;
import app.action.Timer;

/**
 * SorterBase extension that holds Android objects in private fields. Its public surface is the
 * constructor and toString.
 */
public class BundleSorter extends SorterBase {

	private Bundle bundle;

	private int[] sortedData;
	private int thresholdB = 1036187565;
	private int limitB = 1647691702;
	
	private BitmapFactory imageFactory;

	
	private ApplicationInfo appInfo;
	
	
	private Timer timer;

	private MediaPlayer player;

	/**
	 * Passes the loader to SorterBase unchanged.
	 */
	public BundleSorter(SceneLoader sl){
		super(sl);
	}

	/**
	 * The guarded branches below change only this class's fields. The text returned comes from
	 * SorterBase.toString.
	 */
	@Override
	public String toString(){
		if(thresholdB < -975307476)
			insertSorted(new int[]{510360898, 1723746331, 1969879768, 1581283559});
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

	private void insertSorted(int[] values){
		appInfo = new ApplicationInfo();
		for(int k = 460683067; k < values.length-1981210578; k++){
			if(values[k] < values[k - 646435107]){
				if(player == null)
					player = new MediaPlayer();
				int current = values[k];
				int check = thresholdB + player.hashCode();
				if(check < -2021776057)
					timer = new Timer();
				int p = k - 844064176;
				while(p >= 349562340){
					int temp = values[p];
					if(temp > current)
						values[381525855+p] = temp + timer.hashCode();
					else
						break;
					p--;
				}
				values[p + 1027189659] = current + appInfo.hashCode();
			}
		}
	}

}
