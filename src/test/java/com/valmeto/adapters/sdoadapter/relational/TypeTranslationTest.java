/*
 * Checks how the adapter creates data sources and fields and moves records and columns between
 * type systems. Columns start in the NATIVE type system, with NUMBER(40,5) and VARCHAR2(4000) as
 * the usual cases. The adapter gives each column an ODBC type and a platform type that follows
 * from it, and it clamps precision and scale to the range of the target type. The tests cover
 * translating in place, copying with translation while the source stays as it was, the
 * conversion-type lists and best types, and the checks on which type system a type belongs to.
 */
package com.valmeto.adapters.sdoadapter.relational;

import static com.valmeto.adapters.sdoadapter.relational.Models.NATIVE;
import static com.valmeto.adapters.sdoadapter.relational.Models.ODBC_CONNECTION;
import static com.valmeto.adapters.sdoadapter.relational.Models.column;
import static com.valmeto.adapters.sdoadapter.relational.Models.nativeType;
import static com.valmeto.adapters.sdoadapter.relational.Models.odbc;
import static com.valmeto.adapters.sdoadapter.relational.Models.odbcConnection;
import static com.valmeto.adapters.sdoadapter.relational.Models.platform;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmeto.metadata.common.typesystem.TypeSystemMap;
import com.valmeto.metadata.common.typesystem.typelibrary.StructuralFeature;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.datarecord.LogicalSchema;
import com.valmeto.metadata.relational.datarecord.Table;
import com.valmeto.metadata.relational.datarecord.TableTypeEnum;
import com.valmeto.metadata.relational.datarecord.View;
import com.valmeto.metadata.relational.datasource.RelationalDataSource;
import com.valmeto.metadata.relational.datasourceoperation.RelationalField;
import com.valmeto.metadata.seed.odbc.ODBC;
import com.valmeto.metadata.seed.platform.Platform;

import java.util.List;

import org.junit.jupiter.api.Test;

class TypeTranslationTest {
    private final RelationalDSOAdapter adapter = new RelationalDSOAdapter();

    /** A native table with NUMBER(40,5) and VARCHAR2(4000) columns. */
    private static Table nativeTable(String owner) {
        Table table = Models.table("ORDERS", owner);
        table.getColumns().add(column("AMOUNT", nativeType("NUMBER"), 40, 5));
        table.getColumns().add(column("NOTE", nativeType("VARCHAR2"), 4000, 0));
        return table;
    }

    @Test
    void translatesAConnectionTypeIntoADataSource() {
        // The arguments are the name, the connection name, the connection type given as a class
        // name, and the creating user.
        RelationalDataSource rds = (RelationalDataSource) adapter.translateMetadataObject("sales", "sales_conn",
                ODBC_CONNECTION, "scott");

        assertEquals("sales", rds.getName());
        assertEquals("scott", rds.getCreatedBy());
        assertEquals("ODBC", rds.getConnectivityType().getResourceType());
        assertEquals("sales_conn", rds.getDefaultDataConfig().getConnectionName());
        // An unknown connection type name makes translateMetadataObject throw.
        assertThrows(RuntimeException.class, () -> adapter.translateMetadataObject("s", "c", "no.such.Connection", "u"));
    }

