package com.galvovex.meishan.common.OssImageInfoCommon;

/**
 * Hears the size of an image asked through OssImageInfoRequest.
 */
public interface OssImageInfoListener {
    /** The size (null when it could not be read) of the image asked for as position. */
    void getOssImageInfo(OssImageInfoBean ossImageInfoBean, int position);
}
