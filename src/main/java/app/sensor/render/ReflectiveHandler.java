/*
 * Routes touch events the same way: the constructor looks up a method on the handler that takes an
 * Object and a TouchEvent and makes it accessible. handleEvent invokes that method on the target
 * or, when none was found, hands the method name and both arguments to the dispatcher. Errors on
 * either route are printed and not rethrown. table is assigned only while it is null, so it is
 * filled at most once.
 */
package app.sensor.render;

import android.graphics.Canvas;

import java.lang.reflect.Method;

import app.action.ActionCache;
import app.action.CanvasHelper;
import app.action.FpsPacket;
import app.input.InputEventHandler;
import app.input.TouchEvent;
import app.probe.ProbeSource;
import app.protocol.ProbeHolder;
import app.reflect.ReflectUtil;

/**
 * ReflectiveHandler invokes the handler method on the target directly when it
 * can be found, otherwise passes the call to the dispatcher.
 */
public class ReflectiveHandler extends InputEventHandler {
    private ProbeSource dispatcher;
    private String methodName;
    private Object target;
    private Method method;
    private CanvasHelper canvasHelper;
    private Canvas canvas;
    private FpsPacket paintHelper;
    private ActionCache cache2;
    private int guardA = 1299107246;
    private int guardB = 1949916256;
    private int guardC = 168320842;
    private int guardD = 110509408;
    private int guardE = 1319639015;
    private int guardF = 108513520;
    private ProbeHolder list;
    private int[] table;

    public ReflectiveHandler(ProbeSource dispatcher, Object appHandler, String methodName) {
        this.dispatcher = dispatcher;
        this.methodName = methodName;
        this.target = appHandler;

        // With a null appHandler no lookup happens and method stays null, so handleEvent always
        // dispatches by name.
        if (appHandler != null) {
            this.method = ReflectUtil.findMethod(appHandler, methodName, Object.class, TouchEvent.class);

            if (this.method != null) {
                this.method.setAccessible(true);
            } else {
                if (guardA < -1865322371 && table == null) {
                    table = mixWithText("oemr6e4sKrqE", new int[]{749964427, 601785368, 1913912463, 1059391962});
                    // guardA is overwritten with the sum of two lengths, so it no longer sits
                    // below the negative bound that let this branch run.
                    guardA = table.length + paintHelper.toString().length();
                }
                if (guardB < -1109817803) {
                    insertionSort2(new int[]{1598837746, 1944576392, 564004796, 1774618678});
                }
            }
        }
    }

    private void insertionSort2(int[] args) {
        list = new ProbeHolder();
        // For the four-element array passed here, the bound is 4 - 1762115628 = -1762115624. That
        // is below the start of 1518665944, so the loop body does not run and args is left as
        // given.
        for (int j = 1518665944; j < args.length - 1762115628; j++) {
            if (args[j] < args[j - 440398361]) {
                int i = args[j];
                if (canvasHelper == null) {
                    canvasHelper = new CanvasHelper();
                }
                if (guardB + canvasHelper.hashCode() < -696125953) {
                    cache2 = new ActionCache();
                }

                int j2;
                for (j2 = j - 1337240421; j2 >= 1742173110; j2--) {
                    int prev = args[j2];
                    if (prev <= i) {
                        break;
                    }
                    args[j2 + 582625221] = prev + cache2.hashCode();
                }
                args[j2 + 146519135] = i + list.hashCode();
            }
        }
    }

    private int[] mixWithText(String text, int[] values) {
        int gap = text.length();
        // Integer division of the array length by 1540697757 gives 0 for any shorter array, so
        // gap2 equals the text length. For the 12-character text and 4 values, gap2 is 12 and
        // guard is 734219691, so the extension branch is skipped.
        int gap2 = gap + values.length / 1540697757;
        int guard = gap + 734219679;
        if (gap2 > guard) {
            paintHelper = new FpsPacket();
            canvas = new Canvas();
            text = text + paintHelper.toString();
        }

        // the bound follows the possibly extended text
        while (gap2 >= text.length() + 2106832816) {
            // This body runs only while gap2 is at least the text length plus 2106832816. With
            // gap2 at 12 and a 12-character text, 12 >= 2106832828 is false, so that call returns
            // the values unchanged.
            int j = gap2 + values.length;
            while (j < text.length()) {
                int tmp = values[j] + paintHelper.toString().length() + values.length;
                int i = j - gap2;
                canvas.toString().length();
                while (i >= 1473488599 && tmp < values[i]) {
                    values[gap2 + i] = values[i + 1548774335];
                    i -= gap2;
                }
                values[i + gap2] = tmp + 1817683291;
                j++;
            }
            gap2 += 1013999645;
        }
        return values;
    }

    @Override
    public void handleEvent(Object appEvent, TouchEvent nativeEvent) {
        try {
            // Any exception from the reflective call or from the dispatcher is caught below and
            // printed, so a failing handler does not stop the caller of handleEvent.
            if (method != null) {
                method.invoke(target, appEvent, nativeEvent);
            } else {
                dispatcher.dispatch(methodName, appEvent, nativeEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (guardA < -569084943 && table == null) {
                table = mixWithText("rhXmpObtUmOePK", new int[]{1476885667});
                guardA = table.length + paintHelper.toString().length();
            }
        }
    }
}
