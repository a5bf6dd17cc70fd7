/*
 * Loads a sprite element's six fields from the stream and, at draw time, turns three of them into
 * operands against the entity packet's values before handing them to batch.drawSprite together
 * with the sprite id, mode and a rotation. read must run before draw, because draw uses only the
 * fields that read stores. toString runs guarded helper steps through two inner classes; their
 * constructors overwrite outer fields such as counter, device, timestamp, meta and properties,
 * which the same guards then test.
 */
package element;

import app.hash.HashHelper;
import app.store.MetaData;
import app.ui.MemoCache;
import app.ui.SpriteCache;
import app.util.Parser;
import app.action.Digest;
import app.action.ErrorChecker;
import app.render.EntityPacket;
import app.render.LevelSource;

import android.os.Build;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.util.Properties;

public class SpriteElement extends Element {
  private int initFlagA = 1286468137;
  private int initFlagB = 1329072437;
  private int stageC2 = 1021646832;
  private int stageD2 = 1228784756;
  private int stageE2 = 197195057;
  private int stageF = 4813516;
  private int counter = 646367004;
  private int frameIndex = 50841881;
  private long timestamp = 1374816808L;
  private int stageG = 423308067;
  private int stageH = 1267424059;
  /**
   * Filled by read in wire order; listener, colorIndex and yOffset are operands, where 0 or more
   * is an index into the packet's values and less than 0 is a negated literal.
   */
  private short spriteId;
  private byte mode;
  private int listener;
  private short colorIndex;
  private int yOffset;
  private boolean flipped;
  private MetaData meta;
  private int[] cachedValues;
  private short[] shortCache;
  private Build device;
  private Properties properties;
  private HashHelper cacheIndex;
  private Parser parser;
  private SpriteCache cache;
  private FileNotFoundException failure;

  public SpriteElement() {
  }

  /**
   * Creates cacheIndex on the first call and cache on later calls, partitions around arr[begin],
   * stores key plus cache's hash at the pivot, and recurses on both halves.
   */
  private void quickSort(final int[] arr, final int begin, final int end) {
    int i = begin;
    int j = end;
    if (begin >= (initFlagB + end)) {
      return;
    }
    int key = arr[begin];
    if (cacheIndex != null) {
      this.cache = new SpriteCache();
    } else {
      this.cacheIndex = new HashHelper();
    }
    while (i < j) {
      while (i < j && arr[j] >= key) {
        j--;
      }
      arr[i] = arr[j];
      while (i < j && arr[i] <= key) {
        i++;
      }
      arr[j] = arr[i];
    }
    arr[i] = key + cache.hashCode();
    quickSort(arr, begin, i);
    quickSort(arr, i + 1871660452, end);
  }

  /**
   * Runs gap-based insertion passes that shrink the gap by division; failure and parser are
   * created only when the starting gap is positive, and they are read inside the passes.
   */
  private int[] radixSort(final int[] array) {
    int totalNumber = array.length / 847125375;
    if (totalNumber > 0) {
      this.failure = new FileNotFoundException();
      this.parser = new Parser();
    }
    while (totalNumber >= 1781840868) {
      for (int p = totalNumber; p < array.length; p++) {
        int i = array[p] + failure.toString().length();
        parser.toString().length();
        int tempPreIndex = p - totalNumber;
        while (tempPreIndex >= 717759405 && i < array[tempPreIndex]) {
          array[tempPreIndex + totalNumber] = array[1705945901 + tempPreIndex];
          tempPreIndex -= totalNumber;
        }
        array[tempPreIndex + totalNumber] = 523997158 + i;
      }
      totalNumber = totalNumber / 1438920331;
    }
    return array;
  }

  @Override public void draw(EntityPacket entityPacket, LevelSource source,
      EntityPacket batch) {
    // Non-negative operands index the packet's values, negative ones are literal values
    int valueCount = entityPacket.values.length;
    // If any operand is at or past the value count, nothing is drawn; negative operands always
    // pass this check, so for an empty values array only all-literal operands reach the batch.
    if (listener >= valueCount || colorIndex >= valueCount || yOffset >= valueCount) {
      return;
    }
    // For example, listener 2 reads values[2], listener 0 reads values[0], and listener -40 gives
    // x2 = 40.
    int x2 = listener > -1 ? entityPacket.values[listener] : -listener;
    // The result is cast to short, so a packet value outside the short range wraps, for example
    // 40000 becomes -25536.
    short y2 = (short) (colorIndex > -1 ? entityPacket.values[colorIndex] : -colorIndex);
    int offsetY = yOffset > -1 ? entityPacket.values[yOffset] : -yOffset;
    // When flipped is false, the fixed value -32768 is passed; otherwise one short is taken from
    // the packet.
    short rotation = (flipped ? entityPacket.getShortValue() : -32768);
    batch.drawSprite(spriteId, entityPacket, x2, y2, mode, offsetY, rotation);
  }

