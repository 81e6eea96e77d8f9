// Stand-in for the metadata platform's class: the registry of relational connectivity types.
package com.valmeto.metadata.relational.utils;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.icore.IProperty;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.jdbc.connectinfo.JDBCConnectInfo;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.relational.connectinfo.ODBCConnectInfo;
import com.valmeto.metadata.relational.connectivity.RelationalConnectivityType;
import com.valmeto.metadata.seed.odbc.ODBC;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectivityTypeUtilsImpl {
    public static final ConnectivityTypeUtilsImpl I_INSTANCE = new ConnectivityTypeUtilsImpl();

    private final List<RelationalConnectivityType> types = new CopyOnWriteArrayList<RelationalConnectivityType>();

    private ConnectivityTypeUtilsImpl() {
        register(new RelationalConnectivityType(ODBCConnectInfo.ICLASS.getQualifiedName(), "ODBC", ODBC.typesystem));
    }

    /** Registers a connectivity type, as a connector's plug-in does. */
    public void register(RelationalConnectivityType type) {
        types.add(type);
    }

    public boolean isRelational(String connectionType) {
        return lookupConnectivityTypeByConnectionType(connectionType) != null;
    }

    public boolean isRelational(TypeSystem typeSystem) {
        return lookupConnectivityTypeByTypeSystem(typeSystem) != null;
    }

    public RelationalConnectivityType lookupConnectivityTypeByConnectionType(String connectionType) {
        for (RelationalConnectivityType type : types) {
            if (type.getConnectionType().equals(connectionType)) {
                return type;
            }
        }
        return null;
    }

    public RelationalConnectivityType lookupConnectivityTypeByTypeSystem(TypeSystem typeSystem) {
        for (RelationalConnectivityType type : types) {
            if (type.getTypeSystem() == typeSystem) {
                return type;
            }
        }
        return null;
    }

    /** The JDBC connection that metadata is read through, for the same user. */
    public ConnectInfo transformForMetadata(ConnectInfo connection) {
        IProperty userName = IMFRuntime.getInstance().getIClass(connection).getProperty("userName");
        JDBCConnectInfo metadataConnection = new JDBCConnectInfo();
        if (userName != null) {
            metadataConnection.setUserName((String) IMFRuntime.getInstance().getIObjectInfo(connection).get(userName));
        }
        return metadataConnection;
    }
}
