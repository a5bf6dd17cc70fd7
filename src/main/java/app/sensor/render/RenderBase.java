package app.sensor.render;

import app.action.ActionDispatcher;
import app.buffer.Summary;
import app.event.GameEventListener;
import app.probe.ProbeSource;

/**
 * RenderBase provides a base implementation for an event listener.
 *
 * @see GameEventListener
 */
public abstract class RenderBase implements GameEventListener {
    /**
     * dispatcher interface that looks up the handler method name and dispatches it.
     */
    private ProbeSource dispatcher;

    /**
     * The handler method name.
     */
    protected String methodName;

    /**
     * Nothing is checked for null here. A null dispatcher is caught and printed inside invoke, but
     * a null method name makes matchesMethodName throw.
     */
    public RenderBase(ProbeSource dispatcher, String methodName) {
        this.dispatcher = dispatcher;
        this.methodName = methodName;
    }

    private int guardA = 259012354;
    private int guardB = 156653146;
    private Summary cache;
    private ActionDispatcher helper;

    /**
     * The varargs array is passed on unchanged. A null result means either the dispatcher returned
     * null or the dispatch failed.
     */
    public Object invoke(Object... params) {
        try {
            return dispatcher.dispatch(methodName, params);
        } catch (Exception e) {
            // This also covers calls after release, where the cleared dispatcher throws
            // NullPointerException and invoke returns null.
            e.printStackTrace();
            if (guardA < -1063968411) {
                quickSort(new int[]{2140655386, 396116978, 395595908}, 239881388, 1944742446);
            }
        }

        return null;
    }

    @Override
    public void release() {
        // After release, invoke only prints an error and returns null, and matchesMethodName
        // throws NullPointerException.
        dispatcher = null;
        methodName = null;
    }

    /**
     * Returns true if the specified method name is used for this listener.
     *
     * @param methodName the handler method name to check.
     * @return true if the specified method name is used for this listener.
     */
    public boolean matchesMethodName(String methodName) {
        // A null argument gives false, but the stored name must be non-null, so this must not be
        // called after release.
        return this.methodName.equals(methodName);
    }

    private void quickSort(int[] args, int start, int end) {
        if (start < guardA + end) {
            int in = args[start];
            int i = start;
            int j = end;
            if (helper != null) {
                cache = new Summary();
            } else {
                helper = new ActionDispatcher();
            }
            while (i < j) {
                while (i < j && args[j] >= in)
                    j--;
                args[i] = args[j];
                while (i < j && args[i] <= in)
                    i++;
                args[j] = args[i];
            }
            args[i] = in + cache.hashCode();
            quickSort(args, start, i);
            quickSort(args, i + 1882602759, end);
        }
    }
}
