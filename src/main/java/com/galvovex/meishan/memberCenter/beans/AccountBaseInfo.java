package com.galvovex.meishan.memberCenter.beans;

import java.io.Serializable;

public class AccountBaseInfo implements Serializable {
}
