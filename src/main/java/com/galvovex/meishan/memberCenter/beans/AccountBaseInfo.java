/*
 * A Serializable holder for the member's base info; its nested InteractionEntity carries one
 * unread-reply flag for each of three kinds.
 */
package com.galvovex.meishan.memberCenter.beans;

import java.io.Serializable;

/**
 * The member's base info.
 */
public class AccountBaseInfo implements Serializable {
    /** Unread replies, each 1 = there is one. */
    public static class InteractionEntity implements Serializable {
        /**
         * There are no setters, so these fields stay 0 unless reflective parsing such as Gson
         * fills them in.
         */
        private int tipoffReply;
        private int unRedMsgReply;
        private int politicsReply;

        public int getTipoffReply() {
            return tipoffReply;
        }

        public int getUnRedMsgReply() {
            return unRedMsgReply;
        }

        public int getPoliticsReply() {
            return politicsReply;
        }
    }
}
