package com.galvovex.meishan.bean;

import java.io.Serializable;

public class Column implements Serializable {
}
