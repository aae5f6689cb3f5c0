/*
 * Returns the account currently held by the application object, read fresh on every call, so
 * callers always see the state at that moment.
 */
package com.galvovex.meishan.wxapi;

import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.memberCenter.beans.Account;

/**
 * The logged-in account.
 */
public class AccountManager {

    /** The account of the logged-in user, or null for a guest. */
    public static Account getAccount() {
        return ReaderApplication.getInstace().getAccountInfo();
    }
}
