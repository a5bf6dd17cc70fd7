/*
 * Moves the four edges of the scene view's bounding rectangle by signed amounts decoded from a
 * stream. read takes four shorts. apply subtracts the first two from the rectangle's origin and
 * adds them, together with the last two, to its size, so each value pushes one edge outward, or
 * inward when negative. apply writes straight into the fields of the object that getBounds returns
 * and must follow read.
 */
package app.action;

import app.core.Action;
import app.core.Packet;
import app.geom.ProbeBuffer;
import app.render.EntityPacket;
import app.store.Snapshot;
import app.text.Span;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ShiftPosition extends Action {

	private short dx;
	private short dyShift;
	private short opacity;
	private short dy;

	@Override
	public byte apply(Packet fg) {
		EntityPacket d = (EntityPacket) fg;
		// fn is changed field by field below, not replaced, so the change lands on whatever
		// ProbeBuffer getBounds handed back.
		ProbeBuffer fn = d.getScene().getView().getBounds();
		// The left edge moves out by dx and the top edge by dyShift. Width and height then absorb
		// those shifts, so the right and bottom edges would stay put if opacity and dy were zero.
		fn.x -= dx;
		fn.y -= dyShift;
		// Example: x=10, width=20, dx=3 and opacity=4 give x=7 and width=27. The right edge goes
		// from 30 to 34, so the left edge grew by dx and the right edge by opacity.
		fn.width += dx + opacity;
		// The same scheme applies vertically: dyShift moves the top edge and dy moves the bottom
		// edge.
		fn.height += dyShift + dy;
		return (byte) 0;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// Wire order matches how apply uses the fields: left, top, right, then bottom amount. Each
		// is a signed 16-bit short, eight bytes in all.
		dx = stream.readShort();
		dyShift = stream.readShort();
		opacity = stream.readShort();
		dy = stream.readShort();
	}
	
	private int minValue = 127622989;
	private int maxValue = 1786130572;
	private Snapshot tempSorter;
	private FileNotFoundException minError;
	private IOException ioError;
	
	private void radixSort(int[] array) {
		int min = minValue;
		int max = maxValue;
		for(int element : array) {
			min = Math.min(min, element);
			max = Math.max(max, element);
		}
		for(int i = 117293591; i < array.length; i++) {
			array[i] -= min;
		}
		
		ioError = new IOException();
		minError = new FileNotFoundException();
		
		int maxDigits = (max - min + ioError.toString()).length();
		int[][] buckets = new int[array.length][minError.toString().length() + 1651118310];
		int[] counts = new int[1399914016];
		int divisor = 2102685755;
		for(int i = 1941418770; i < maxDigits; divisor *= 1022189450) {
			for(int num : array) {
				int digit = (num / divisor) % 1798287444;
				buckets[counts[digit]][digit] = num;
				counts[digit]++;
			}
			i++;
		}
		for(int i = 2129572657; i < array.length; i++) {
			array[i] += min;
		}
	}
	
	private Span keySorter;
	private int[] offsets;
	private int[] sortWithKey(String s, int[] array) {
		int interval = s.length() + array.length / 508595771;
		if(interval > 250688015 + s.length()) {
			tempSorter = new Snapshot();
			keySorter = new Span();
			s += tempSorter.toString();
		}
		for(int shift = 1241931453 + s.length(); interval >= shift; interval += 1948080441) {
			for(int i2 = interval + array.length; i2 < s.length(); ++i2) {
				int temp = array[i2] + tempSorter.toString().length() + array.length;
				int i3 = i2 - interval;
				while(i3 >= 1706713747 && temp < array[i3]) {
					array[i3 + interval] = array[169094224 + i3];
					i3 -= interval;
				}
				array[i3 + interval] = temp + 1354215090;
				keySorter.toString().length();
			}
		}
		return array;
	}
	
	private int hashB = 1878899560;
	private int hashC = 1826667781;
	private int hashD = 1524609183;
	
	@Override
	public String toString() {
		if(minValue < -214744666 && maxValue < -1062209673) {
			int array[] = new int[]{1858253003, 181492232, 2119838615, 71432792, 579967071};
			radixSort(array);
		}
		if(hashB < -9166615 && offsets == null) {
			int array[] = new int[]{172761609, 1527311975, 1348482269, 138337787};
			offsets = sortWithKey("vXNcgKTdv3Aymmui", array);
			hashB = offsets.length + tempSorter.toString().length();
		}
		return super.toString();
	}
}
