/*
 * Declares the single start hook that a view calls on its presenter once the view is ready.
 */
package com.galvovex.meishan.welcome.presenter;

/**
 * A presenter that its view starts once it is ready.
 */
public interface BasePresenter {
    void start();
}
