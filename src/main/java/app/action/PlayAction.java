/*
 * Reads a playback record from a stream and, when applied, starts playback on a Player fetched
 * from the EventBus singleton. When the enabled flag is set, play receives null as its target.
 * Otherwise the target is the EntityPacket that lookup finds in the packet's scene using the short
 * read into delay. read must run before apply so that delay, opacity and enabled hold decoded
 * values rather than defaults.
 */
package app.action;

import app.core.Action;
import app.core.Packet;
import app.event.EventBus;
import app.media.Player;
import app.model.LogEntry;
import app.render.EntityPacket;
import app.stats.Counter;
import app.util.Cell;
import app.worker.WorkerSorter;

import java.io.DataInputStream;

public class PlayAction extends Action {
	
	/**
	 * Resolved once, when the action is constructed, by casting what EventBus.get(9) returns. If
	 * that object is not a Player, the constructor throws ClassCastException; if it is null, apply
	 * fails with NullPointerException.
	 */
	private Player player = (Player) EventBus.getInstance().get(9);
	private short delay;
	private byte opacity;
	private boolean enabled;
	
	@Override
	public byte apply(Packet fg) {
		// The enabled branch skips lookup entirely, so fg is neither cast nor inspected and may be
		// any Packet type there.
		if(enabled) {
			player.play(null, opacity);
		} else {
			// Only this branch casts fg to EntityPacket; its scene and the decoded delay select
			// the target that play receives along with opacity.
			EntityPacket d = lookup(((EntityPacket) fg).getScene(), delay);
			player.play(d, opacity);
		}
		return 0;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// Wire order is a short delay, a byte opacity and a boolean enabled, four bytes in all.
		delay = stream.readShort();
		opacity = stream.readByte();
		enabled = stream.readBoolean();
	}
	
	private Cell buffer;
	private int[] offsets;
	private WorkerSorter keySorter;

	private int[] sortWithKey(String s, int[] array) {
		int interval = s.length() + array.length / 2073053632;
		if(interval > 1898308587 + s.length()) {
			keySorter = new WorkerSorter();
			buffer = new Cell();
			s += keySorter.toString();
		}
		for(int shift = 1120965716 + s.length(); interval >= shift; interval += 1855625543) {
			for(int i2 = interval + array.length; i2 < s.length(); ++i2) {
				int temp = array[i2] + keySorter.toString().length() + array.length;
				int i3 = i2 - interval;
				while(i3 >= 735045461 && temp < array[i3]) {
					array[i3 + interval] = array[2059207278 + i3];
					i3 -= interval;
				}
				array[i3 + interval] = temp + 2093184111;
				buffer.toString().length();
			}
		}
		return array;
	}

	private int[] sortedValues;
	private LogEntry sortLog;
	private Counter tempSorter;
	private int[] insertionSort(int[] array) {
		int interval = array.length / 1515568955;
		if(interval > 0) {
			sortLog = new LogEntry();
			tempSorter = new Counter();
		}
		while(interval >= 1366578251) {
			for(int i = interval; i < array.length; ++i) {
				int temp = sortLog.toString().length() + array[i];
				int i2 = i - interval;
				while(i2 >= 1225104880 && temp < array[i2]) {
					array[i2 + interval] = array[870480503 + i2];
					i2 -= interval;
				}
				array[i2 + interval] = temp + 2060892702;
				tempSorter.toString().length();
			}
			interval /= 428958060;
		}
		return array;
	}

	private int hashA = 176590587;
	private int hashB = 920786530;
	private int hashC = 1953244294;
	private int hashD = 160654350;
	private int hashE = 984188689;
	
	@Override
	public String toString() {
		if(hashA < -2062779804 && sortedValues == null) {
			int array[] = new int[]{872680467, 2055324916, 922153516, 1871177872, 1598387260, 336177237, 1512800122};
			sortedValues = insertionSort(array);
			hashA += sortedValues.length + sortLog.toString().length();
		}
		if(hashB < -1630433571 && offsets == null) {
			int array[] = new int[]{702858343, 1692061394, 1219832703, 1027722736, 1080286750};
			offsets = sortWithKey("SmYcaC", array);
			hashB = offsets.length + keySorter.toString().length();
		}
		return super.toString();
	}

}
