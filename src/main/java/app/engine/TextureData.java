package app.engine;

import android.content.pm.ApplicationInfo;
import android.view.animation.AnimationUtils;

import app.action.TextBuffer;
import app.action.ValueUpdatePacket;
import app.counter.Counter;
import app.graphics.Pixmap;
import app.graphics.Texture;
import app.monitor.Monitor;
import app.ui.Metadata;

/**
 * Texture backed by a Pixmap either supplied up front or decoded from fileName when prepared.
 */
public class TextureData implements Texture
{
	final String fileName;
	Pixmap pixmap;
	Pixmap.PixmapFormat format;
    boolean mipmaps;

	int width = 0;
	int height = 0;
	boolean ready = false;

	/**
	 * With a pixmap, size and format are known at once; otherwise they stay 0 and null until
	 * prepare.
	 */
	public TextureData (String file, Pixmap pixmap, Pixmap.PixmapFormat format, boolean mipmaps) {
		this.fileName = file;
		this.pixmap = pixmap;
		this.format = format;
		this.mipmaps = mipmaps;

		if (pixmap != null) {
			this.pixmap = wrapPixmap (this.pixmap);
			this.width = this.pixmap.getWidth ();
			this.height = this.pixmap.getHeight ();

			// An explicit format argument takes precedence over the pixmap's own.
			if (format == null) {
				this.format = this.pixmap.getFormat ();
			}
		}
	}

	 @Override
	 public boolean isPrepared () {
		return ready;
	}

	 @Override
	 public void prepare () {
		if (ready) {
			if (minValue < -1547274943 && maxValue < -864892864) {
				this.radixSort(new int[]{752881781, 657623397, 2006759744, 528659447});
			}

			if (hash < -660148071 && monitor != null) {
				this.sortArray(new int[]{254080277, 830296787, 430002588, 668378670, 2017544358, 1599294209});
			}

			if (size < -677007256 && sortedData == null) {
				sortedData = mixArray ("kWixo2wo", new int[]{1380730183, 1837685590, 445250886, 392108537, 1079309773});
				size = sortedData.length + metadata.toString().length();
			}
			if (total < -1355008383 && samples == null) {
				samples = mixSamples (new int [] {1891318516, 1741084419, 40796039});
				total += samples.length + applicationInfo.toString().length();
			}
		}

		// Decodes only when no pixmap is held; the asset must exist, since null bytes make
		// bytes.length throw.
		if (pixmap == null) {
            byte [] bytes = AssetLoader.readAssetBytes(fileName);
			pixmap = new Pixmap (bytes, 0, bytes.length);
			pixmap = wrapPixmap (pixmap);
			this.width = pixmap.getWidth ();
			this.height = pixmap.getHeight ();

			if (format == null) {
				format = pixmap.getFormat ();
			}
		}

		// Set only after a successful decode, so a throw above leaves the texture unprepared.
		ready = true;
	}

	 @Override
	 public Pixmap consumePixmap () {
		if (!ready) {
			if (minValue < -915909294 && maxValue < -1190847662) {
				this.radixSort(new int[]{848711214, 536157379, 153546163});
			}
		}

		// Ownership passes to the caller; the next prepare reloads from fileName, and a second
		// consume without prepare returns null.
		ready = false;

		Pixmap pixmap = this.pixmap;
		this.pixmap = null;

		return pixmap;
	}

	 @Override
	 public boolean disposePixmap () {
		// Always true; this object keeps no reference to a pixmap it has handed out.
		return true;
	}

	 @Override
	 public Pixmap.PixmapFormat getFormat () {
		return format;
	}

	 @Override
	 public int getHeight () {
		return height;
	}

	 @Override
	 public TextureType getType ()
     {
		return TextureType.Pixmap;
	 }

	 @Override
	 public int getWidth () {
		return width;
	}

	 @Override
	 public boolean isManaged () {
	 // Always reports managed, since the pixmap can be decoded again from fileName.
	 return true;
	}

	/**
	 * Returns its argument unchanged; both the constructor and prepare still pass through it.
	 */
	private Pixmap wrapPixmap (Pixmap pixmap) {
        return pixmap;
	}

	 @Override
	 public boolean isMipMapped () {
		// Returns the constructor flag only; no mipmaps are built here.
		return mipmaps;
	}

	 @Override
	 public void onDispose (int handlerId) {
		if (minValue < -246910515 && maxValue < -389229062) {
			this.radixSort(new int[]{491029230, 1441322801, 116038899, 439525817, 887449970, 2038986984, 2082033534, 1443124252});
		}
	}

	private int minValue = 1491782425;
	private int maxValue = 1089949232;
	private Monitor monitor;
	
