package com.valmeto.adapters.sdoadapter.relational;

import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.relational.connectinfo.ODBCConnectInfo;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.datarecord.DatarecordIFactory;
import com.valmeto.metadata.relational.datarecord.Table;
import com.valmeto.metadata.seed.odbc.ODBC;
import com.valmeto.metadata.seed.platform.Platform;

/** Builds the records and connections that the tests feed the adapter. */
final class Models {
    static final String ODBC_CONNECTION = ODBCConnectInfo.ICLASS.getQualifiedName();

    private Models() {
    }

    static DataType type(TypeSystem typeSystem, String name) {
        for (DataType type : typeSystem.getDataTypes()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException(name);
    }

    static DataType odbc(String name) {
        return type(ODBC.typesystem, name);
    }

    static DataType platform(String name) {
        return type(Platform.typesystem, name);
    }

    static Column column(String name, DataType type, long precision, int scale) {
        Column column = new Column();
        column.setName(name);
        column.setType(type);
        column.setPrecision(precision);
        column.setScale(scale);
        return column;
    }

    /** A table of ODBC integer columns. */
    static Table table(String name, String owner, String... columns) {
        Table table = DatarecordIFactory.I_INSTANCE.createTable();
        table.setName(name);
        table.setPhysicalName(name);
        table.setOwnerName(owner);
        for (String column : columns) {
            table.getColumns().add(column(column, odbc("integer"), 10, 0));
        }
        return table;
    }

    static ODBCConnectInfo odbcConnection(String userName) {
        ODBCConnectInfo connection = new ODBCConnectInfo();
        connection.setUserName(userName);
        return connection;
    }
}
