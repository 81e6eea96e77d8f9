/*
 * Checks the default SQL that RelationalQueryUtils builds for a read operation, and how it quotes
 * names. The read() helper builds two tables, links ORD.CUST_ID to CUST's primary key and wraps
 * both tables in a read operation. query() passes that operation, with an ODBC connection, to
 * getDefaultQuery. Each test changes one setting of the operation or connection (distinct, hints,
 * filter, join, prefix, sorting, quoting) and compares either the whole statement or the part that
 * setting changes. The last test checks when a single name needs quotes.
 */
package com.valmeto.adapters.sdoadapter.relational;

import static com.valmeto.adapters.sdoadapter.relational.Models.foreignKey;
import static com.valmeto.adapters.sdoadapter.relational.Models.odbcConnection;
import static com.valmeto.adapters.sdoadapter.relational.Models.primaryKey;
import static com.valmeto.adapters.sdoadapter.relational.Models.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmeto.metadata.common.jdbc.connectinfo.JDBCConnectInfo;
import com.valmeto.metadata.relational.connectinfo.ODBCConnectInfo;
import com.valmeto.metadata.relational.connectinfo.QuoteCharEnum;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.datarecord.Table;
import com.valmeto.metadata.relational.datasourceoperation.ReadRelationalDataSourceOperation;
import com.valmeto.metadata.relational.datasourceoperation.SortOrderEnum;
import com.valmeto.metadata.seed.odbc.ODBC;

import java.util.List;

import org.junit.jupiter.api.Test;

class RelationalQueryUtilsTest {
    /**
     * These are the expected pieces of the statement for read(). Each column is qualified as
     * owner.table.column, in record order and then column order; TABLES is the FROM list, and JOIN
     * is the join derived from the foreign key, in parentheses.
     */
    private static final String COLUMNS = "S.ORD.ID,S.ORD.CUST_ID,S.CUST.ID";
    private static final String TABLES = "S.ORD,S.CUST";
    private static final String JOIN = "(S.ORD.CUST_ID=S.CUST.ID)";

    private final RelationalDSOAdapter adapter = new RelationalDSOAdapter();
    /**
     * JUnit Jupiter creates a new test instance for each method by default, so quote settings
     * changed on this connection in one test do not carry into another.
     */
    private final ODBCConnectInfo connection = odbcConnection("scott");

    /** A read operation over ORD and CUST, linked by ORD.CUST_ID to CUST.ID. */
    private ReadRelationalDataSourceOperation read() {
        // The column at index 1 of ORD, CUST_ID, gets a foreign key to S.CUST, whose column at
        // index 0, ID, is the primary key. Together they give JOIN.
        Table orders = table("ORD", "S", "ID", "CUST_ID");
        Table customers = table("CUST", "S", "ID");
        primaryKey(customers, 0);
        foreignKey(orders, 1, "S", "CUST");
        return read(List.<RelationalRecord>of(orders, customers));
    }

    /** A read operation over the records, with their foreign keys linked as the platform links them. */
    private ReadRelationalDataSourceOperation read(List<RelationalRecord> records) {
        adapter.linkForeignKeysToPrimaryKeys(records);
        ReadRelationalDataSourceOperation read = (ReadRelationalDataSourceOperation) ReadRelationalDataSourceOperation.ICLASS
                .create();
        adapter.createReadRelationalDataSourceOperation(read, records, ODBC.typesystem);
        return read;
    }

    private String query(ReadRelationalDataSourceOperation read) {
        return RelationalQueryUtils.getDefaultQuery(read, connection);
    }

