// Stand-in for the metadata platform's seeds: the built-in ODBC and Platform type systems and the direct maps between them.
package com.valmeto.metadata.seed;

import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.common.typesystem.directmaps.DataTypeMap;
import com.valmeto.metadata.common.typesystem.directmaps.DirectTypeSystemMap;

public final class SeedTypeSystems {
    public static final TypeSystem ODBC = new TypeSystem();
    public static final TypeSystem PLATFORM = new TypeSystem();
    public static final DataType ODBC_VARCHAR;

    static {
        ODBC.setName("ODBC");
        DataType odbcChar = add(ODBC, "char", 1, 65535, 0);
        ODBC_VARCHAR = add(ODBC, "varchar", 1, 65535, 0);
        DataType odbcInteger = add(ODBC, "integer", 10, 10, 0);
        DataType odbcDecimal = add(ODBC, "decimal", 1, 38, 38);
        DataType odbcDouble = add(ODBC, "double", 15, 15, 0);
        DataType odbcTimestamp = add(ODBC, "timestamp", 29, 29, 9);

        PLATFORM.setName("Platform");
        DataType string = add(PLATFORM, "string", 1, 104857600, 0);
        DataType integer = add(PLATFORM, "integer", 10, 10, 0);
        DataType decimal = add(PLATFORM, "decimal", 1, 28, 28);
        DataType dbl = add(PLATFORM, "double", 15, 15, 0);
        DataType dateTime = add(PLATFORM, "date/time", 29, 29, 9);

        // for each type, the types that can hold it, best first
        DirectTypeSystemMap toPlatform = map(ODBC, PLATFORM);
        entries(toPlatform, odbcChar, string);
        entries(toPlatform, ODBC_VARCHAR, string);
        entries(toPlatform, odbcInteger, integer, decimal, dbl, string);
        entries(toPlatform, odbcDecimal, decimal, dbl, string);
        entries(toPlatform, odbcDouble, dbl, string);
        entries(toPlatform, odbcTimestamp, dateTime, string);

        DirectTypeSystemMap toOdbc = map(PLATFORM, ODBC);
        entries(toOdbc, string, ODBC_VARCHAR, odbcChar);
        entries(toOdbc, integer, odbcInteger, odbcDecimal);
        entries(toOdbc, decimal, odbcDecimal, odbcDouble);
        entries(toOdbc, dbl, odbcDouble);
        entries(toOdbc, dateTime, odbcTimestamp);
    }

    private SeedTypeSystems() {
    }

    private static DataType add(TypeSystem typeSystem, String name, int minPrecision, int maxPrecision, int maxScale) {
        DataType type = new DataType(name, minPrecision, maxPrecision, maxScale);
        typeSystem.getDataTypes().add(type);
        return type;
    }

    private static DirectTypeSystemMap map(TypeSystem from, TypeSystem to) {
        DirectTypeSystemMap map = new DirectTypeSystemMap();
        map.setTo(to);
        from.getOwnedMaps().add(map);
        return map;
    }

    private static void entries(DirectTypeSystemMap map, DataType local, DataType... foreignTypes) {
        for (DataType foreign : foreignTypes) {
            map.getDataTypeMaps().add(new DataTypeMap(local, foreign));
        }
    }
}