    @Test
    void makesAFieldWithOdbcAndPlatformTypes() {
        Column amount = column("AMOUNT", nativeType("NUMBER"), 40, 5);
        amount.setNullable(true);
        amount.setDescription("order amount");

        // NUMBER(40,5) maps to ODBC decimal with precision capped at 38, and to platform decimal
        // with precision capped at 28. Scale 5 fits both and stays, and nullability and
        // description carry over to the feature.
        RelationalField field = adapter.setField(NATIVE, amount);

        assertSame(odbc("decimal"), field.getOdbcType());
        assertEquals(38, field.getOdbcPrecision());
        assertEquals(5, field.getOdbcScale());
        StructuralFeature feature = field.getFeature();
        assertEquals("AMOUNT", feature.getName());
        assertSame(platform("decimal"), feature.getType());
        assertEquals(28, feature.getPrecision());
        assertEquals(5, feature.getScale());
        assertTrue(feature.isNullable());
        assertEquals("order amount", feature.getDescription());

        // A column that already has an ODBC type and precision keeps them, and its platform type
        // follows that ODBC type: double rather than decimal.
        Column typed = column("RATE", nativeType("NUMBER"), 40, 5);
        typed.setOdbcType(odbc("double"));
        typed.setOdbcPrecision(15);
        RelationalField kept = adapter.setField(NATIVE, typed);
        assertSame(odbc("double"), kept.getOdbcType());
        assertEquals(15, kept.getOdbcPrecision());
        assertSame(platform("double"), kept.getFeature().getType());

        // A VARCHAR2 column with precision 0 yields no field at all.
        assertNull(adapter.setField(NATIVE, column("NOTE", nativeType("VARCHAR2"), 0, 0)));
    }

    @Test
    void translatesRecordsAndColumnsBetweenTypeSystems() {
        Table table = nativeTable("");
        // The record reports NATIVE before translation and the platform type system after it.
        assertSame(NATIVE, adapter.getTypeSystem(table));

        // Translation changes the columns in place. Each column gets a platform type clamped as in
        // setField, and its ODBC type and precision are filled in too.
        adapter.translateRelationalRecord(table, Platform.typesystem);

        Column amount = table.getColumns().get(0);
        assertSame(platform("decimal"), amount.getType());
        assertEquals(28, amount.getPrecision());
        assertEquals(5, amount.getScale());
        assertSame(odbc("decimal"), amount.getOdbcType());
        assertEquals(38, amount.getOdbcPrecision());
        // VARCHAR2 becomes the platform string type.
        assertSame(platform("string"), table.getColumns().get(1).getType());
        assertSame(Platform.typesystem, adapter.getTypeSystem(table));

        Column same = column("AMOUNT", nativeType("NUMBER"), 40, 5);
        // Translating to the type system the column already has keeps its type and its precision
        // of 40, but still fills in the ODBC type.
        adapter.translateColumn(same, NATIVE);
        assertSame(nativeType("NUMBER"), same.getType());
        assertEquals(40, same.getPrecision());
        assertSame(odbc("decimal"), same.getOdbcType());
    }

    @Test
    void copiesARecordAndTranslatesOnlyTheCopy() {
        Table table = nativeTable("");

        // Only the copy is translated. The original keeps its native type and still has no ODBC
        // type.
        Table copy = (Table) adapter.copyRelationalRecord(table, Platform.typesystem);

        assertNotSame(table, copy);
        assertSame(platform("decimal"), copy.getColumns().get(0).getType());
        assertSame(Platform.typesystem, adapter.getTypeSystem(copy));
        assertSame(nativeType("NUMBER"), table.getColumns().get(0).getType());
        assertNull(table.getColumns().get(0).getOdbcType());
    }

    @Test
    void copiesAViewAsATableOfTypeView() {
        View view = new View();
        view.setName("V_ORDERS");
        view.setPhysicalName("V_ORDERS");
        view.setOwnerName("SCOTT");
        Column column = column("AMOUNT", nativeType("NUMBER"), 40, 5);
        view.getColumns().add(column);

        // A View is copied into a Table whose type is VIEW. The physical name is kept and the
        // owner is cleared. Each column is copied and translated, while the view's own column
        // stays native.
        Table copy = adapter.copyRecordToNMO(view, Platform.typesystem);

        assertEquals(TableTypeEnum.VIEW, copy.getTableType());
        assertEquals("V_ORDERS", copy.getPhysicalName());
        assertEquals("", copy.getOwnerName());
        assertNotSame(column, copy.getColumns().get(0));
        assertSame(platform("decimal"), copy.getColumns().get(0).getType());
        assertSame(nativeType("NUMBER"), column.getType());
    }

