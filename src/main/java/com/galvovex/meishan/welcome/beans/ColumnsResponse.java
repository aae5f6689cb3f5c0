package com.galvovex.meishan.welcome.beans;

import java.io.Serializable;

public class ColumnsResponse implements Serializable {
}
