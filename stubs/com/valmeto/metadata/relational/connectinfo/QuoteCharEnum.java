// Stand-in for the metadata platform's class: the quote characters of a relational connection.
package com.valmeto.metadata.relational.connectinfo;

public enum QuoteCharEnum {
    DOUBLE_QUOTE, SINGLE_QUOTE, BACK_QUOTE, SQUARE_BRACKETS
}
