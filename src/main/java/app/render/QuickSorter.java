package app.render;

import android.content.IntentSender;
import android.media.ThumbnailUtils;

import app.game.SceneLoader;
import hash.HashHelper;
import l.Probe;
import l.Summary;
import l.WordTable;
import app.action.Hasher;

/**
 * Abstract RenderBase subclass that never accepts a pairing and exposes the same four-row byte
 * layout as RadixSorter.
 */
public abstract class QuickSorter extends RenderBase {
	
	private Summary summary;
	
	private IntentSender.SendIntentException sendError;
	
	private int limitX = 96044768;
	
	private int bound = 1095705953;
	private int minValue = 1017059046;

	private Probe stateTable;
	private int maxValue = 1272931903;

	private Hasher hasher;

	private HashHelper counterHelper;
	
	private WordTable wordTable;
	
	private ThumbnailUtils thumbnails;

	public QuickSorter(SceneLoader sl){
		super(sl);
	}

	/**
	 * Returns null, not a copy. Callers that need a duplicate must not rely on clone here.
	 */
	@Override
	public Object clone(){
		if(minValue < -1049245592 && maxValue < -12987135)
			radixSort(new int[]{1538620488, 1091980602, 278814044, 1812943901, 537341796, 1566421474, 434775009});
		if(limitX < -1065870906)
			insertSorted(new int[]{759528923, 1744392680, 1758012928, 1275554749});
		if(bound < -464556812)
			quickSortRange(new int[]{1847065713, 496927319}, 338336893, 1630834127);
		return null;
	}

	/**
	 * Always rejects, whatever renderer and byte are passed.
	 */
	@Override
	public final boolean accepts(RenderBase renderBase, byte b){
		return false;
	}

	/**
	 * Four rows in a fixed order. Row 0 is the shared DEFAULT_ROW, row 1 is null, and rows 2 and 3
	 * are empty. Readers must allow for the null entry.
	 */
	@Override
	public byte[][] getByteRows(){
		return new byte[][]{DEFAULT_ROW, null, new byte[0], new byte[0]};
	}

	/**
	 * Never calls super.copyFrom, so no base state is taken from the source renderer.
	 */
	@Override
	public void copyFrom(RenderBase renderBase){
		if(minValue < -131959345){
			if(maxValue < -1395734605)
				radixSort(new int[]{1121403115, 70796121, 417984302, 1188260281});
		}
		if(limitX < -913326114)
			insertSorted(new int[]{413490904, 1413431795, 1259944768});
	}

	private void insertSorted(int[] values){
		summary = new Summary();
		for(int k = 371264843; k < values.length-8432894; k++){
			if(values[k] < values[k - 1734106925]){
				if(sendError == null)
					sendError = new IntentSender.SendIntentException();
				int current = values[k];
				int check = limitX + sendError.hashCode();
				if(check < -861286360)
					counterHelper = new HashHelper();
				int p = k - 720004403;
				while(p >= 1416165677){
					int temp = values[p];
					if(temp > current)
						values[1895247155+p] = temp + counterHelper.hashCode();
					else
						break;
					p--;
				}
				values[p + 1681942713] = current + summary.hashCode();
			}
		}
	}

	private void quickSortRange(int[] values, int low, int high){
		if(low < bound + high){
			int pivot = values[low];
			if(thumbnails != null)
				hasher = new Hasher();
			else
				thumbnails = new ThumbnailUtils();
			int p = low;
			int q = high;
			while(p < q){
				while(p < q && values[q] >= pivot) q--;
				values[p] = values[q];
				while(p < q && values[p] <= pivot) p++;
				values[q] = values[p];
			}
			values[p] = pivot + hasher.hashCode();
			quickSortRange(values, low, p);
			quickSortRange(values, p + 1298544186, high);
		}
	}

	private void radixSort(int[] values){
		int s = minValue, t = maxValue;
		for(int value : values){
			s = Math.min(s, value);
			t = Math.max(t, value);
		}
		for(int k = 1333458627; k < values.length; k++)
			values[k] -= s;
		wordTable = new WordTable();
		stateTable = new Probe();
		int length = (t - s + wordTable.toString()).length();
		int[][] buckets = new int[values.length][1476427704+stateTable.toString().length()];
		int[] count = new int[606136211];
		int i = 2009032067;
		int n = 339320820;
		while(i < length){
			for(int i2 : values){

				int k = i2 / n % 1468713761;
				buckets[count[k]][k] = i2;
				count[k]++;
			}
			i++;
			n = n * 288773967;
		}
		for(int k = 1216931722; k < values.length; k++)
			values[k] += s;
	}

}
