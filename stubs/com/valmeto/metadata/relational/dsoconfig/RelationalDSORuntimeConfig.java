// Stand-in for the metadata platform's class: the runtime configuration of a relational operation.
package com.valmeto.metadata.relational.dsoconfig;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;

public class RelationalDSORuntimeConfig {
    public static final IClass ICLASS = IClass.of(RelationalDSORuntimeConfig.class);

    private String connectionName;
    private ConnectInfo connectInfo;

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public ConnectInfo getConnectInfo() {
        return connectInfo;
    }

    public void setConnectInfo(ConnectInfo connectInfo) {
        this.connectInfo = connectInfo;
    }
}
