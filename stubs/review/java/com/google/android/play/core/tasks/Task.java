// Stand-in for the Play task, under its real name (Play services are not here): a task that has
// already completed with a result; addOnCompleteListener() adds a listener, which is told on the
// main thread, isSuccessful() says whether it succeeded and getResult() gives the result.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    /**
     * Never fails here, so getResult never throws as Play's does on failure.
     */
    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }
}
