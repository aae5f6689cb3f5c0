/*
 * Success carries a typed result, while failure always carries a plain String message, whatever T
 * is.
 */
package com.galvovex.meishan.digital.callback;

/**
 * The answer to a request made for a caller: onStart, then onSuccess or onFail (with the error
 * message) on the main thread.
 */
public interface ResultCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onFail(String msg);
}
