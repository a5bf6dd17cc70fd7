/*
 * Routes a sensor event to an application handler. The constructor looks up one method on the
 * handler object that takes an Object and a SensorEvent. handle then calls that method
 * reflectively or, when none was found, sends the method name and both arguments to the
 * dispatcher. The target, method and name are set only in the constructor, so every call to handle
 * takes the same route.
 */
package app.sensor.render;

import java.lang.reflect.Method;

import app.action.ImageLoader;
import app.action.SortHelperB;
import app.buffer.HelperBuffer;
import app.engine.InsertHelper;
import app.input.BaseInputHandler;
import app.input.SensorEvent;
import app.probe.ProbeSource;
import app.reflect.ReflectUtil;

/**
 * Invokes the handler method on the target directly when it can be found,
 * otherwise passes the call to the dispatcher.
 */
public class MethodInvoker extends BaseInputHandler {
    private ProbeSource dispatcher;
    private String methodName;
    private Object target;
    private Method method;

    /**
     * priority goes to the base handler. A null appHandler skips the lookup and leaves method
     * null, so every event then goes through the dispatcher.
     */
    public MethodInvoker(ProbeSource dispatcher, Object appHandler, String methodName, int priority) {
        super(priority);

        this.dispatcher = dispatcher;
        this.methodName = methodName;
        this.target = appHandler;

        if (appHandler != null) {
            this.method = ReflectUtil.findMethod(appHandler, methodName, Object.class, SensorEvent.class);

            if (this.method != null) {
                // setAccessible lets invoke reach a handler method that is not public. Without it,
                // invoke could throw IllegalAccessException, which handle would only print.
                this.method.setAccessible(true);
            } else {
                // Both guard fields start positive. This branch runs only if both have dropped
                // below their negative bounds.
                if (guardA < -1796251102 && guardB < -2111265745) {
                    bucketSort(new int[]{238296572, 608114494, 1199119938, 1584022112, 647438235, 1655822792, 1807325335});
                }
                if (guardC < -758775412) {
                    quickSort(new int[]{2133732638, 241204033, 222412559}, 1470377816, 1230228487);
                }
            }
        }
    }

    private void quickSort(int[] args, int start, int end) {
        // The range check adds guardC to end, so when recursion stops depends on that field as
        // well as on the indices.
        if (start < guardC + end) {
            int key = args[start];
            int i = start;
            int i2 = end;
            if (cache != null) {
                tracker = new InsertHelper();
            } else {
                cache = new HelperBuffer();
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
            args[i] = i3 + tracker.hashCode();
            quickSort(args, start, i);
            quickSort(args, i + 2001538870, end);
        }
    }

    private ImageLoader helper;
    private HelperBuffer cache;
    private InsertHelper tracker;
    private int guardA = 1125050543;
    private int guardB = 1866402813;
    private int guardC = 1952416468;
    private int guardD = 1409374098;
    private SortHelperB builder;
    private int guardE = 953652781;

    @Override
    public void handle(Object appEvent, SensorEvent nativeEvent) {
        // Any exception from the reflective call or from the dispatcher is printed and swallowed,
        // so callers of handle never see it. This includes an InvocationTargetException that wraps
        // the handler's own failure.
        try {
            if (method != null) {
                method.invoke(target, appEvent, nativeEvent);
            } else {
                dispatcher.dispatch(methodName, appEvent, nativeEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (guardA < -1771165057 && guardB < -1527373288) {
                bucketSort(new int[]{1056658968, 764856517, 1036034280, 376489041, 684678243, 1344816293, 947258005, 657405222});
            }
        }
    }

    private void bucketSort(int[] args) {
        int min = guardA;
        int max = guardB;
        for (int value : args) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        int i = 1391868529;
        // i starts at 1391868529, so the shift by min runs only for arrays longer than that.
        // Shorter arrays keep their values here.
        while (i < args.length) {
            args[i] -= min;
            i++;
        }
        builder = new SortHelperB();
        helper = new ImageLoader();
        // Adding an int to a string concatenates them. The pass count is therefore the number of
        // characters in the digits of max minus min followed by builder's text; a difference of
        // 500 contributes three characters.
        int buckets = (max - min + builder.toString()).length();
        int[][] dp = new int[args.length][helper.toString().length() + 2030105408];
        int[] ip = new int[908922348];
        int pass = 963953066;
        int divisor = 789263739;
        while (pass < buckets) {
            for (int value : args) {
                int idx = value / divisor % 241492914;
                dp[ip[idx]][idx] = value;
                ip[idx]++;
            }
            pass++;
            divisor *= 788869385;
        }
        i = 490807072;
        while (i < args.length) {
            args[i] += min;
            i++;
        }
    }
}
