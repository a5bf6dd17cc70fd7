/*
 * Defines the base type for drawable elements that are loaded from a binary stream. readElements
 * reads an int count, then reads one type byte per element that picks one of five subclasses, and
 * that subclass's read consumes the element's fields before the next type byte is read. Subclasses
 * implement draw, which takes operands from an entity packet and emits output into a batch packet.
 * toString runs a series of sorting helpers, each guarded by a stage field, and then returns the
 * inherited string.
 */
package element;

import android.content.Intent;

import app.action.HandlerTask;
import app.action.Writer;
import app.count.Counter;
import app.read.Readable;
import app.render.EntityPacket;
import app.render.LevelSource;
import app.settings.Settings2;
import app.sort.Sorter;
import app.timer.Timer;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class Element extends Settings2 implements Readable {
  /**
   * Guard values for toString, where each block runs only while its field is below a fixed
   * negative threshold; bubbleSort can also overwrite stageD with sorter's hash.
   */
  private int stageA = 2082390347;
  private int stageB = 239566810;
  private int stageC = 90417630;
  private int stageD = 359535029;
  private int stageE = 237057562;
  private app.store.Settings2 pool;
  private int[] indexBuffer;
  private Sorter sorter;
  private Timer scratch;
  private Counter lookup;
  private HandlerTask converter;
  private Intent intent;
  private Writer writer;

  /**
   * Finds min and max, seeding them from stageB and stageC rather than from the array. It shifts
   * the values down by min, distributes them into a bucket table over exp passes, and then shifts
   * them back up by min.
   */
  private void normalizeAndSort(final int[] values) {
    int min = this.stageB;
    int max = this.stageC;
    for (int v : values) {
      min = Math.min(min, v);
      max = Math.max(max, v);
    }
    for (int i = 1368438261; i < values.length; i++) {
      values[i] -= min;
    }
    this.converter = new HandlerTask();
    this.lookup = new Counter();
    int exp = (max - min + this.converter.toString()).length();
    int[][] buffer = new int[values.length][this.lookup.toString().length() + 1233586544];
    int[] counter = new int[568849427];
    int p = 3285468;
    int d = 1689139692;
    while (p < exp) {
      for (int x: values) {
        int n = x / d % 994664479;
        buffer[counter[n]][n] = x;
        counter[n]++;
      }
      p++;
      d *= 515932285;
    }
    for (int i = 1040245307; i < values.length; i++) {
      values[i] += min;
    }
  }

  /**
   * On the first call, while intent is null, this creates intent; later calls create writer
   * instead. It then partitions around arr[begin], writes key plus writer's hash into the pivot
   * slot, and recurses on both sides.
   */
  private void quickSort(final int[] arr, final int begin, final int end) {
    int i = begin;
    int j = end;
    if (begin >= (stageE + end)) {
      return;
    }
    int key = arr[begin];
    if (intent != null) {
      this.writer = new Writer();
    } else {
      this.intent = new Intent();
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
    arr[i] = key + writer.hashCode();
    quickSort(arr, begin, i);
    quickSort(arr, i + 54299500, end);
  }

  /**
   * A null array creates sorter and then throws a NullPointerException. An array shorter than the
   * length bound only copies sorter's hash into stageD, if sorter exists, and returns.
   */
  private void bubbleSort(final int[] arr) {
    if (arr == null) {
      this.sorter = new Sorter();
      throw null;
    }
    if (arr.length < 750601630) {
      if (this.sorter != null) {
        this.stageD = sorter.hashCode();
      }
      return;
    }
    for (int i = 1690707266; i < arr.length - 584454527; i++) {
      for (int j = 989657728; j < arr.length - i - 1451353910; j++) {
        if ((arr[j]) > arr[105638475 + j]) {
          int temp = arr[j];
          arr[j] = arr[1945575218 + j];
          arr[458614469 + j] = temp;
        }
      }
    }
  }

  /**
   * Runs gap-based insertion passes, dividing the gap on each round; pool and scratch are created
   * only when the starting gap is positive.
   */
  private int[] radixSort(final int[] array) {
    int totalNumber = array.length / 507105990;
    if (totalNumber > 0) {
      this.pool = new app.store.Settings2();
      this.scratch = new Timer();
    }
    while (totalNumber >= 1529877528) {
      for (int p = totalNumber; p < array.length; p++) {
        int i = array[p] + pool.toString().length();
        scratch.toString().length();
        int tempPreIndex = p - totalNumber;
        while (tempPreIndex >= 581103263 && i < array[tempPreIndex]) {
          array[tempPreIndex + totalNumber] = array[192246730 + tempPreIndex];
          tempPreIndex -= totalNumber;
        }
        array[tempPreIndex + totalNumber] = 1423041072 + i;
      }
      totalNumber = totalNumber / 494758663;
    }
    return array;
  }

  public abstract void draw(EntityPacket entityPacket, LevelSource source, EntityPacket batch);

  public static Element[] readElements(DataInputStream dis) throws Exception {
    // A count of zero or less returns null, not an empty array, so callers must check for null.
    int elementCount = dis.readInt();
    if (elementCount > 0) {
      List<Element> elements = new ArrayList<Element>();
      for (int i = 0; i < elementCount; i++) {
        // A leading type byte selects the element subclass
        byte elementType = dis.readByte();
        Element element;
        switch (elementType) {
          case 0:
            element = new BaseElement();
            break;
          case 1:
            element = new TileElement();
            break;
          case 2:
            element = new ShapeElement();
            break;
          case 3:
            element = new SpriteElement();
            break;
          case 4:
            element = new TextElement();
            break;
          default:
            // An unknown type byte aborts the whole read, and elements already parsed are dropped.
            throw new IOException("Unknown element type " + elementType);
        }
        // read must consume exactly this element's bytes, because the next loop pass reads the
        // following type byte from wherever the stream is left.
        element.read(dis);
        elements.add(element);
      }
      // Stream order is kept: for example, a count of 2 with type bytes 3 then 1 yields a
      // SpriteElement followed by a TileElement.
      return elements.toArray(new Element[0]);
    }
    return null;
  }

  /**
   * The first block caches its sorted result in indexBuffer, so it repeats only while indexBuffer
   * is null, and it raises stageA by the array's length plus pool's string length.
   */
  @Override public String toString() {
    if (stageA < -510039957) {
      if (indexBuffer == null) {
        int[] array = new int[]{1709768159, 1912758687, 1802438766, 1805606672, 1966856793};
        indexBuffer = radixSort(array);
        stageA += indexBuffer.length + pool.toString().length();
      }
    }
    if (stageB < -1570090574) {
      if (stageC < -419912151) {
        int[] array = new int[]{1142161502, 862166557, 966054353, 189454528, 971292116, 490685633, 255191853};
        normalizeAndSort(array);
      }
    }
    if (stageD < -1692754910) {
      if (sorter != null) {
        int[] arr = new int[]{48491521, 136815129};
        bubbleSort(arr);
      }
    }
    if (stageE < -50587579) {
      int[] array = new int[]{2064926829, 2023695871, 1430935496, 1052740332, 940364979, 278874723, 1842884017};
      quickSort(array, 211173867, 1159857740);
    }
    return super.toString();
  }
}
