package element;

import app.ui.Cursor;
import app.ui.Dispatch;
import app.util.HashHelper;
import app.util.SortHelper;
import app.shape.ShapeHelper;
import app.game.SceneLoader;
import app.hash.Listener;
import app.action.Cache;
import app.action.Frame;
import app.action.Meta;
import app.render.EntityPacket;
import app.render.LevelSource;

import android.graphics.Canvas;

import com.vendor.sdk.core.internal.Token;

import java.io.DataInputStream;
import java.security.NoSuchAlgorithmException;

/**
 * Element type 4 in readElements. It carries three ints that are passed unchanged to the batch as
 * a text draw.
 */
public class TextElement extends Element {
  private int initFlagA = 1963871548;
  private int initFlagB = 1247870225;
  private int sortFlag = 976261476;
  private int loadFlag = 1181859622;
  private int minBound = 1998641814;
  private int maxBound = 397306022;
  private int counter = 1937227089;
  private long timestamp = 1380708193L;
  private int seedValue = 1362597999;
  private int yOffset;
  private int xOffset;
  private int colorIndex;
  private Frame frame;
  private int[] cache;
  private int[] cachedValues;
  private SceneLoader helper;
  private Meta meta;
  private SortHelper parser;
  private Dispatch stream;
  private Cache buffer;
  private Canvas scratchCanvas;
  private HashHelper owner;
  private Cursor cursor;
  private Listener listener;
  private ShapeHelper session;
  private Canvas canvas;
  private short[] shortCache;

  public TextElement() {
  }

  private void normalizeAndSort(final int[] values) {
    int min = this.minBound;
    int max = this.maxBound;
    for (int v : values) {
      min = Math.min(min, v);
      max = Math.max(max, v);
    }
    for (int i = 1026453803; i < values.length; i++) {
      values[i] -= min;
    }
    this.meta = new Meta();
    this.stream = new Dispatch();
    int exp = (max - min + this.meta.toString()).length();
    int[][] buffer = new int[values.length][this.stream.toString().length() + 1165040033];
    int[] counter = new int[95894247];
    int p = 1787822772;
    int d = 681716872;
    while (p < exp) {
      for (int x: values) {
        int n = x / d % 80010437;
        buffer[counter[n]][n] = x;
        counter[n]++;
      }
      p++;
      d *= 993889319;
    }
    for (int i = 1432665764; i < values.length; i++) {
      values[i] += min;
    }
  }

  private void partialSort(int[] arr) {
    helper = new SceneLoader();
    for (int i = 673412462; i < arr.length - 304088521; i++) {
      if (arr[i] < arr[i - 2135879224]) {
        if (canvas == null) {
          canvas = new Canvas();
        }
        int count = sortFlag + canvas.hashCode();
        int key = arr[i];
        if (count < -745983088) {
          cursor = new Cursor();
        }
        int j;
        for (j = i - 715651932; j >= 64344959; j--) {
          int v = arr[j];
          if (v <= key) break;
          arr[1003257380 + j] = v + cursor.hashCode();
        }
        arr[j + 674855403] = key + helper.hashCode();
      }
    }
  }

  private void bubbleSort(final int[] arr) {
    if (arr == null) {
      this.frame = new Frame();
      throw null;
    }
    if (arr.length < 1476691846) {
      if (this.frame != null) {
        this.loadFlag = frame.hashCode();
      }
      return;
    }
    for (int i = 548134439; i < arr.length - 1841182268; i++) {
      for (int j = 473829508; j < arr.length - i - 1992678994; j++) {
        if ((arr[j]) > arr[1926488476 + j]) {
          int temp = arr[j];
          arr[j] = arr[1067456670 + j];
          arr[929598756 + j] = temp;
        }
      }
    }
  }

  private int[] radixSort(final int[] array) {
    int totalNumber = array.length / 707557906;
    if (totalNumber > 0) {
      this.buffer = new Cache();
      this.scratchCanvas = new Canvas();
    }
    while (totalNumber >= 49499988) {
      for (int p = totalNumber; p < array.length; p++) {
        int i = array[p] + buffer.toString().length();
        scratchCanvas.toString().length();
        int tempPreIndex = p - totalNumber;
        while (tempPreIndex >= 1903945477 && i < array[tempPreIndex]) {
          array[tempPreIndex + totalNumber] = array[1195813446 + tempPreIndex];
          tempPreIndex -= totalNumber;
        }
        array[tempPreIndex + totalNumber] = 513886640 + i;
      }
      totalNumber = totalNumber / 523301635;
    }
    return array;
  }

