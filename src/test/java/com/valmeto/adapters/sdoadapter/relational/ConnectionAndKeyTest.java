/*
 * Tests how RelationalDSOAdapter reads a connection's user name and properties, picks the
 * connection that metadata is read through, and links foreign keys to the primary keys of records
 * in the same list. Tables, keys and connections come from the Models builders. The connector
 * registered for the ODBC connection type is stored in the manager returned by
 * MetadataAdapterManager.getInstance(), so its connectionMethod field is read again on each
 * getMetadataConnection call; that is why the test can change it between calls.
 */
package com.valmeto.adapters.sdoadapter.relational;

import static com.valmeto.adapters.sdoadapter.relational.Models.ODBC_CONNECTION;
import static com.valmeto.adapters.sdoadapter.relational.Models.foreignKey;
import static com.valmeto.adapters.sdoadapter.relational.Models.odbcConnection;
import static com.valmeto.adapters.sdoadapter.relational.Models.primaryKey;
import static com.valmeto.adapters.sdoadapter.relational.Models.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.jdbc.connectinfo.JDBCConnectInfo;
import com.valmeto.metadata.relational.datarecord.ForeignKey;
import com.valmeto.metadata.relational.datarecord.PrimaryKey;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.datarecord.Table;
import com.valmeto.sdk.adapter.relational.metadata.SDKMetadataConnectionMethodEnum;

import java.util.List;

import org.junit.jupiter.api.Test;

class ConnectionAndKeyTest {
    /**
     * JUnit creates a new test instance for each test method, so every test starts with its own
     * adapter.
     */
    private final RelationalDSOAdapter adapter = new RelationalDSOAdapter();

    /** A connection of a type that no connector adapter serves. */
    public static class OtherConnectInfo extends ConnectInfo {
    }

    @Test
    void readsTheUserNameOfAConnection() {
        assertEquals("scott", adapter.getUserNameFromConnectInfo(odbcConnection("scott")));
        assertNull(adapter.getUserNameFromConnectInfo(odbcConnection(null)));
        // A known property of a fresh ODBC connection reads as Boolean.FALSE, while an unknown
        // property name gives null instead of an exception.
        assertEquals(Boolean.FALSE, RelationalDSOAdapter.getObjectPropertyValue(odbcConnection("scott"), "enableQuotes"));
        assertNull(RelationalDSOAdapter.getObjectPropertyValue(odbcConnection("scott"), "noSuchProperty"));
    }

    @Test
    void givesTheConnectionThatMetadataIsReadThrough() {
        JDBCConnectInfo jdbc = new JDBCConnectInfo();
        // A connection that is already JDBC comes back as the same object.
        assertSame(jdbc, adapter.getMetadataConnection(jdbc));

        // From here on, the connection method the adapter sees is whatever the connector's public
        // field holds at the time of the call.
        Models.Connector connector = Models.register(ODBC_CONNECTION);
        ConnectInfo odbc = odbcConnection("scott");
        connector.connectionMethod = SDKMetadataConnectionMethodEnum.INFASQL;
        // With the INFASQL method, the ODBC connection itself is used for metadata.
        assertSame(odbc, adapter.getMetadataConnection(odbc));

        connector.connectionMethod = SDKMetadataConnectionMethodEnum.JDBC;
        ConnectInfo transformed = adapter.getMetadataConnection(odbc);
        // With the JDBC method, a new JDBCConnectInfo is built, and it carries the ODBC user name
        // "scott".
        assertEquals("scott", assertInstanceOf(JDBCConnectInfo.class, transformed).getUserName());

        // A connection type with no registered connector still yields a JDBCConnectInfo.
        assertInstanceOf(JDBCConnectInfo.class, adapter.getMetadataConnection(new OtherConnectInfo()));
    }

    @Test
    void linksForeignKeysToPrimaryKeysAndClearsTheirReferences() {
        Table customers = table("CUSTOMERS", "SALES", "ID");
        PrimaryKey key = primaryKey(customers, 0);
        Table orders = table("ORDERS", "SALES", "ID", "CUSTOMER_ID", "ITEM_ID");
        // Each foreign key built by Models already holds a constraint name "PK_<table>" and a
        // referenced column "ID", so the asserts can tell which of these the link step clears.
        ForeignKey toCustomers = foreignKey(orders, 1, "SALES", "CUSTOMERS");
        // ITEMS is not in the list, so this key has nothing to link to.
        ForeignKey toNothing = foreignKey(orders, 2, "SALES", "ITEMS");
        // Same table as toCustomers but a lower-case schema name; the expected null key shows that
        // schema names are compared with case.
        ForeignKey otherCase = foreignKey(orders, 2, "sales", "CUSTOMERS");

        // The one-argument form links keys and clears every reference field of a linked key:
        // schema, table, constraint and column names. Keys that stay unlinked keep all of them.
        adapter.linkForeignKeysToPrimaryKeys(List.<RelationalRecord>of(customers, orders));

        assertSame(key, toCustomers.getKey());
        assertNull(toCustomers.getRefSchemaName());
        assertNull(toCustomers.getRefTableName());
        assertNull(toCustomers.getRefConstraintName());
        assertTrue(toCustomers.getRefColumnNames().isEmpty());
        assertNull(toNothing.getKey());
        assertEquals("ITEMS", toNothing.getRefTableName());
        assertEquals(List.of("ID"), toNothing.getRefColumnNames());
        assertNull(otherCase.getKey());

        // Added after the first link, so only this key still holds its reference names when the
        // second link runs.
        ForeignKey keepNames = foreignKey(orders, 1, "SALES", "CUSTOMERS");
        // With the first flag false the referenced schema and table names stay set; with the
        // second flag true the referenced column names are still cleared.
        adapter.linkForeignKeysToPrimaryKeys(List.<RelationalRecord>of(customers, orders), false, true);
        assertSame(key, keepNames.getKey());
        assertEquals("CUSTOMERS", keepNames.getRefTableName());
        assertTrue(keepNames.getRefColumnNames().isEmpty());
    }

    @Test
    void matchesARecordWithNoOwnerToTheConnectionUser() {
        // An empty owner name, so the referenced schema "SCOTT" cannot match it directly.
        Table employees = table("EMP", "", "ID");
        PrimaryKey key = primaryKey(employees, 0);
        Table bonus = table("BONUS", "", "EMP_ID");
        ForeignKey toEmployees = foreignKey(bonus, 0, "SCOTT", "EMP");
        List<RelationalRecord> records = List.<RelationalRecord>of(employees, bonus);

        // With no connection there is no user name to fall back on, and the key stays unlinked.
        adapter.linkForeignKeysToPrimaryKeys(records);
        assertNull(toEmployees.getKey());

        // The connection user "scott" matches the upper-case "SCOTT", so this comparison ignores
        // case. The flags true, false clear the table name but keep the column names.
        adapter.linkForeignKeysToPrimaryKeys(records, odbcConnection("scott"), true, false);
        assertSame(key, toEmployees.getKey());
        assertNull(toEmployees.getRefTableName());
        assertEquals(List.of("ID"), toEmployees.getRefColumnNames());
    }
}
