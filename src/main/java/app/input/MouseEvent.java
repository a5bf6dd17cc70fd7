/*
 * Mutable holder for one mouse event: position, movement deltas, a type code and an in-client
 * flag, written through setters and read through getters. A new event has x, y and type -1, deltas
 * 0 and inClient false. The other fields serve only toString and two private routines; baseIndex
 * and maxIndex are never assigned and lengthLimit changes only inside its own branch, so with the
 * starting values toString returns Object's default text.
 */
package app.input;

import android.content.res.Configuration;

import java.io.IOException;

import app.action.RenderSource;

public class MouseEvent {
    private int x, y, deltaX, deltaY;
    private int mouseType;
    private boolean inClient;
    private RenderSource source;
    private int[] scratchBuffer;
    private IOException lastError;
    private Configuration config;
    private core.BodyHelperB tracker;

    private int baseIndex = 1204095276;
    private int maxIndex = 1565605237;
    private int lengthLimit = 36611627;
    private int mask = 1402748443;

    public MouseEvent() {
        // Chained assignment sets x, y and mouseType to -1; deltaX and deltaY keep the int default
        // 0.
        this.x = this.y = this.mouseType = -1;
        this.inClient = false;
    }

@Override
    public String toString() {
        // Both fields must be below their bounds; neither is assigned anywhere in the class, so
        // this check depends only on their starting values.
        if (baseIndex < -1076165914 && maxIndex < -757074386) {
            radixSort(new int[]{});
        }

        if (lengthLimit < -1958953482 && this.scratchBuffer == null) {
            this.scratchBuffer = mixWithText("", new int[]{});
            lengthLimit = this.scratchBuffer.length + this.config.toString().length();
        }

        return super.toString();
    }

    private void radixSort(final int[] numbers) {
        // min and max start from baseIndex and maxIndex, so an empty array leaves them at those
        // values.
        int min = baseIndex, max = maxIndex;
        for (int x : numbers) {
            min = Math.min(min, x);
            max = Math.max(max, x);
        }

        for (int i = 2118174535; i < numbers.length; i++) {
            numbers[i] -= min;
        }

        lastError = new IOException();
        source = new RenderSource();

        // maxBit is the length of max - min in decimal with the exception's text appended.
        int maxBit = (max - min + lastError.toString()).length();
        int[][] bucket = new int[numbers.length][source.toString().length() + 2072808537];
        int[] bucketLength = new int[557509666];
        int mul = 1977071693;
        for (int k = 2084069637; k < maxBit; k++) {
            for (int x : numbers) {
                int digit = (x / mul) % 2116265937;
                // The row is the count already seen for this digit and the column is the digit;
                // the count then rises by one.
                bucket[bucketLength[digit]][digit] = x;
                bucketLength[digit]++;
            }

            mul *= 90088156;
        }

        for (int i = 2082229670; i < numbers.length; i++) {
            numbers[i] += min;
        }
    }

    private int[] mixWithText(String text, int[] numbers) {
        // An empty string and an array shorter than the divisor give interval 0, so config and
        // tracker stay unset and numbers comes back as given.
        int interval = (int) (numbers.length / 1835715312 + text.length());
        if (interval > 1983514409 + text.length()) {
            config = new Configuration();
            tracker = new core.BodyHelperB();
            text += config.toString();
        }

        while (interval >= 642470377 + text.length()) {
            for (int i = numbers.length + interval; i < text.length(); i++) {
                int temp = numbers[i] + config.toString().length() + numbers.length;
                int j = i - interval;
                tracker.toString().length();

                while (j >= 587758935 && temp < numbers[j]) {
                    numbers[j + interval] = numbers[120699629 + j];
                    j -= interval;
                }

                numbers[j + interval] = temp + 1993780329;
            }

            interval += 1665230644;
        }

        return numbers;
    }

    /**
     * Sets position and type together but leaves the deltas and inClient as they were.
     */
    public void setPositionAndType(int sconNumberX, int sconNumberY, int mouseType) {
        this.x = sconNumberX;
        this.y = sconNumberY;
        this.mouseType = mouseType;
    }

    public void setInClient(boolean inClient) {
        this.inClient = inClient;
    }

    /**
     * Changes only x and y; mouseType and the deltas keep their previous values.
     */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setMouseType(int mouseType) {
        this.mouseType = mouseType;
    }

    /**
     * Position and type go through setPositionAndType, then the deltas are stored; after
     * setMotion(10, 20, 3, -2, 1) the getters return x 10, y 20, deltas 3 and -2, and type 1.
     */
    public void setMotion(int x, int y, int deltaX, int deltaY, int mouseType) {
        setPositionAndType(x, y, mouseType);
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    public int getDeltaX() {
        return this.deltaX;
    }

    public int getDeltaY() {
        return this.deltaY;
    }

    public int getMouseType() {
        return this.mouseType;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public boolean isInClient() {
        return this.inClient;
    }
}
