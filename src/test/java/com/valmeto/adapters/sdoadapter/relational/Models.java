package com.valmeto.adapters.sdoadapter.relational;

import com.valmeto.adapter.sdk.relationalsdk.extensionpointmgr.MetadataAdapterManager;
import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.common.typesystem.directmaps.DataTypeMap;
import com.valmeto.metadata.common.typesystem.directmaps.DirectTypeSystemMap;
import com.valmeto.metadata.relational.connectinfo.ODBCConnectInfo;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.datarecord.DatarecordIFactory;
import com.valmeto.metadata.relational.datarecord.ForeignKey;
import com.valmeto.metadata.relational.datarecord.PrimaryKey;
import com.valmeto.metadata.relational.datarecord.Table;
import com.valmeto.metadata.seed.odbc.ODBC;
import com.valmeto.metadata.seed.platform.Platform;
import com.valmeto.sdk.adapter.relational.metadata.IConfigDSO;
import com.valmeto.sdk.adapter.relational.metadata.MetadataAdapter;
import com.valmeto.sdk.adapter.relational.metadata.MetadataConnectionInfo;
import com.valmeto.sdk.adapter.relational.metadata.SDKContextEnum;
import com.valmeto.sdk.adapter.relational.metadata.SDKDBHintPositionEnum;
import com.valmeto.sdk.adapter.relational.metadata.SDKMetadataConnectionMethodEnum;
import com.valmeto.sdk.adapter.relational.metadata.SDKRuntimeInfo;

import java.util.ArrayList;
import java.util.List;

/** Builds the records and connections that the tests feed the adapter. */
final class Models {
    /**
     * Qualified class name of the ODBC connect info, used as the connection type when registering
     * a connector or translating a data source.
     */
    static final String ODBC_CONNECTION = ODBCConnectInfo.ICLASS.getQualifiedName();

    /** A connector's own type system, with its maps to and from ODBC and none to Platform. */
    static final TypeSystem NATIVE = new TypeSystem();

    static {
        NATIVE.setName("native");
        DataType number = new DataType("NUMBER", 1, 38, 38);
        DataType varchar2 = new DataType("VARCHAR2", 1, 4000, 0);
        DataType date = new DataType("DATE", 29, 29, 9);
        NATIVE.getDataTypes().addAll(List.of(number, varchar2, date));
        // NATIVE to ODBC: NUMBER maps to both decimal and double. The ODBC to NATIVE map below
        // also sends integer and char back, so the two maps are not mirror images: ODBC integer
        // becomes NUMBER, but NUMBER has no map to integer.
        map(NATIVE, ODBC.typesystem, number, odbc("decimal"), number, odbc("double"), varchar2, odbc("varchar"),
                date, odbc("timestamp"));
        map(ODBC.typesystem, NATIVE, odbc("decimal"), number, odbc("double"), number, odbc("integer"), number,
                odbc("varchar"), varchar2, odbc("char"), varchar2, odbc("timestamp"), date);
    }

    private Models() {
    }

