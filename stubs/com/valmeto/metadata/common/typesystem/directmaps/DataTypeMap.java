// Stand-in for the metadata platform's class: one entry of a direct map, a local type and a foreign type that can hold it.
package com.valmeto.metadata.common.typesystem.directmaps;

import com.valmeto.metadata.common.typesystem.DataType;

public class DataTypeMap {
    private final DataType localType;
    private final DataType foreignType;

    public DataTypeMap(DataType localType, DataType foreignType) {
        this.localType = localType;
        this.foreignType = foreignType;
    }

    public DataType getLocalType() {
        return localType;
    }

    public DataType getForeignType() {
        return foreignType;
    }
}
