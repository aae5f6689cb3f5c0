/*
 * Parses the image service's info answer with Gson into two nested value holders; objectFromData
 * turns both a parse error and an answer lacking either size into null, so a non-null bean always
 * has both entries.
 */
package com.galvovex.meishan.common.OssImageInfoCommon;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The size of an image as the image service's info call gives it
 * ({"ImageHeight":{"value":"480"},"ImageWidth":{"value":"640"}}).
 */
public class OssImageInfoBean implements Serializable {
    @SerializedName("ImageHeight")
    private ValueEntity imageHeight;
    @SerializedName("ImageWidth")
    private ValueEntity imageWidth;

    /** The bean, or null when str is not such an answer. */
    public static OssImageInfoBean objectFromData(String str) {
        try {
            OssImageInfoBean bean = new Gson().fromJson(str, OssImageInfoBean.class);
            // Absent keys leave the fields null, so checking both keeps half-filled beans out.
            return bean != null && bean.imageHeight != null && bean.imageWidth != null ? bean : null;
        } catch (Exception e) {
            return null;
        }
    }

    public ValueEntity getImageHeight() {
        return imageHeight;
    }

    public ValueEntity getImageWidth() {
        return imageWidth;
    }

    public static class ValueEntity implements Serializable {
        /**
         * Kept as text, such as "640", so callers must parse it, and it may itself still be null.
         */
        private String value;

        public String getValue() {
            return value;
        }
    }
}
