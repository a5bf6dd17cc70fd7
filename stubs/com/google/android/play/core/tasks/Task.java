// Stand-in for Play Core in-app review (a store service, not rebuilt here): every task completes unsuccessfully.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/** A task that has already failed; listeners hear of it on the main looper. */
public class Task<T> {
    public boolean isSuccessful() {
        return false;
    }

    public T getResult() {
        throw new IllegalStateException("task failed");
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
