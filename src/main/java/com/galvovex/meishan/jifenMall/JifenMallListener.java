package com.galvovex.meishan.jifenMall;

/**
 * The view of CreditPresenter.getMallUrl.
 */
public interface JifenMallListener {

    /** The credits mall's address for the user asked about; blank when there is none. */
    void getHomeMallUrl(String url);
}
