/*
 * Serializable holder with getters only; nothing in this class sets encryptBody or sign.
 */
package com.galvovex.meishan.home.model;

import java.io.Serializable;

/**
 * The signed payload handed to the bank's mini program.
 */
public class CiticbankSignBean implements Serializable {
    private String encryptBody;
    private String sign;

    public String getEncryptBody() {
        return encryptBody;
    }

    public String getSign() {
        return sign;
    }
}
