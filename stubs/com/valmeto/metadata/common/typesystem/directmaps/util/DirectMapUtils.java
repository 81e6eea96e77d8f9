// Stand-in for the metadata platform's class: finds the best type of one type system for a type of another.
package com.valmeto.metadata.common.typesystem.directmaps.util;

import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.common.typesystem.TypeSystemMap;
import com.valmeto.metadata.common.typesystem.directmaps.DataTypeMap;
import com.valmeto.metadata.common.typesystem.directmaps.DirectTypeSystemMap;
import com.valmeto.metadata.seed.odbc.ODBC;

public class DirectMapUtils {
    public static final DirectMapUtils INSTANCE = new DirectMapUtils();

    /**
     * The type itself when both are one type system; else the best entry of the direct map from
     * one to the other, or, where there is no such map, the best way through ODBC.
     */
    public DataType findBestDataType(TypeSystem from, DataType type, TypeSystem to) {
        if (type == null || !from.getDataTypes().contains(type)) {
            throw new IllegalArgumentException("Data type " + type + " is not in type system " + from.getName());
        }
        if (from == to) {
            return type;
        }
        for (TypeSystemMap map : from.getOwnedMaps()) {
            if (map.getTo() == to && map instanceof DirectTypeSystemMap) {
                for (DataTypeMap entry : ((DirectTypeSystemMap) map).getDataTypeMaps()) {
                    if (entry.getLocalType() == type) {
                        return entry.getForeignType();
                    }
                }
                throw new IllegalArgumentException("No type of " + to.getName() + " holds " + type);
            }
        }
        if (from == ODBC.typesystem || to == ODBC.typesystem) {
            throw new IllegalArgumentException("No map from " + from.getName() + " to " + to.getName());
        }
        return findBestDataType(ODBC.typesystem, findBestDataType(from, type, ODBC.typesystem), to);
    }
}
