// Stand-in for the metadata platform's class: a relational table.
package com.valmeto.metadata.relational.datarecord;

import com.valmeto.imf.icore.IClass;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.icore.OwnedList;

import java.util.List;

public class Table extends RelationalRecord {
    public static final IClass ICLASS = IClass.of(Table.class);

    private TableTypeEnum tableType = TableTypeEnum.TABLE;
    private PrimaryKey primaryKey;
    private final List<ForeignKey> foreignKeys = new OwnedList<ForeignKey>(this);

    public TableTypeEnum getTableType() {
        return tableType;
    }

    public void setTableType(TableTypeEnum tableType) {
        this.tableType = tableType;
    }

    public PrimaryKey getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(PrimaryKey primaryKey) {
        IMFRuntime.getInstance().setContainer(primaryKey, this);
        this.primaryKey = primaryKey;
    }

    public List<ForeignKey> getForeignKeys() {
        return foreignKeys;
    }

    public boolean hasForeignKeys() {
        return !foreignKeys.isEmpty();
    }
}
