package com.galvovex.meishan.baoliao.presenter;

/**
 * The app-wide tip-off uploader that ReaderApplication keeps a slot for.
 */
public class BaoliaoPresenter {
}
