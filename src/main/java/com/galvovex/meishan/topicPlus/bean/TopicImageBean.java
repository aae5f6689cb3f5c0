/*
 * Holds the width and height, as floats, that a discussion image is shown at. Both start at 0
 * until set, so reading them before setting gives a zero size.
 */
package com.galvovex.meishan.topicPlus.bean;

import java.io.Serializable;

/**
 * The size an image of a discussion is shown at.
 */
public class TopicImageBean implements Serializable {
    private float imageWidth;
    private float imageHeight;

    public float getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }
}
