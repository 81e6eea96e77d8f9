// Stand-in for the metadata platform's class: the sort orders.
package com.valmeto.metadata.relational.datasourceoperation;

public enum SortOrderEnum {
    Ascending, Descending
}
