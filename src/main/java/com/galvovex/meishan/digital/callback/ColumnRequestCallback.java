/*
 * The failure value has the same type T as a success, so with T = String both results arrive as
 * text.
 */
package com.galvovex.meishan.digital.callback;

/**
 * The answer to a request: onStart on the caller's thread, then onSuccess or onFail on the main
 * thread. onFail gets the error message.
 */
public interface ColumnRequestCallback<T> {
    void onStart();

    void onSuccess(T t);

    void onFail(T msg);
}
