/*
 * Checks how the relational adapter builds the structure of a data source and what it reports
 * about the records in it. Each test makes a new ODBC data source through translateMetadataObject
 * and attaches logical schemas and tables to it. It then checks what the adapter's static helpers
 * derive from those links: owner names, record kinds, the owning data source, resolved connection
 * names and the tables used by read and write operations. A record that was never aggregated
 * stands for one that belongs to no data source.
 */
package com.valmeto.adapters.sdoadapter.relational;

import static com.valmeto.adapters.sdoadapter.relational.Models.ODBC_CONNECTION;
import static com.valmeto.adapters.sdoadapter.relational.Models.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmeto.metadata.common.genericannotation.GenericAnnotation;
import com.valmeto.metadata.common.genericannotation.NameValuePair;
import com.valmeto.metadata.common.types.StringValue;
import com.valmeto.metadata.relational.datarecord.LogicalSchema;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.datarecord.Table;
import com.valmeto.metadata.relational.datarecord.TableTypeEnum;
import com.valmeto.metadata.relational.datarecord.View;
import com.valmeto.metadata.relational.datasource.RelationalDataSource;
import com.valmeto.metadata.relational.datasourceoperation.ReadRelationalDataSourceOperation;
import com.valmeto.metadata.seed.odbc.ODBC;

import java.util.List;

import org.junit.jupiter.api.Test;

class RelationalDSOAdapterTest {
    private final RelationalDSOAdapter adapter = new RelationalDSOAdapter();

    private RelationalDataSource dataSource(String connectionName) {
        // The adapter returns a general metadata object, hence the cast. ODBC_CONNECTION makes the
        // data source ODBC, and "scott" becomes its creating user.
        return (RelationalDataSource) adapter.translateMetadataObject("sales", connectionName, ODBC_CONNECTION, "scott");
    }

    @Test
    void aggregatesSchemasAndTheirRecords() {
        RelationalDataSource rds = dataSource("conn");
        LogicalSchema schema = adapter.aggregateLogicalSchema(rds, "Sales", "SALES");
        Table orders = table("ORDERS", "", "ID");
        Table customers = table("CUSTOMERS", "", "ID");
        Table items = table("ITEMS", "OTHER", "ID");

        adapter.aggregateRelationalRecord(schema, orders);
        // The list overload appends in the given order after the record added singly, so the
        // schema holds orders, customers, items.
        adapter.aggregateRelationalRecord(schema, List.<RelationalRecord>of(customers, items));

        assertEquals(List.of(schema), rds.getSchemas());
        assertEquals(List.of(orders, customers, items), schema.getRelationalRecords());
        // Aggregation also points each record back at the schema it was added to.
        assertSame(schema, customers.getLogicalSchema());
        // An empty owner falls back to the schema's "SALES" value and a set owner such as "OTHER"
        // wins. A record with no schema gives an empty owner.
        assertEquals("SALES", RelationalDSOAdapter.getOwnerName(orders));
        assertEquals("OTHER", RelationalDSOAdapter.getOwnerName(items));
        assertEquals("", RelationalDSOAdapter.getOwnerName(table("FREE", "")));
    }

    @Test
    void tellsTablesViewsAndQueries() {
        Table view = table("V", "");
        // A plain Table counts as a view or a query here only through its table type.
        view.setTableType(TableTypeEnum.VIEW);
        Table query = table("Q", "");
        query.setTableType(TableTypeEnum.QUERY);
        // A table can also count as a query through an annotation whose name-value pair has the
        // name QUERY_ANN_NAME and the literal QUERY_ANN_VALUE.
        Table annotated = table("A", "");
        GenericAnnotation annotation = new GenericAnnotation();
        NameValuePair pair = new NameValuePair();
        StringValue value = new StringValue();
        value.setValueLiteral(RelationalDSOAdapter.QUERY_ANN_VALUE);
        pair.setName(RelationalDSOAdapter.QUERY_ANN_NAME);
        pair.setValue(value);
        annotation.getNameValuePairs().add(pair);
        annotated.getAnnotations().add(annotation);

        assertTrue(RelationalDSOAdapter.isTable(table("T", "")));
        assertFalse(RelationalDSOAdapter.isTable(view));
        assertTrue(RelationalDSOAdapter.isView(view));
        // A View instance counts as a view without any table type being set.
        assertTrue(RelationalDSOAdapter.isView(new View()));
        assertFalse(RelationalDSOAdapter.isView(query));
        assertTrue(RelationalDSOAdapter.isQuery(query));
        assertTrue(RelationalDSOAdapter.isQuery(annotated));
        assertFalse(RelationalDSOAdapter.isQuery(table("T", "")));
        // The pair holds this same StringValue object, so changing its literal after it is
        // attached makes the annotated table stop counting as a query. The check reads the current
        // value on each call.
        value.setValueLiteral("TABLE");
        assertFalse(RelationalDSOAdapter.isQuery(annotated));
    }