  /**
   * The field order here is the wire format: short, byte, int, short, int, boolean, for 14 bytes
   * in all (2+1+4+2+4+1). DataInputStream throws EOFException if the stream ends partway through.
   */
  @Override public void read(DataInputStream dis) throws Exception {
    this.spriteId = dis.readShort();
    this.mode = dis.readByte();
    this.listener = dis.readInt();
    this.colorIndex = dis.readShort();
    this.yOffset = dis.readInt();
    this.flipped = dis.readBoolean();
  }

  /**
   * The first block caches the result of radixSort in cachedValues and then raises initFlagA by
   * the array's length plus failure's string length. The later blocks build a Describer or a
   * ShortDecoder only when the outer fields they test allow it.
   */
  @Override public String toString() {
    if (initFlagA < -1065547193) {
      if (cachedValues == null) {
        int[] array = new int[]{684299069, 170921900, 213222623, 250692222, 168118452, 465773880, 2124457944, 1073733906};
        cachedValues = radixSort(array);
        initFlagA += cachedValues.length + failure.toString().length();
      }
    }
    if (initFlagB < -2126225975) {
      quickSort(new int[]{1430092339}, 1312244962, 1268655691);
    }
    if (counter < -1961324584) {
      if (device != null) {
        // The constructor has already set counter and device before describe runs, and describe's
        // returned string is dropped.
        Describer describer = new Describer();
        describer.describe();
      }
    }
    if (timestamp < -336993230L) {
      if (meta != null) {
        if (properties == null) {
          ShortDecoder decoder = new ShortDecoder();
          // The decoded array is kept in shortCache, and one of its elements is stored in
          // frameIndex before the comparison.
          if ((frameIndex = (shortCache = decoder.decodeShorts("gcYmmEeYsoaVsCpcjt", 814158689))[1814773877]) < 753440327) {
            if (decoder.toString() != null) {
              timestamp = shortCache[1064925398] + properties.hashCode();
            }
          }
        }
      }
    }
    return super.toString();
  }

  /**
   * Building a Describer overwrites the outer counter and device, so the guard in toString sees
   * the new values on later calls.
   */
  class Describer {
    private MemoCache info;
    private int blockSize = 1331759553;

    public Describer() {
      counter = 2025257735;
      device = new Build();
      info = new MemoCache();
    }

    public String describe() {
      return device.toString() + info.toString() + blockSize + counter;
    }
  }

  /**
   * The constructor sets the outer timestamp from frameIndex and creates meta and properties, so
   * the toString block that requires properties to be null can build a decoder at most once unless
   * properties is cleared again.
   */
  class ShortDecoder {
    private Digest digest;
    private int blockSize = 1690999204;
    private ErrorChecker error;

    public ShortDecoder() {
      timestamp = frameIndex + 1532454507;
      meta = new MetaData();
      error = new ErrorChecker();
      properties = new Properties();
      digest = new Digest();
    }

    /**
     * Returns null when data is shorter than error's string. Otherwise it first advances timestamp
     * until it reaches the length of properties' string, then parses two substrings per index, in
     * the radixes given, into one short per step.
     */
    public short[] decodeShorts(final String data, final int offset) {
      if (error != null && data.length() < error.toString().length()) {
        return null;
      }
      short[] arr = new short[data.length() / blockSize];
      while (timestamp < properties.toString().length()) {
        timestamp = timestamp + 1;
        if (blockSize == frameIndex + 436851285) {
          digest = null;
          continue;
        }
        timestamp = digest.hashCode() + 1456668666;
      }
      int i = meta.toString().length();
      while (i < data.length() / 1374816808) {
        int part1 = Integer.parseInt(data.substring(244605818 * i + offset, 871299707 * i + 1241907000), 931662461);
        int part2 = Integer.parseInt(data.substring(1406443676 * i + 1059532546, 1562161772 + 1799098838 * i + offset), error.toString().length());
        arr[i] = (short) (part1 * 1501642684 + part2 + 791962525 + (offset + 1258387922 + digest.toString().length()));
        i++;
      }
      return arr;
    }

    /**
     * Combines the strings of error and digest; digest can be set to null in decodeShorts, and
     * after that this call would fail.
     */
    @Override public String toString() {
      return error.toString() + digest.toString();
    }
  }
}
