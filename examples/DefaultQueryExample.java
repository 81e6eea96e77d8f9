// Example program, not a test: builds a data source as the platform does and prints the default query of its read operation.
// Run it from the project's root after the build: java -cp target/classes examples/DefaultQueryExample.java

import com.valmeto.adapters.sdoadapter.relational.DBReservedWords;
import com.valmeto.adapters.sdoadapter.relational.RelationalDSOAdapter;
import com.valmeto.adapters.sdoadapter.relational.RelationalQueryUtils;
import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.relational.connectinfo.ODBCConnectInfo;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.datarecord.DatarecordIFactory;
import com.valmeto.metadata.relational.datarecord.ForeignKey;
import com.valmeto.metadata.relational.datarecord.LogicalSchema;
import com.valmeto.metadata.relational.datarecord.PrimaryKey;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.datarecord.Table;
import com.valmeto.metadata.relational.datasource.RelationalDataSource;
import com.valmeto.metadata.relational.datasourceoperation.ReadRelationalDataSourceOperation;
import com.valmeto.metadata.seed.odbc.ODBC;

import java.util.List;

public class DefaultQueryExample {

    public static void main(String[] args) {
        // The path is relative, so it only resolves when the example is run from the project root
        // as described above.
        DBReservedWords.setDBReservedWordsFile("src/main/resources/dbreservedwords.txt");
        RelationalDSOAdapter adapter = new RelationalDSOAdapter();

        ODBCConnectInfo connection = new ODBCConnectInfo();
        connection.setUserName("scott");
        // The connection's user name "scott" is also passed as the owner, and the connection type
        // is taken from the connect info object.
        RelationalDataSource dataSource = (RelationalDataSource) adapter.translateMetadataObject("sales", "sales_odbc",
                connection.getConnectionType(), "scott");

        // "SALES" matches the schema name the foreign key gives below.
        LogicalSchema schema = adapter.aggregateLogicalSchema(dataSource, "Sales", "SALES");
        // ORDER_ID lands at index 0 and CUSTOMER_ID at index 1; the foreign key below uses index
        // 1.
        Table orders = table("ORDERS", "ORDER_ID", "CUSTOMER_ID");
        Table customers = table("CUSTOMERS", "CUSTOMER_ID");
        // Added after the key column, so CUSTOMER_ID stays at index 0 for the primary key.
        customers.getColumns().add(column("NAME", "varchar", 40));
        PrimaryKey customerKey = new PrimaryKey();
        customerKey.getColumns().add(customers.getColumns().get(0));
        customers.setPrimaryKey(customerKey);
        // The foreign key names its target only by schema and table name; the link step ties it to
        // the CUSTOMERS primary key object.
        ForeignKey toCustomers = new ForeignKey();
        toCustomers.getColumns().add(orders.getColumns().get(1));
        toCustomers.setRefSchemaName("SALES");
        toCustomers.setRefTableName("CUSTOMERS");
        orders.getForeignKeys().add(toCustomers);
        List<RelationalRecord> records = List.<RelationalRecord>of(orders, customers);
        adapter.aggregateRelationalRecord(schema, records);
        // Passing the connection lets a record with no owner match the connection user; the two
        // true flags clear both the referenced schema and table names and the referenced column
        // names on linked keys.
        adapter.linkForeignKeysToPrimaryKeys(records, connection, true, true);

        // ORDERS becomes the operation's first record, typed in the same ODBC type system as its
        // columns.
        ReadRelationalDataSourceOperation read = adapter.createReadRelationalDataSourceOperation(dataSource, "read_sales",
                orders, ODBC.typesystem);
        // With true, the CUSTOMERS columns are also added as fields, not just the table
        // definition.
        adapter.addRelRecordsToReadDSO(read, List.<RelationalRecord>of(customers), true);
        read.setFilterCondition("SALES.ORDERS.ORDER_ID > 100");

        // Prints the query built from the operation's records, fields and filter for this
        // connection.
        System.out.println(RelationalQueryUtils.getDefaultQuery(read, connection));
        // Prints how this connection quotes a name that is also an SQL keyword.
        System.out.println(RelationalQueryUtils.getQuotedName("SELECT", connection));
    }

    /** A table of integer columns, as read from the database. */
    private static Table table(String name, String... integerColumns) {
        Table table = DatarecordIFactory.I_INSTANCE.createTable();
        table.setName(name);
        // The physical name is set to the same value as the name.
        table.setPhysicalName(name);
        for (String integerColumn : integerColumns) {
            table.getColumns().add(column(integerColumn, "integer", 10));
        }
        return table;
    }

    private static Column column(String name, String odbcTypeName, long precision) {
        Column column = new Column();
        column.setName(name);
        // The loop has no break, so the last type with that name wins; if no ODBC type has the
        // name, the column keeps no type.
        for (DataType type : ODBC.typesystem.getDataTypes()) {
            if (type.getName().equals(odbcTypeName)) {
                column.setType(type);
            }
        }
        column.setPrecision(precision);
        return column;
    }
}