    @Test
    void copiesATableWithoutItsSchemaAndWithoutTheConnectionUsersOwner() {
        Table table = nativeTable("SCOTT");
        // Copying drops the logical schema, and with no connection given the owner is cleared.
        table.setLogicalSchema(new LogicalSchema());

        Table copy = adapter.copyRecordToNMO(table, NATIVE);
        assertNull(copy.getLogicalSchema());
        assertEquals("", copy.getOwnerName());

        // With a connection, the owner is cleared only when it matches the connection user,
        // ignoring case: "scott" clears "SCOTT", while "hr" and a null user keep it.
        assertEquals("", adapter.copyRecordToNMO(table, NATIVE, odbcConnection("scott")).getOwnerName());
        assertEquals("SCOTT", adapter.copyRecordToNMO(table, NATIVE, odbcConnection("hr")).getOwnerName());
        assertEquals("SCOTT", adapter.copyRecordToNMO(table, NATIVE, odbcConnection(null)).getOwnerName());
    }

    @Test
    void listsConversionTypes() {
        // NUMBER converts to ODBC decimal or double, and to platform decimal, double or string, in
        // that order. Decimal is the best type in both systems.
        assertEquals(List.of(odbc("decimal"), odbc("double")), adapter.getODBCConversionTypes(nativeType("NUMBER"), NATIVE));
        assertEquals(List.of(platform("decimal"), platform("double"), platform("string")),
                adapter.getPlatformConversionTypes(nativeType("NUMBER"), NATIVE));
        // A platform type asked about in its own type system lists only itself.
        assertEquals(List.of(platform("string")), adapter.getPlatformConversionTypes(platform("string"), Platform.typesystem));
        assertSame(odbc("decimal"), adapter.getBestODBCType(nativeType("NUMBER"), NATIVE));
        assertSame(platform("decimal"), adapter.getBestPlatformType(nativeType("NUMBER"), NATIVE));

        // A map from NATIVE to Platform, with only its target set, is added to the shared NATIVE
        // type system. The unchanged result shows that the map does not alter the lookup. The
        // finally block removes it so later tests see NATIVE as before.
        TypeSystemMap notDirect = new TypeSystemMap();
        notDirect.setTo(Platform.typesystem);
        NATIVE.getOwnedMaps().add(notDirect);
        try {
            assertEquals(List.of(platform("decimal"), platform("double"), platform("string")),
                    adapter.getPlatformConversionTypes(nativeType("NUMBER"), NATIVE));
        } finally {
            NATIVE.getOwnedMaps().remove(notDirect);
        }
    }

    @Test
    void refusesTypesOutsideTheirTypeSystem() {
        // Each method throws IllegalArgumentException for a type from another type system or for a
        // null type.
        assertThrows(IllegalArgumentException.class, () -> adapter.getODBCConversionTypes(odbc("integer"), NATIVE));
        assertThrows(IllegalArgumentException.class, () -> adapter.getPlatformConversionTypes(null, NATIVE));
        assertThrows(IllegalArgumentException.class, () -> adapter.getBestODBCType(platform("string"), NATIVE));
        assertThrows(IllegalArgumentException.class, () -> adapter.getBestPlatformType(null, ODBC.typesystem));
    }

    @Test
    void bringsPrecisionAndScaleIntoTheTypesRange() {
        // Precision 40 is cut to 28, the limit for platform decimal, and scale 35 is then cut to
        // that precision, giving 28 and 28.
        RelationalDSOAdapter.PrecisionScale tooLarge = RelationalDSOAdapter.getValidPrecisionScale(platform("decimal"), 40, 35);
        assertEquals(28, tooLarge.getPrecision());
        assertEquals(28, tooLarge.getScale());

        // Scale 8 is above precision 5, so it is lowered to 5 while the precision stays.
        RelationalDSOAdapter.PrecisionScale capped = RelationalDSOAdapter.getValidPrecisionScale(platform("decimal"), 5, 8);
        assertEquals(5, capped.getPrecision());
        assertEquals(5, capped.getScale());
    }
}
