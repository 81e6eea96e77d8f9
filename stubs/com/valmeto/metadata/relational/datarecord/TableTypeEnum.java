// Stand-in for the metadata platform's class: the kinds of table.
package com.valmeto.metadata.relational.datarecord;

public enum TableTypeEnum {
    TABLE, VIEW, QUERY
}