    @Test
    void findsTheDataSourceThatOwnsARecord() {
        RelationalDataSource rds = dataSource("conn");
        Table owned = table("ORDERS", "");
        adapter.aggregateRelationalRecord(adapter.aggregateLogicalSchema(rds, "S", "S"), owned);
        Table free = table("FREE", "");

        assertSame(rds, RelationalDSOAdapter.getDataSource(owned));
        // A record tied to a data source through its schema is not reusable. A record with no
        // owner is reusable, and getDataSource gives null for it.
        assertFalse(RelationalDSOAdapter.isReusable(owned));
        assertNull(RelationalDSOAdapter.getDataSource(free));
        assertTrue(RelationalDSOAdapter.isReusable(free));
    }

    @Test
    void resolvesTheConnectionNameFromTheDataSource() {
        // Sets a JVM-wide system property. The "$$SALES_CONNECTION" reference below names this
        // property and resolves to "sales_db".
        System.setProperty("SALES_CONNECTION", "sales_db");
        RelationalDataSource rds = dataSource("$$SALES_CONNECTION");
        Table owned = table("ORDERS", "");
        adapter.aggregateRelationalRecord(adapter.aggregateLogicalSchema(rds, "S", "S"), owned);

        assertEquals("sales_db", RelationalDSOAdapter.getConnectionName(owned));
        // The data source still holds the unresolved reference, so resolution does not write back
        // into its default config.
        assertEquals("$$SALES_CONNECTION", rds.getDefaultDataConfig().getConnectionName());

        Table undefined = table("ITEMS", "");
        // No property named NO_SUCH_PARAMETER exists, so the reference cannot be resolved, and the
        // test expects an empty connection name rather than an exception.
        adapter.aggregateRelationalRecord(adapter.aggregateLogicalSchema(dataSource("$$NO_SUCH_PARAMETER"), "S", "S"), undefined);
        assertEquals("", RelationalDSOAdapter.getConnectionName(undefined));

        Table reusable = table("FREE", "");
        // A record outside any data source gives back its own connection name as stored, with the
        // reference left unresolved.
        reusable.setConnectionName("$$SALES_CONNECTION");
        assertEquals("$$SALES_CONNECTION", RelationalDSOAdapter.getConnectionName(reusable));
    }

    @Test
    void listsTheTablesOfTheFirstReadAndWriteOperations() {
        RelationalDataSource rds = dataSource("conn");
        Table orders = table("ORDERS", "", "ID");
        Table query = table("Q", "", "ID");
        query.setTableType(TableTypeEnum.QUERY);
        // This overload creates the read operation on the data source. The next overload adds a
        // record to that existing operation, so the operation ends up holding both records.
        ReadRelationalDataSourceOperation read = adapter.createReadRelationalDataSourceOperation(rds, "read", orders,
                ODBC.typesystem);
        adapter.createReadRelationalDataSourceOperation(read, query, ODBC.typesystem);
        adapter.createWriteRelationalDataSourceOperation(rds, "write", orders, ODBC.typesystem);

        // Only orders is listed. The query record is left out, and orders, which both the read and
        // the write operation use, appears once.
        assertEquals(List.of(orders), RelationalDSOAdapter.getAllTables(rds));
        assertEquals(List.of(orders, query), read.getTableDefinitions());

        RelationalDataSource writeOnly = dataSource("conn");
        Table target = table("TARGET", "", "ID");
        // With no read operation present, the tables of the write operation are listed.
        adapter.createWriteRelationalDataSourceOperation(writeOnly, "write", target, ODBC.typesystem);
        assertEquals(List.of(target), RelationalDSOAdapter.getAllTables(writeOnly));
    }
}