    /** Adds a direct map from one type system to another, given as pairs of local and foreign types. */
    private static void map(TypeSystem from, TypeSystem to, DataType... pairs) {
        DirectTypeSystemMap map = new DirectTypeSystemMap();
        map.setTo(to);
        // The varargs array is read two at a time as (local, foreign); an odd count fails with
        // ArrayIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < pairs.length; i += 2) {
            map.getDataTypeMaps().add(new DataTypeMap(pairs[i], pairs[i + 1]));
        }
        // The map is owned by the source type system and names its target through setTo.
        from.getOwnedMaps().add(map);
    }

    /**
     * Linear search by exact, case-sensitive name; an unknown name throws with the name as its
     * message, so a wrong name fails while the fixture is built.
     */
    static DataType type(TypeSystem typeSystem, String name) {
        for (DataType type : typeSystem.getDataTypes()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException(name);
    }

    static DataType nativeType(String name) {
        return type(NATIVE, name);
    }

    static DataType odbc(String name) {
        return type(ODBC.typesystem, name);
    }

    static DataType platform(String name) {
        return type(Platform.typesystem, name);
    }

    static Column column(String name, DataType type, long precision, int scale) {
        Column column = new Column();
        column.setName(name);
        column.setType(type);
        column.setPrecision(precision);
        column.setScale(scale);
        return column;
    }

    /** A table of ODBC integer columns. */
    static Table table(String name, String owner, String... columns) {
        Table table = DatarecordIFactory.I_INSTANCE.createTable();
        table.setName(name);
        table.setPhysicalName(name);
        // Tests pass "" as the owner when a table has no schema.
        table.setOwnerName(owner);
        for (String column : columns) {
            // Each column gets the ODBC integer type with precision 10 and scale 0.
            table.getColumns().add(column(column, odbc("integer"), 10, 0));
        }
        return table;
    }

    /** A connector's setting of one operation property. */
    record Config(String getAttributeName, Object getDefaultValue, boolean isSupported, boolean isEnabled)
            implements IConfigDSO {
    }

    /** A connector's metadata adapter, as a connector's plug-in hands it in. */
    static final class Connector implements MetadataAdapter {
        /**
         * Returned as the live lists by getConfigDSO, so entries a test adds after registration
         * are seen by the adapter.
         */
        final List<IConfigDSO> readConfigs = new ArrayList<IConfigDSO>();
        final List<IConfigDSO> writeConfigs = new ArrayList<IConfigDSO>();
        /**
         * Defaults to JDBC; tests overwrite it to change what getMetadataConnectionInfo reports.
         */
        SDKMetadataConnectionMethodEnum connectionMethod = SDKMetadataConnectionMethodEnum.JDBC;

        @Override
        public MetadataConnectionInfo getMetadataConnectionInfo() {
            // A new info object is built on every call, so it always reflects the current
            // connectionMethod.
            return new MetadataConnectionInfo(connectionMethod);
        }

        @Override
        public List<IConfigDSO> getConfigDSO(SDKContextEnum context) {
            // READ gets readConfigs; any other context gets writeConfigs.
            return context == SDKContextEnum.READ ? readConfigs : writeConfigs;
        }

        @Override
        public SDKRuntimeInfo getRuntimeInfo() {
            return new SDKRuntimeInfo(SDKDBHintPositionEnum.AFTER_SELECT);
        }

        @Override
        public boolean isCapabilitySupported(SDKContextEnum context) {
            // Only the READ context is reported as supported, which gives false for WRITE.
            return context == SDKContextEnum.READ;
        }
    }

    static Connector register(String type) {
        Connector connector = new Connector();
        // Stored under the given connection type name, which the adapter methods take as their
        // type argument.
        MetadataAdapterManager.getInstance().register(type, connector);
        return connector;
    }

    static PrimaryKey primaryKey(Table table, int column) {
        PrimaryKey key = new PrimaryKey();
        key.getColumns().add(table.getColumns().get(column));
        // The key holds one column and is also set as the table's primary key, which the link step
        // looks up.
        table.setPrimaryKey(key);
        return key;
    }

    static ForeignKey foreignKey(Table table, int column, String refSchemaName, String refTableName) {
        ForeignKey key = new ForeignKey();
        key.getColumns().add(table.getColumns().get(column));
        key.setRefSchemaName(refSchemaName);
        key.setRefTableName(refTableName);
        // Preset reference fields let tests see which ones linking clears.
        key.setRefConstraintName("PK_" + refTableName);
        key.getRefColumnNames().add("ID");
        // Added to the table so the link step finds the key through its table.
        table.getForeignKeys().add(key);
        return key;
    }

    static ODBCConnectInfo odbcConnection(String userName) {
        ODBCConnectInfo connection = new ODBCConnectInfo();
        // A null user name is allowed and gives a connection without one.
        connection.setUserName(userName);
        return connection;
    }
}