    @Test
    void buildsTheDefaultQueryWithTheDerivedJoin() {
        assertEquals("SELECT " + COLUMNS + " FROM " + TABLES + " WHERE " + JOIN, query(read()));
        // An operation with no records gives an empty string, not a bare SELECT.
        assertEquals("", query((ReadRelationalDataSourceOperation) ReadRelationalDataSourceOperation.ICLASS.create()));

        Table orders = table("ORDERS", "S", "OID", "CUST");
        // This foreign key names S.CUSTOMERS, which is not among the records, so no join is
        // derived and the statement has no WHERE clause.
        foreignKey(orders, 1, "S", "CUSTOMERS");
        Table products = table("PRODUCTS", "S", "PID");
        primaryKey(products, 0);
        assertEquals("SELECT S.ORDERS.OID,S.ORDERS.CUST,S.PRODUCTS.PID FROM S.ORDERS,S.PRODUCTS",
                query(read(List.<RelationalRecord>of(orders, products))));
    }

    @Test
    void putsDistinctAndHintsInPlace() {
        ReadRelationalDataSourceOperation read = read();
        read.setDistinct(true);
        // The after-select hint goes directly after SELECT and before DISTINCT. The after-query
        // hint goes at the very end, after the WHERE clause.
        read.setHintsAfterSelect("/*+ FIRST_ROWS */");
        read.setHintsAfterQuery("FOR UPDATE");

        assertEquals("SELECT /*+ FIRST_ROWS */ DISTINCT " + COLUMNS + " FROM " + TABLES + " WHERE " + JOIN
                + " FOR UPDATE", query(read));
    }

    @Test
    void buildsTheWhereClauseFromTheFilterAndTheJoinCondition() {
        ReadRelationalDataSourceOperation read = read();
        // The filter is wrapped in parentheses before it is joined to the join condition with AND,
        // so its OR cannot bind across the AND.
        read.setFilterCondition("S.ORD.ID > 1 OR S.ORD.ID < 0");
        assertEquals("SELECT " + COLUMNS + " FROM " + TABLES + " WHERE (S.ORD.ID > 1 OR S.ORD.ID < 0) AND " + JOIN,
                query(read));

        // An explicit join condition replaces the derived one and is put in parentheses the same
        // way.
        read.setJoinCondition("S.ORD.ID=S.CUST.ID");
        assertEquals("SELECT " + COLUMNS + " FROM " + TABLES
                + " WHERE (S.ORD.ID > 1 OR S.ORD.ID < 0) AND (S.ORD.ID=S.CUST.ID)", query(read));

        // A join written in braces, with the spaces around it ignored, becomes the FROM clause in
        // place of the table list. WHERE then holds only the filter.
        read.setJoinCondition(" {S.ORD LEFT OUTER JOIN S.CUST ON S.ORD.CUST_ID=S.CUST.ID} ");
        assertEquals("SELECT " + COLUMNS + " FROM S.ORD LEFT OUTER JOIN S.CUST ON S.ORD.CUST_ID=S.CUST.ID"
                + " WHERE (S.ORD.ID > 1 OR S.ORD.ID < 0)", query(read));
    }

    @Test
    void prefixesTablesWithTheTableNamePrefix() {
        ReadRelationalDataSourceOperation read = read();
        // The prefix is trimmed and replaces the owner S in the columns, the tables and the join
        // alike.
        read.setTableNamePrefix(" P ");

        assertEquals("SELECT P.ORD.ID,P.ORD.CUST_ID,P.CUST.ID FROM P.ORD,P.CUST WHERE (P.ORD.CUST_ID=P.CUST.ID)",
                query(read));
    }

    @Test
    void ordersBySortedPortsOrBySortedFields() {
        ReadRelationalDataSourceOperation read = read();
        // Two sorted ports order the rows by the first two selected columns, in select order.
        read.setSortedPorts(2);
        assertEquals("SELECT " + COLUMNS + " FROM " + TABLES + " WHERE " + JOIN + " ORDER BY S.ORD.ID,S.ORD.CUST_ID",
                query(read));
        // A count above the three selected columns orders by all of them.
        read.setSortedPorts(9);
        assertTrue(query(read).endsWith(" ORDER BY " + COLUMNS));

        // With no sorted ports, the sorted fields decide the order. Each field pairs with the sort
        // order at the same index, so S.CUST.ID (field 2) sorts ascending and S.ORD.ID (field 0)
        // descending, in the listed order rather than select order.
        read.setSortedPorts(0);
        read.getSortedFields().addAll(List.of(read.getRelationalFields().get(2), read.getRelationalFields().get(0)));
        read.getSortOrders().addAll(List.of(SortOrderEnum.Ascending, SortOrderEnum.Descending));
        assertTrue(query(read).endsWith(JOIN + " ORDER BY S.CUST.ID ASC,S.ORD.ID DESC"));
    }

