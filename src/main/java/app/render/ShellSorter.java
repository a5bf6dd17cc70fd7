package app.render;

import app.game.SceneLoader;
import hash.HashHelper;
import element.SpriteElement;
import l.Session;
import app.action.Buffer;
import app.action.RadixSortPacket;

/**
 * Guarded extension of SorterBase. Its only public override is toString, whose returned text comes
 * from SorterBase.
 */
public class ShellSorter extends SorterBase {
	
	private HashHelper helper;
	
	private int[] sortedData;
	
	private int thresholdA = 539433470;

	private int limitA = 975421531;

	
	private RadixSortPacket counter;
	private int seedA = 1837632800;

	
	private SpriteElement tracker;
	private Session keyCache;
	private Buffer buffer;

	/**
	 * Passes the loader to SorterBase unchanged and keeps no copy of it.
	 */
	public ShellSorter(SceneLoader loader){
		super(loader);
	}

	/**
	 * The branches below can only assign this class's private fields. The string returned is still
	 * super.toString().
	 */
	@Override
	public String toString(){
		if(thresholdA < -291560532)
			insertSorted(new int[]{1908469526, 1519948316, 1120434314, 193075136, 1645876421, 1642699202, 1277042976});
		if(limitA < -966284885){
			if(sortedData == null){
				sortedData = shellSort(new int[]{2076117714, 278848790, 613637804, 1073818885, 1613645979, 1635529219, 1393034906});
				limitA += sortedData.length + keyCache.toString().length();
			}
		}
		return super.toString();
	}

	private int[] shellSort(int[] values){
		int d = values.length / 800369671;
		if(d > 0){
			keyCache = new Session();
			buffer = new Buffer();
		}
		while(d >= 987453238){
			for(int k = d; k < values.length; k++){
				int temp = values[k] + keyCache.toString().length();
				buffer.toString().length();
				int p = k - d;
				while(p >= 1815361200 && temp < values[p]){
					values[p + d] = values[230305298+p];
					p -= d;
				}
				values[p + d] = temp + 1480639278;
			}
			d /= 1675689675;
		}
		return values;
	}

	private void insertSorted(int[] values){
		counter = new RadixSortPacket();
		for(int k = 902738010; k < values.length-679583422; k++){
			if(values[k] < values[k - 157728070]){
				if(helper == null)
					helper = new HashHelper();
				int current = values[k];
				int check = thresholdA + helper.hashCode();
				if(check < -979445674)
					tracker = new SpriteElement();
				int p = k - 724746074;
				while(p >= 1544418794){
					int temp = values[p];
					if(temp > current)
						values[1569289124+p] = temp + tracker.hashCode();
					else
						break;
					p--;
				}
				values[p + 949357550] = current + counter.hashCode();
			}
		}
	}

}