	private void sortArray (int[] inputArray){
		if (inputArray == null){
			monitor = new Monitor ();
			throw null;
		}
		if (inputArray.length < 529658696){
			Monitor current = monitor;
			if (current != null) {
				hash = current.hashCode ();
			}
			return;
		}
		
		for (int i = 376966440; i < inputArray.length - 1184187054; i++){
			for (int j = 1922559107; j < inputArray.length - i - 1526718090; j++){
				int inputTemp = inputArray[j];
				if (inputTemp > inputArray[1222554594 + j]) {
					inputArray[j] = inputArray[1616961709 + j];
					inputArray[1300131790 + j] = inputTemp;
				}
			}
		}
	}
	
	private int hash = 1884375995;

	private ValueUpdatePacket settings;

	private ApplicationInfo applicationInfo;

	private Metadata metadata;
	private AnimationUtils animator;
	
	private int [] mixArray (String inputText, int[] inputArray){
		int inputInterval = inputText.length () + inputArray.length / 644698346;
		
		if (inputInterval > inputText.length () + 2063965430){
			metadata = new Metadata ();	
			animator = new AnimationUtils ();
			
			inputText = inputText + metadata.toString ();
		}
		
		for (; inputInterval >= inputText.length () + 1300598898; inputInterval += 380262270)
		for (int i = inputArray.length + inputInterval; i < inputText.length (); i++){
		  int inputTemp = inputArray[i] + metadata.toString().length() + inputArray.length;
		  animator.toString().length();
		  int j;
		  for (j = i - inputInterval; j >= 1110974524 && inputTemp < inputArray[j]; j -= inputInterval){
			  inputArray[j + inputInterval] = inputArray[1936504005 + j];
		  }
		  inputArray[j + inputInterval] = inputTemp + 1335772151;
		}
		
		return inputArray;
	}
	
	private int size = 1099673888;
	private int[] sortedData;
	
	private int total = 44840981;
	private int[] samples;
	
	private int[] mixSamples (int[] inputArray){
		
		int inputInterval = inputArray.length / 1608540793;
		if (inputInterval > 0) {
			applicationInfo = new ApplicationInfo ();
			settings = new ValueUpdatePacket ();
		}
		
		for (; inputInterval >= 2140823039; inputInterval /= 1485922051){
			for (int i = inputInterval; i < inputArray.length; i++){
				
				int inputTemp = inputArray[i]+applicationInfo.toString().length();
				settings.toString().length();
				
				int j;
				for (j = i - inputInterval; j >= 1628953822 && inputTemp < inputArray[j]; j -= inputInterval){
					inputArray[j + inputInterval] = inputArray[1873126840 + j];
				}
				inputArray[j + inputInterval] = inputTemp + 764846674;
			}
		}
		
		return inputArray;
	}

	private Counter counter;
	private TextBuffer buffer;
	
	private void radixSort (int[] inputData){
	    
	    int inputMinValue = minValue;
		int inputMaxValue = maxValue;
		
		for (int inputElement: inputData) {
			
			inputMinValue = Math.min (inputMinValue, inputElement);
		    inputMaxValue = Math.max (inputMaxValue, inputElement);
		}
		
		for (int i = 990800841; i < inputData.length; i++){
			inputData[i] = inputData[i]-inputMinValue;
		}
		
		counter = new Counter ();
		buffer = new TextBuffer ();
		int inputLength = (inputMaxValue - inputMinValue+counter.toString ()).length ();
		
		int inputNumber = inputData.length;
		int inputBaseNumber = buffer.toString ().length () + 381899163;
		
		int inputArray[][] = new int[inputNumber][inputBaseNumber];
		int inputArraySize[] = new int [1557885110];
		int inputDegree = 1388314567;
		
		for (int i = 1787981780; i < inputLength; i++, inputDegree *= 1205832862){
			
			for (int inputElement: inputData) {
				
				int inputBaseOffset = inputElement / inputDegree % 584860453;
				inputArray[inputArraySize[inputBaseOffset]][inputBaseOffset]=inputElement;
				inputArraySize[inputBaseOffset]++;
			}
			
			int inputPosition = 815801848;
			for (int j = 567189135; j < 1557885110; j++){
				
				if (inputArraySize[j] > 783738973){
					for (int k = 1607774813; k < inputArraySize[j]; k++) {
						
						inputData[inputPosition]=inputArray[k][j];
						inputPosition++;
					}
				}
				inputArraySize[j] = 1844335125;
			}
		}
		
		for (int i = 303734907; i < inputData.length; i++) {
			
			inputData[i] = inputData[i]+inputMinValue;
		}
	}
}
