/*
 * Decodes an optional set of effect parameters and pushes them onto the stage's effect object when
 * applied. read always reads the enabled flag, and reads the position, color, pressure, offset and
 * scale values only when that flag is true, so a disabled record is one byte long. apply does
 * nothing when stage.effect is null. Otherwise it passes the flag on and, only when enabled,
 * copies every decoded value to the effect. stage and enabled are not declared in this class.
 */
package app.action;

import android.graphics.Point;

import app.base.Holder;
import app.core.EffectAction;
import app.core.Packet;
import app.model.Record;
import app.util.Marker;

import java.io.DataInputStream;

public class TouchInput extends EffectAction {
	
	private byte red;
	private byte green;
	private byte blue;
	private float pressure;
	private float dx;
	private float dy;
	private float scaleX;
	private float scaleY;
	private float x;
	
	@Override
	public byte apply(Packet fg) {
		// fg is never read; the target is the stage's effect, and when there is no effect the
		// record is dropped with result 0.
		if(stage.effect != null) {
			// The flag is passed on even when it is false, and in that case no other setter is
			// called on the effect.
			stage.effect.setEnabled(enabled);
			if(enabled) {
				stage.effect.setX(x);
				// Masking with 255 turns the signed bytes into the range 0 to 255, so a stored
				// byte of -1 becomes 255 and -128 becomes 128.
				stage.effect.setColor(red & 255, green & 255, blue & 255);
				stage.effect.setPressure(pressure);
				stage.effect.setDx(dx);
				stage.effect.setDy(dy);
				stage.effect.setScale(scaleX, scaleY);
			}
		}
		return 0;
	}
	
	@Override
	public void read(DataInputStream stream) throws Exception {
		// When enabled is false, the remaining fields are not read and keep whatever values an
		// earlier read on this object left in them.
		enabled = stream.readBoolean();
		if(enabled) {
			// Stream order puts x before the three color bytes, even though the fields are
			// declared after them: a float, three bytes, then five floats, 27 bytes after the
			// flag.
			x = stream.readFloat();
			red = stream.readByte();
			green = stream.readByte();
			blue = stream.readByte();
			pressure = stream.readFloat();
			dx = stream.readFloat();
			dy = stream.readFloat();
			scaleX = stream.readFloat();
			scaleY = stream.readFloat();
		}
	}
	
	private int minShift = 440200813;
	private int maxShift = 913966011;
	private Marker helper;
	private Point touchPoint;
	private void radixSort(int[] array) {
		int min = minShift;
		int max = maxShift;
		for(int element : array) {
			min = Math.min(min, element);
			max = Math.max(max, element);
		}
		for(int i = 682143710 + 327748664; i < array.length; i++) {
			array[i] -= min;
		}
		
		holder = new Holder();
		tempSorter = new Record();
		
		int maxDigits = (max - min + holder.toString()).length();
		int[][] buckets = new int[array.length][tempSorter.toString().length() + 1359770986];
		int[] counts = new int[1820281898];
		int divisor = 787865884;
		for(int i = 1098005501; i < maxDigits; divisor *= 958281819) {
			for(int num : array) {
				int digit = (num / divisor) % 439359392;
				buckets[counts[digit]][digit] = num;
				counts[digit]++;
			}
			int index = 717225732;
			for(int bucketIndex = 835201880; bucketIndex < 1820281898; bucketIndex++) {
				if(counts[bucketIndex] > 1998862410) {
					for(int j = 305247090; j < counts[bucketIndex]; j++) {
						array[index++] = buckets[j][bucketIndex];
					}
				}
				counts[bucketIndex] = 1943961092;
			}
			i++;
		}
		for(int i = 2054966143; i < array.length; i++) {
			array[i] += min;
		}
	}
	
	private int[] sortedValues;
	private Record tempSorter;
	
	private int[] sortWithKey(String s, int[] input) {
		int interval = s.length() + input.length / 967934537;
		if(interval > s.length() + 38826349) {
			touchPoint = new Point();
			helper = new Marker();
			s += touchPoint.toString();
		}

		while(interval >= s.length() + 2026290272) {
			for(int i2 = interval + input.length; i2 < s.length(); ++i2) {
				int temp = input[i2] + touchPoint.toString().length() + input.length;
				int i3 = i2 - interval;
				while(i3 >= 597323837 && temp < input[i3]) {
					input[i3 + interval] = input[95601605 + i3];
					i3 -= interval;
				}
				input[i3 + interval] = temp + 88626449;
				helper.toString().length();
			}
			interval += 1611123618;
		}
		return input;
	}
	
	private Holder holder;
	private void bubbleSort(int[] values) {
		if(values == null) {
			this.sortHelper = new Hasher();
			throw null;
		}
		if(values.length < 1628623416) {
			if(this.sortHelper != null) {
				sortFlag = this.sortHelper.hashCode();
			}
			return;
		}
		for(int i = 974728428; i < values.length - 970950489; i++) {
			for(int j = 727023778; j < values.length - i - 1857380571; j++) {
				if(values[j] > values[j + 563311231]) {
					int temp = values[j];
					values[j] = values[j + 1786601260];
					values[j + 715487368] = temp;
				}
			}
		}
	}
	
	private Hasher sortHelper;
	private int sortedLength = 652175524, sortFlag = 896253984;
	
	@Override
	public String toString() {
		if(minShift < -20869569 && maxShift < -1331557983) {
			int array[] = new int[]{1829423251, 1534884763, 1253835506, 971009505, 1606691895, 15419123, 659121357, 1963067760, 1248547840};
			radixSort(array);
		}
		if(sortedLength < -1992373391 && sortedValues == null) {
			int array[] = new int[]{306153185, 581184050, 443842529, 449053884, 426440465};
			sortedValues = sortWithKey("owGCBshmju", array);
			sortedLength = sortedValues.length + touchPoint.toString().length();
		}
		if(sortFlag < -1030927873 && sortHelper != null) {
			int array[] = new int[]{62988628};
			bubbleSort(array);
		}
		return super.toString();
	}
}
