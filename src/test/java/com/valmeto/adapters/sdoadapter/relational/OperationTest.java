/*
 * Tests how RelationalDSOAdapter builds and edits read and write operations: creating them on a
 * data source, adding and removing records and fields, sharing runtime configurations, making
 * record instance names unique, and answering from a connector's settings. Each test instance gets
 * a fresh adapter and a data source translated for the ODBC connection type with owner "scott", so
 * the data source's operation lists start empty. Read results are checked through DSOUtilsImpl's
 * signatures and through the operation's first owned complex type. Connectors and the connectivity
 * type registered here go into registries obtained from getInstance() or I_INSTANCE, which the
 * tests share.
 */
package com.valmeto.adapters.sdoadapter.relational;

import static com.valmeto.adapters.sdoadapter.relational.Models.NATIVE;
import static com.valmeto.adapters.sdoadapter.relational.Models.ODBC_CONNECTION;
import static com.valmeto.adapters.sdoadapter.relational.Models.column;
import static com.valmeto.adapters.sdoadapter.relational.Models.nativeType;
import static com.valmeto.adapters.sdoadapter.relational.Models.odbcConnection;
import static com.valmeto.adapters.sdoadapter.relational.Models.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.icore.IProperty;
import com.valmeto.metadata.common.datasourceoperation.Capability;
import com.valmeto.metadata.common.datasourceoperation.DataAccessGroup;
import com.valmeto.metadata.common.datasourceoperation.ReadCapability;
import com.valmeto.metadata.common.datasourceoperation.WriteCapability;
import com.valmeto.metadata.common.datasourceoperation.util.impl.DSOUtilsImpl;
import com.valmeto.metadata.common.typesystem.typelibrary.ComplexType;
import com.valmeto.metadata.relational.connectinfo.ODBCConnectInfo;
import com.valmeto.metadata.relational.connectivity.RelationalConnectivityType;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.datarecord.Table;
import com.valmeto.metadata.relational.datasource.RelationalDataSource;
import com.valmeto.metadata.relational.datasourceoperation.ReadRelationalDataSourceOperation;
import com.valmeto.metadata.relational.datasourceoperation.RelationalField;
import com.valmeto.metadata.relational.datasourceoperation.RelationalRecordInstance;
import com.valmeto.metadata.relational.datasourceoperation.WriteRelationalDataSourceOperation;
import com.valmeto.metadata.relational.dsoconfig.RelationalDSORuntimeConfig;
import com.valmeto.metadata.relational.utils.ConnectivityTypeUtilsImpl;
import com.valmeto.metadata.seed.odbc.ODBC;
import com.valmeto.sdk.adapter.relational.metadata.SDKContextEnum;
import com.valmeto.sdk.adapter.relational.metadata.SDKDBHintPositionEnum;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class OperationTest {
    private final RelationalDSOAdapter adapter = new RelationalDSOAdapter();
    /**
     * Built per test instance, so the read and write operation lists are empty when each test
     * starts.
     */
    private final RelationalDataSource rds = (RelationalDataSource) adapter.translateMetadataObject("sales", "conn",
            ODBC_CONNECTION, "scott");

    private static List<String> featureNames(List<RelationalField> fields) {
        return fields.stream().map(field -> field.getFeature().getName()).collect(Collectors.toList());
    }

    private static ComplexType complexType(ReadRelationalDataSourceOperation read) {
        // The first owned capability type is the record type of the read capability's output
        // group, as the test below asserts.
        return read.getOwnedCapabilityTypes().get(0);
    }

    @Test
    void createsAReadOperationOverTablesThatShareNames() {
        Table orders = table("ORDERS", "SALES", "ID", "CUSTOMER_ID");
        // Same table name as ORDERS under another owner, to force a unique instance name.
        Table archived = table("ORDERS", "ARCHIVE", "ID");
        Table items = table("ITEMS", "", "ID");

        ReadRelationalDataSourceOperation read = adapter.createReadRelationalDataSourceOperation(rds, "read", orders,
                ODBC.typesystem);
        // Adds to the existing operation rather than creating a new one, once with a single record
        // and once with a list.
        adapter.createReadRelationalDataSourceOperation(read, archived, ODBC.typesystem);
        adapter.createReadRelationalDataSourceOperation(read, List.<RelationalRecord>of(items), ODBC.typesystem);

        assertEquals(List.of(read), rds.getReadOperations());
        ReadCapability readCapability = DSOUtilsImpl.getInstance().getReadSignature(read);
        assertSame(rds.getDefaultDataConfig(), readCapability.getDefaultConfig());
        assertSame(rds.getDefaultDataConfig(), DSOUtilsImpl.getInstance().getLookupSignature(read).getDefaultConfig());
        assertEquals(1, readCapability.getOutGroups().size());
        assertSame(complexType(read), readCapability.getOutGroups().get(0).getGroupType());
        // The second ORDERS instance gets the suffix 1, since instance names must be unique within
        // the operation.
        assertEquals(List.of("ORDERS", "ORDERS1", "ITEMS"), read.getRelationalRecordInstances().stream()
                .map(RelationalRecordInstance::getName).collect(Collectors.toList()));
        assertEquals(List.of(orders, archived, items), read.getTableDefinitions());
        // Fields follow the order records were added: orders ID (0), CUSTOMER_ID (1), archived ID
        // (2), items ID (3).
        RelationalField archivedId = read.getRelationalFields().get(2);
        assertSame(archived.getColumns().get(0), archivedId.getColumn());
        assertSame(read.getRelationalRecordInstances().get(1), archivedId.getRecordInstance());
        // Repeated column names get numbered suffixes in order of appearance: the first ID stays
        // ID, the second becomes ID1, the third ID2.
        assertEquals(List.of("ID", "CUSTOMER_ID", "ID1", "ID2"), featureNames(read.getRelationalFields()));
        // The test expects the complex type to hold only the first record's features, not those of
        // the records added later.
        assertEquals(List.of("ID", "CUSTOMER_ID"), complexType(read).getFeatures().stream()
                .map(feature -> feature.getName()).collect(Collectors.toList()));
    }

    @Test
    void createsAPreviewOperationWithAReadCapabilityOnly() {
        Table orders = table("ORDERS", "", "ID");

        // Built with no data source, so the asserts below expect one capability, no default
        // config, no lookup signature and no data source.
        ReadRelationalDataSourceOperation preview = adapter.createReadOperationForRelationalRecordPreview(orders,
                ODBC.typesystem);

        assertEquals(1, preview.getOperations().size());
        assertNull(DSOUtilsImpl.getInstance().getReadSignature(preview).getDefaultConfig());
        assertNull(DSOUtilsImpl.getInstance().getLookupSignature(preview));
        assertNull(RelationalDSOAdapter.getDataSource(preview));
        // The previewed table is owned by the preview operation after the call.
        assertSame(preview, IMFRuntime.getInstance().getIObjectInfo(orders).getParent());
    }

    @Test
    void addsAndRemovesRecordsAndFields() {
        Table orders = table("ORDERS", "", "ID", "TOTAL");
        Table items = table("ITEMS", "", "ID", "QTY");
        Table notes = table("NOTES", "", "TEXT");
        ReadRelationalDataSourceOperation read = adapter.createReadRelationalDataSourceOperation(rds, "read", orders,
                ODBC.typesystem);

        // With true the record's columns also become fields; with false only the table definition
        // is added, which gives 2 + 2 = 4 fields and none for NOTES.
        adapter.addRelRecordsToReadDSO(read, List.<RelationalRecord>of(items), true);
        adapter.addRelRecordsToReadDSO(read, List.<RelationalRecord>of(notes), false);
        assertEquals(List.of(orders, items, notes), read.getTableDefinitions());
        assertEquals(4, read.getRelationalFields().size());

        // Allowed because NOTES is already a table definition of the operation; its TEXT field
        // lands at index 4 and the complex type grows to 5 features.
        adapter.addRelFieldsToReadDSO(read, notes.getColumns());
        assertSame(notes.getColumns().get(0), read.getRelationalFields().get(4).getColumn());
        assertEquals(5, complexType(read).getFeatures().size());

        adapter.removeRelFieldsFromReadDSO(read, List.of(orders.getColumns().get(1)));
        // Removing a record also drops its fields, so ITEMS' ID and QTY go, and with TOTAL removed
        // only ORDERS.ID and NOTES.TEXT remain.
        adapter.removeRelRecordsFromReadDSO(read, List.<RelationalRecord>of(items));
        assertEquals(List.of(orders, notes), read.getTableDefinitions());
        assertEquals(List.of(orders.getColumns().get(0), notes.getColumns().get(0)), read.getRelationalFields().stream()
                .map(RelationalField::getColumn).collect(Collectors.toList()));
        // The complex type's features are kept in step with the fields after additions and
        // removals.
        assertEquals(featureNames(read.getRelationalFields()), complexType(read).getFeatures().stream()
                .map(feature -> feature.getName()).collect(Collectors.toList()));
    }

    @Test
    void refusesWhatTheReadOperationCannotTake() {
        Table orders = table("ORDERS", "", "ID");
        ReadRelationalDataSourceOperation read = adapter.createReadRelationalDataSourceOperation(rds, "read", orders,
                ODBC.typesystem);
        // NATIVE columns do not match the ODBC type system the operation was built with.
        Table nativeTable = table("NATIVE", "");
        nativeTable.getColumns().add(column("AMOUNT", nativeType("NUMBER"), 10, 0));
        Column nativeColumn = column("AMOUNT", nativeType("NUMBER"), 10, 0);
        // Put into a table that is already in the operation, so adding this column fails on its
        // type and not on membership.
        orders.getColumns().add(nativeColumn);
        List<RelationalRecord> none = List.of();

        // The null operation is refused before the record list is looked at.
        assertEquals("ReadRelationalDataSourceOperation is null", assertThrows(IllegalArgumentException.class,
                () -> adapter.addRelRecordsToReadDSO(null, none, true)).getMessage());
        // A preview of a null table has no table definitions, so removal is refused even for an
        // empty list.
        assertEquals("No Table Definitions", assertThrows(IllegalArgumentException.class,
                () -> adapter.removeRelRecordsFromReadDSO(adapter.createReadOperationForRelationalRecordPreview(null,
                        ODBC.typesystem), none)).getMessage());
        assertEquals("TypeSystem of RelationalRecord NATIVE does not match that of the ReadOperation",
                assertThrows(RuntimeException.class, () -> adapter.addRelRecordsToReadDSO(read,
                        List.<RelationalRecord>of(nativeTable), true)).getMessage());
        assertEquals("TypeSystem of column AMOUNT does not match that of the ReadOperation", assertThrows(
                RuntimeException.class, () -> adapter.addRelFieldsToReadDSO(read, List.of(nativeColumn))).getMessage());
        // A new ITEMS table was never added, so its columns cannot become fields.
        assertEquals("RelationalRecord ITEMS not present in ReadOperation", assertThrows(RuntimeException.class,
                () -> adapter.addRelFieldsToReadDSO(read, table("ITEMS", "", "ID").getColumns())).getMessage());
    }

    @Test
    void createsWriteOperations() {
        // The space in the table name is replaced in the instance name, giving ORDER_ITEMS.
        Table target = table("ORDER ITEMS", "", "ID", "QTY");

        WriteRelationalDataSourceOperation write = adapter.createWriteRelationalDataSourceOperation(rds, "write", target,
                ODBC.typesystem);

        assertEquals(List.of(write), rds.getWriteOperations());
        WriteCapability capability = DSOUtilsImpl.getInstance().getWriteSignature(write);
        assertSame(rds.getDefaultDataConfig(), capability.getDefaultConfig());
        DataAccessGroup group = capability.getInGroups().get(0);
        assertTrue(group.isInput());
        assertEquals(List.of("ID", "QTY"), featureNames(write.getRelationalFields()));
        assertEquals(2, group.getGroupType().getFeatures().size());
        assertEquals("ORDER_ITEMS", write.getRelationalRecordInstance().getName());
        assertSame(target, write.getTableDefinition());
        // The write operation has a single record instance, and each field points to it.
        assertSame(write.getRelationalRecordInstance(), write.getRelationalFields().get(1).getRecordInstance());

        // A bare operation made through ICLASS, attached to no data source.
        WriteRelationalDataSourceOperation empty = (WriteRelationalDataSourceOperation) WriteRelationalDataSourceOperation.ICLASS
                .create();
        // A null table still yields one capability with an empty input group, but no record
        // instance and no table definition.
        adapter.createWriteRelationalDataSourceOperation(empty, null, ODBC.typesystem);
        assertEquals(1, empty.getOperations().size());
        assertTrue(DSOUtilsImpl.getInstance().getWriteSignature(empty).getInGroups().get(0).getGroupType().getFeatures()
                .isEmpty());
        assertNull(empty.getRelationalRecordInstance());
        assertNull(empty.getTableDefinition());
    }

    @Test
    void sharesOneRuntimeConfigurationAcrossCapabilities() {
        ReadRelationalDataSourceOperation read = adapter.createReadRelationalDataSourceOperation(rds, "read",
                table("ORDERS", "", "ID"), ODBC.typesystem);

        // The runtime config made from a connection becomes entry 0 of the operation's default
        // configs.
        adapter.createRuntimeConfig(odbcConnection("scott"), read);
        RelationalDSORuntimeConfig byConnection = (RelationalDSORuntimeConfig) read.getDefaultConfigs().get(0);
        assertEquals("scott", ((ODBCConnectInfo) byConnection.getConnectInfo()).getUserName());
        // The config made from a name becomes entry 1, and every capability now points at this
        // latest one.
        adapter.createRuntimeConfig("sales_conn", read);
        RelationalDSORuntimeConfig byName = (RelationalDSORuntimeConfig) read.getDefaultConfigs().get(1);
        assertEquals("sales_conn", byName.getConnectionName());
        for (Capability capability : read.getOperations()) {
            assertSame(byName, capability.getDefaultConfig());
        }
        // Re-associating an existing config points every capability back to it without creating
        // another entry.
        adapter.associateRuntimeConfig(byConnection, read);
        for (Capability capability : read.getOperations()) {
            assertSame(byConnection, capability.getDefaultConfig());
        }

        // On a data source the call sets its default data config instead, and a later call
        // replaces it.
        adapter.createRuntimeConfig(odbcConnection("hr"), rds);
        assertEquals("hr", ((ODBCConnectInfo) rds.getDefaultDataConfig().getConnectInfo()).getUserName());
        adapter.createRuntimeConfig("hr_conn", rds);
        assertEquals("hr_conn", rds.getDefaultDataConfig().getConnectionName());
    }

    @Test
    void sanitizesNames() {
        String longName = "N".repeat(100);
        // Space and $ each become an underscore.
        assertEquals("ORDER_ITEMS_", RelationalDSOAdapter.sanitizeName(RelationalRecordInstance.ICLASS, "ORDER ITEMS$"));
        // Names longer than 80 characters are cut to 80.
        assertEquals("N".repeat(80), RelationalDSOAdapter.sanitizeName(RelationalRecordInstance.ICLASS, longName));
        assertEquals("ORDERS", RelationalDSOAdapter.sanitizeName(RelationalRecordInstance.ICLASS, "ORDERS"));
        // The same name is left alone for a DataAccessGroup, so the rule depends on the class
        // passed in.
        assertEquals("A B", RelationalDSOAdapter.sanitizeName(DataAccessGroup.ICLASS, "A B"));

        List<RelationalRecordInstance> instances = List.of(instance("A B"), instance("A_B"), instance(longName),
                instance(longName));
        // "A B" becomes "A_B", so the real "A_B" collides and becomes "A_B1". The second
        // 100-character name, cut to 80, collides too, and one N is dropped to make room for the
        // suffix, giving 79 + 1 = 80 characters.
        RelationalDSOAdapter.sanitizeRelationalInstances(instances);
        assertEquals(List.of("A_B", "A_B1", "N".repeat(80), "N".repeat(79) + "1"), instances.stream()
                .map(RelationalRecordInstance::getName).collect(Collectors.toList()));
    }

    private static RelationalRecordInstance instance(String name) {
        // Created bare through ICLASS so only its name matters.
        RelationalRecordInstance instance = (RelationalRecordInstance) RelationalRecordInstance.ICLASS.create();
        instance.setName(name);
        return instance;
    }

    @Test
    void answersFromTheConnectorsSettings() {
        Models.Connector connector = Models.register("test.SettingsConnection");
        // The attribute is spelled "DISTINCT" but answers for the property "distinct", so
        // attribute names are matched without case.
        connector.readConfigs.add(new Models.Config("DISTINCT", "true", false, false));
        // For the write context, relationalFields is supported but not enabled.
        connector.writeConfigs.add(new Models.Config("relationalFields", null, true, false));
        ReadRelationalDataSourceOperation read = adapter.createReadRelationalDataSourceOperation(rds, "read",
                table("ORDERS", "", "ID"), ODBC.typesystem);
        WriteRelationalDataSourceOperation write = adapter.createWriteRelationalDataSourceOperation(rds, "write",
                table("ORDERS", "", "ID"), ODBC.typesystem);
        IProperty distinct = ReadRelationalDataSourceOperation.ICLASS.getProperty("distinct");
        IProperty filter = ReadRelationalDataSourceOperation.ICLASS.getProperty("filterCondition");
        IProperty fields = WriteRelationalDataSourceOperation.ICLASS.getProperty("relationalFields");
        String type = "test.SettingsConnection";

        assertFalse(adapter.isSupported(read, type, distinct));
        assertFalse(adapter.isEnabled(read, type, distinct));
        assertEquals("true", adapter.getDefaultValue(read, type, distinct));
        assertTrue(adapter.isSupported(read, type, filter));
        assertTrue(adapter.isEnabled(read, type, filter));
        // A property with no connector entry counts as supported and enabled, with no default
        // value.
        assertNull(adapter.getDefaultValue(read, type, filter));
        assertTrue(adapter.isSupported(write, type, fields));
        assertFalse(adapter.isEnabled(write, type, fields));
        // The hint position comes from the connector's runtime info, and WRITE support from
        // isCapabilitySupported.
        assertEquals(SDKDBHintPositionEnum.AFTER_SELECT, adapter.getDBHintPosition(type));
        assertFalse(adapter.isCapabilitySupported(type, SDKContextEnum.WRITE));

        // For a type with no registered connector the answers are enabled, no hint position, and
        // capability supported.
        assertTrue(adapter.isEnabled(read, "test.NoConnector", distinct));
        assertNull(adapter.getDBHintPosition("test.NoConnector"));
        assertTrue(adapter.isCapabilitySupported("test.NoConnector", SDKContextEnum.WRITE));
    }

    @Test
    void setsTheConnectorsDefaultsOnANewReadOperation() {
        // Registers a connectivity type named NATIVE over the NATIVE type system; the connector is
        // registered under the same "NATIVE" string.
        ConnectivityTypeUtilsImpl.I_INSTANCE.register(new RelationalConnectivityType("test.NativeConnection", "NATIVE",
                NATIVE));
        Models.Connector connector = Models.register("NATIVE");
        connector.readConfigs.add(new Models.Config("distinct", "true", true, true));
        connector.readConfigs.add(new Models.Config("sortedPorts", "2", true, true));
        // An attribute the operation lacks is passed over without an error.
        connector.readConfigs.add(new Models.Config("noSuchAttribute", "x", true, true));
        Table orders = table("ORDERS", "");
        orders.getColumns().add(column("AMOUNT", nativeType("NUMBER"), 10, 2));

        // Built on the NATIVE type system, so the NATIVE connector's read settings are applied:
        // the string "true" sets distinct and "2" sets sortedPorts to the number 2.
        ReadRelationalDataSourceOperation read = adapter.createReadRelationalDataSourceOperation(rds, "read", orders,
                NATIVE);
        assertTrue(read.isDistinct());
        assertEquals(2, read.getSortedPorts());

        // "2" is not a boolean, so applying it to distinct fails with the message checked below.
        connector.readConfigs.set(0, new Models.Config("distinct", "2", true, true));
        try {
            assertEquals("Incorrect value configured for the property distinct", assertThrows(RuntimeException.class,
                    () -> adapter.createReadOperationForRelationalRecordPreview(orders, NATIVE)).getMessage());
        } finally {
            // The connector stays registered, so its settings are cleared for any later use in the
            // same run.
            connector.readConfigs.clear();
        }
    }
}
