/*
 * Hands a NewColumn to Column.NewColumn2ColumnBean and returns the copy, or null for a null input.
 */
package com.galvovex.meishan.bean;

/**
 * Turns the home screen's NewColumn into the Column that the list screens take.
 */
public class ExchangeColumnBean {

    public static Column exchangeNewColumn(NewColumn newColumn) {
        return Column.NewColumn2ColumnBean(newColumn);
    }
}
