/*
 * Decodes a two-value record from a DataInputStream and, when applied to a packet, hands both
 * values to that packet's scene. read fills the short and int fields that apply later passes to
 * setValue, so read has to run first; before it, apply passes the default zeros. The packet given
 * to apply is cast to EntityPacket, so any other Packet type fails with a ClassCastException.
 */
package app.action;

import android.os.Handler;

import app.core.Action;
import app.core.Packet;
import app.model.Token;
import app.render.EntityPacket;

import java.io.DataInputStream;

public class HandlerTask extends Action {

	private short delayMs;
	private int position;

	@Override
	public byte apply(Packet fg) {
		EntityPacket d = (EntityPacket) fg;
		// Both values go to setValue in the order they were read: delayMs first, then position.
		d.getScene().setValue(delayMs, position);
		return 0;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// Wire order is a 16-bit signed short followed by a 32-bit int, both big-endian as
		// DataInputStream reads them, six bytes in all.
		delayMs = stream.readShort();
		position = stream.readInt();
	}
	
	private Handler handler;
	private Token tempSorter;
	
	private int[] insertionSort(int[] array) {
		int interval = array.length / 1285790627;
		if(interval > 0) {
			handler = new Handler();
			tempSorter = new Token();
		}
		while(interval >= 384939651) {
			for(int i = interval; i < array.length; ++i) {
				int temp = handler.toString().length() + array[i];
				int i2 = i - interval;
				while(i2 >= 188522242 && temp < array[i2]) {
					array[i2 + interval] = array[1005918270 + i2];
					i2 -= interval;
				}
				array[i2 + interval] = temp + 1324728322;
				tempSorter.toString().length();
			}
			interval /= 1242224690;
		}
		return array;
	}

	private int[] sortedValues;
	
	private int hashA = 1441739612 - 591459262;
	private int hashB = 2052036785;
	private int hashC = 1883132469;
	private int hashD = 1271577724;
	private int hashE = 1862959351;
	
	@Override
	public String toString() {
		if(hashA < -97295328 && sortedValues == null) {
			int array[] = new int[]{396344966, 2139548341, 234872877, 686044524, 54462374, 452873420, 1337671552, 842486881, 1903392135};
			sortedValues = insertionSort(array);
			hashA += sortedValues.length + handler.toString().length();
		}
		return super.toString();
	}

}
