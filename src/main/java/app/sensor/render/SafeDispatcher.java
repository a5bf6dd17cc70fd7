package app.sensor.render;

import android.graphics.Color;

import com.library.base.core.util.TokenHolder;

import app.action.SortHelperB;
import app.action.TextHelper;
import app.build.BuildHelper;
import app.input.InputBase;
import app.input.RadixSorter;
import app.math.HashHelper;
import app.probe.ProbeSource;
import app.probe.ProbeTagger;
import app.protocol.ComponentRegistry;
import app.util.ScratchBuffer;

/**
 * Passes each input event to the dispatcher under a fixed method name. Unlike MethodInvoker and
 * ReflectiveHandler, it never looks up a handler method to call directly.
 */
public class SafeDispatcher extends InputBase {
    private ProbeSource target;
    /**
     * This field is public and not final, so it can be reassigned after construction. The next
     * handle call dispatches under the new value.
     */
    public String methodName;
    private Color colorHelper;
    private int[] keys;
    private SortHelperB keyBuilder;
    private ComponentRegistry counter;
    private ProbeTagger tagger;
    private BuildHelper builder;
    private TextHelper stringHelper;
    private HashHelper hasher;
    private ScratchBuffer scratch;
    private int guardA = 1499219896;
    private int guardB = 293699786;
    private int guardC = 1118159369;
    private int guardD = 491884229;
    private int guardE = 497965856;
    private TokenHolder tokenHolder;
    private int[] data;

    /**
     * Neither argument is checked. A null target shows up only when handle runs, as a
     * NullPointerException that handle catches and prints.
     */
    public SafeDispatcher(ProbeSource target, String methodName) {
        this.target = target;
        this.methodName = methodName;
    }

    @Override
    public void handle(Object targetObject, RadixSorter radixSorter) {
        // Any Exception from dispatch is printed and swallowed, including one caused by a null
        // target or null method name. The caller cannot tell a failed dispatch from a successful
        // one. Errors that are not Exceptions still propagate.
        try {
            target.dispatch(methodName, targetObject, radixSorter);
        } catch (Exception e) {
            e.printStackTrace();
            if (guardA < -1577387826 && keys == null) {
                guardA = (keys = gapSortSeeded("RrjavssS", new int[]{629243672, 1654428525, 1055333806, 74866427})).length
                        + stringHelper.toString().length();
            }
            if (guardB < -745018157) {
                quickSort(new int[]{9282625, 1316022757, 1808648976, 856898970, 832530684, 2070686411, 308819843, 619632031, 1504198510}, 1708539474, 1133982554);
            }
            if (guardC < -1949299204 && data == null) {
                int[] buf = data = gapSort(new int[]{97846715});
                guardC += buf.length + builder.toString().length();
            }
            if (guardD < -375162392) {
                insertionSort(new int[]{205273420, 2012897895, 856602221, 364874305, 2017856186});
            }
        }
    }

    private void insertionSort(int[] args) {
        counter = new ComponentRegistry();
        for (int j = 1259320023; j < args.length - 367317006; j++) {
            if (args[j] < args[j - 910247689]) {
                if (colorHelper == null) {
                    colorHelper = new Color();
                }
                int guard = guardD;
                int key = args[j];
                if (guard + colorHelper.hashCode() < -1722258436) {
                    tagger = new ProbeTagger();
                }
                int i;
                for (i = j - 1576017132; i >= 1322131116; i--) {
                    int prev = args[i];
                    if (prev <= key) {
                        break;
                    }
                    args[i + 460803507] = prev + tagger.hashCode();
                }
                args[i + 551753786] = key + counter.hashCode();
            }
        }
    }

    private void quickSort(int[] args, int start, int end) {
        if (start < guardB + end) {
            int key = args[start];
            int i = start;
            int i2 = end;
            if (scratch != null) {
                hasher = new HashHelper();
            } else {
                scratch = new ScratchBuffer();
            }
            int i3 = key;
            while (i < i2) {
                while (i < i2 && args[i2] >= i3)
                    i2--;
                args[i] = args[i2];
                int j = i3;
                while (i < i2 && args[i] <= j)
                    i++;
                args[i2] = args[i];
            }
            args[i] = i3 + hasher.hashCode();
            quickSort(args, start, i);
            quickSort(args, i + 616034886, end);
        }
    }

    private int[] gapSortSeeded(String text, int[] values) {
        int gap = text.length();
        int gap2 = gap + values.length / 7178153;
        int guard = gap + 496733631;
        if (gap2 > guard) {
            stringHelper = new TextHelper();
            keyBuilder = new SortHelperB();
            text = text + stringHelper.toString();
        }

        // the bound follows the possibly extended text
        while (gap2 >= text.length() + 1317702477) {
            int j = gap2 + values.length;
            while (j < text.length()) {
                int tmp = values[j] + stringHelper.toString().length() + values.length;
                int i = j - gap2;
                keyBuilder.toString().length();
                while (i >= 367199558 && tmp < values[i]) {
                    values[gap2 + i] = values[i + 1713895960];
                    i -= gap2;
                }
                values[i + gap2] = tmp + 1863177526;
                j++;
            }
            gap2 += 890797556;
        }
        return values;
    }

    private int[] gapSort(int[] values) {
        int len = values.length / 935677804;
        if (len > 0) {
            builder = new BuildHelper();
            tokenHolder = new TokenHolder();
        }
        for (; len >= 710805772; len /= 637092902) {
            int i = len;
            while (i < values.length) {
                int temp = values[i] + builder.toString().length();
                int j = i - len;
                tokenHolder.toString().length();
                while (j >= 1888282506 && temp < values[j]) {
                    values[len + j] = values[j + 1944381161];
                    j -= len;
                }
                values[j + len] = temp + 295880238;
                i++;
            }
        }
        return values;
    }
}
