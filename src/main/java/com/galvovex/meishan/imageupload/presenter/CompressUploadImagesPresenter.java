package com.galvovex.meishan.imageupload.presenter;

/**
 * The app-wide image compress-and-upload helper that ReaderApplication keeps a slot for.
 */
public class CompressUploadImagesPresenter {
}
