// Stand-in for the metadata platform's class: a foreign key of a table.
package com.valmeto.metadata.relational.datarecord;

import java.util.ArrayList;
import java.util.List;

public class ForeignKey {
    private final List<Column> columns = new ArrayList<Column>();
    private PrimaryKey key;
    private String refSchemaName;
    private String refTableName;
    private String refConstraintName;
    private final List<String> refColumnNames = new ArrayList<String>();

    public List<Column> getColumns() {
        return columns;
    }

    public PrimaryKey getKey() {
        return key;
    }

    public void setKey(PrimaryKey key) {
        this.key = key;
    }

    public String getRefSchemaName() {
        return refSchemaName;
    }

    public void setRefSchemaName(String refSchemaName) {
        this.refSchemaName = refSchemaName;
    }

    public String getRefTableName() {
        return refTableName;
    }

    public void setRefTableName(String refTableName) {
        this.refTableName = refTableName;
    }

    public String getRefConstraintName() {
        return refConstraintName;
    }

    public void setRefConstraintName(String refConstraintName) {
        this.refConstraintName = refConstraintName;
    }

    public List<String> getRefColumnNames() {
        return refColumnNames;
    }
}