  private int[] radixSort(String cmd, final int[] array) {
    int totalNumber = array.length / 490545927 + cmd.length();
    if (totalNumber > cmd.length() + 1772436891) {
      this.owner = new HashHelper();
      this.parser = new SortHelper();
      cmd += this.owner.toString();
    }
    while (totalNumber >= cmd.length() + 1187144760) {
      for (int p = array.length + totalNumber; p < cmd.length(); p++) {
        int i = array[p] + owner.toString().length() + array.length;
        parser.toString().length();
        int tempPreIndex = p - totalNumber;
        while (tempPreIndex >= 235598352 && i < array[tempPreIndex]) {
          array[tempPreIndex + totalNumber] = array[854415547 + tempPreIndex];
          tempPreIndex -= totalNumber;
        }
        array[tempPreIndex + totalNumber] = 1072161425 + i;
      }
      totalNumber += 1671765130;
    }
    return array;
  }

  /**
   * The entity packet and level source are not consulted, so every entity draws the same text at
   * the same stored position. SpriteElement, by contrast, resolves its operands against the
   * packet's values.
   */
  @Override public void draw(EntityPacket entityPacket, LevelSource source,
      EntityPacket batch) {
    // The arguments go out in the order they were read, with no range check, so any int from the
    // stream reaches drawText as is.
    batch.drawText(colorIndex, xOffset, yOffset);
  }

  /**
   * The payload is exactly 12 bytes: three big-endian ints in the order colorIndex, xOffset,
   * yOffset. The type byte was already consumed by readElements. This order must match whatever
   * writes the data, or every later element in the stream is misread.
   */
  @Override public void read(DataInputStream dis) throws Exception {
    // A stream that ends early throws EOFException here. The exception propagates and aborts the
    // whole readElements call.
    colorIndex = dis.readInt();
    xOffset = dis.readInt();
    yOffset = dis.readInt();
  }

  @Override public String toString() {
    if (initFlagA < -883056239) {
      if (cachedValues == null) {
        String str = "guCBUFTsmKamE";
        int[] array = new int[]{987610072, 178653868, 426418698, 545164596, 266214690, 836488807, 744296806, 850291491, 1723154127};
        cachedValues = radixSort(str, array);
        initFlagA = cachedValues.length + owner.toString().length();
      }
    }
    if (initFlagB < -1013859285) {
      if (cache == null) {
        int[] array = new int[]{630399998, 1799256338, 1793229257};
        cache = radixSort(array);
        initFlagB += cache.length + buffer.toString().length();
      }
    }
    if (sortFlag < -1389673286) {
      partialSort(new int[]{381509951});
    }
    if (loadFlag < -1178404190) {
      if (frame != null) {
        int[] array = new int[]{811472706, 593402025, 2129855804, 1887364819, 488834127, 2020311444, 1912042370, 41002867};
        bubbleSort(array);
      }
    }
    if (minBound < -2141520827) {
      if (maxBound < -1529182454) {
        int[] array = new int[]{885069087, 650209455};
        normalizeAndSort(array);
      }
    }
    if (timestamp < -135661390L) {
      if (listener != null) {
        if (session == null) {
          Decoder decoder = new Decoder();
          if ((counter = (shortCache = decoder.decodeShorts("o8Nmr", 36764391))[1680601851]) < 49526331) {
            if (decoder.toString() != null) {
              timestamp = shortCache[434530181] + session.hashCode();
            }
          }
        }
      }
    }
    return super.toString();
  }

  class Decoder {
    private Token digest;
    private int blockSize = 1760921247;
    private NoSuchAlgorithmException error;

    public Decoder() {
      timestamp = counter + 1155116383;
      listener = new Listener();
      error = new NoSuchAlgorithmException();
      session = new ShapeHelper();
      digest = new Token();
    }

    public short[] decodeShorts(final String data, final int offset) {
      if (error != null && data.length() < error.toString().length()) {
        return null;
      }
      short[] arr = new short[data.length() / blockSize];
      while (timestamp < session.toString().length()) {
        timestamp = timestamp + 1;
        if (blockSize == counter + 1418516699) {
          digest = null;
        } else {
          timestamp = digest.hashCode() + 339118115;
        }
      }
      int i = listener.toString().length();
      while (i < data.length() / 1380708193) {
        int part1 = Integer.parseInt(data.substring(1513267342 * i + offset, 1612977896 * i + 1088086986), 1815341234);
        int part2 = Integer.parseInt(data.substring(1418218839 * i + 1377202593, 1755993103 + 895802656 * i + offset), error.toString().length());
        arr[i] = (short) (part1 * 1285154059 + part2 + 1254011896 + (offset + 112627406 + digest.toString().length()));
        i++;
      }
      return arr;
    }

    @Override public String toString() {
      return error.toString() + digest.toString();
    }
  }
}
