// Stand-in for the metadata platform's seed: the ODBC type system.
package com.valmeto.metadata.seed.odbc;

import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.seed.SeedTypeSystems;

public class ODBC {
    public static final TypeSystem typesystem = SeedTypeSystems.ODBC;
    public static final DataType varcharDT = SeedTypeSystems.ODBC_VARCHAR;
}