    @Test
    void quotesEveryNameWithTheConnectionsQuoteCharacters() {
        ReadRelationalDataSourceOperation read = read();
        // With quotes enabled, every part of a qualified name is quoted, using double quotes when
        // no quote character has been chosen.
        connection.setEnableQuotes(true);
        assertTrue(query(read).startsWith("SELECT \"S\".\"ORD\".\"ID\","));
        // Rows are looked up by ordinal, so they must follow the declaration order of the
        // QuoteCharEnum constants. The bracket row has to line up with SQUARE_BRACKETS, which is
        // used below.
        String[][] quotes = { { "\"", "\"" }, { "'", "'" }, { "`", "`" }, { "[", "]" } };
        for (QuoteCharEnum quoteChar : QuoteCharEnum.values()) {
            String begin = quotes[quoteChar.ordinal()][0];
            String end = quotes[quoteChar.ordinal()][1];
            connection.setQuoteChar(quoteChar);
            assertTrue(query(read).contains(" FROM " + begin + "S" + end + "." + begin + "ORD" + end + ","), quoteChar.name());
        }
        // Turning quotes off again gives back the plain names.
        connection.setEnableQuotes(false);
        assertTrue(query(read).contains(" FROM " + TABLES + " "));
    }

    @Test
    void quotesNamesThatNeedIt() {
        // Loads the reserved-word list from a path relative to the working directory. The SELECT
        // and order checks below depend on this list.
        DBReservedWords.setDBReservedWordsFile("src/main/resources/dbreservedwords.txt");

        // An ODBC connection reports "ODBC" as its resource type, and a JDBC connect info reports
        // an empty one.
        assertEquals("ODBC", RelationalQueryUtils.getConnResourceType(connection));
        assertEquals("", RelationalQueryUtils.getConnResourceType(new JDBCConnectInfo()));
        // With quotes off, only names that need them are quoted: names with a space, a leading
        // digit or underscore, or a reserved word in either case. col_1 stays bare, an already
        // quoted name is not quoted twice, and null and "" come back unchanged.
        assertEquals("\"my col\"", RelationalQueryUtils.getQuotedName("my col", connection));
        assertEquals("\"1col\"", RelationalQueryUtils.getQuotedName("1col", connection));
        assertEquals("\"_col\"", RelationalQueryUtils.getQuotedName("_col", connection));
        assertEquals("\"SELECT\"", RelationalQueryUtils.getQuotedName("SELECT", connection));
        assertEquals("\"select\"", RelationalQueryUtils.getQuotedName("select", connection));
        assertEquals("col_1", RelationalQueryUtils.getQuotedName("col_1", connection));
        assertEquals("\"my col\"", RelationalQueryUtils.getQuotedName("\"my col\"", connection));
        assertNull(RelationalQueryUtils.getQuotedName(null, connection));
        assertEquals("", RelationalQueryUtils.getQuotedName("", connection));
        assertTrue(RelationalQueryUtils.nameRequiresQuotes("SELECT", connection));
        // The same word needs no quotes for the JDBC connect info, so the reserved-word check
        // depends on the connection.
        assertFalse(RelationalQueryUtils.nameRequiresQuotes("SELECT", new JDBCConnectInfo()));
        assertTrue(RelationalQueryUtils.nameRequiresQuotes("order", connection));

        // With quotes enabled, even a plain name is quoted, here with square brackets.
        connection.setEnableQuotes(true);
        connection.setQuoteChar(QuoteCharEnum.SQUARE_BRACKETS);
        assertEquals("[col_1]", RelationalQueryUtils.getQuotedName("col_1", connection));
    }
}
