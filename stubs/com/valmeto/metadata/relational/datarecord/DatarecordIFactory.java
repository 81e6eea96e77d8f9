// Stand-in for the metadata platform's class: the factory of relational records.
package com.valmeto.metadata.relational.datarecord;

public class DatarecordIFactory {
    public static final DatarecordIFactory I_INSTANCE = new DatarecordIFactory();

    public Table createTable() {
        return (Table) Table.ICLASS.create();
    }
}
