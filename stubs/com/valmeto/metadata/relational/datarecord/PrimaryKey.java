// Stand-in for the metadata platform's class: the primary key of a table.
package com.valmeto.metadata.relational.datarecord;

import java.util.ArrayList;
import java.util.List;

public class PrimaryKey {
    private final List<Column> columns = new ArrayList<Column>();

    public List<Column> getColumns() {
        return columns;
    }
}
