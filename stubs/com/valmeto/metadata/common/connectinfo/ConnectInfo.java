// Stand-in for the metadata platform's class: a connection.
package com.valmeto.metadata.common.connectinfo;

import com.valmeto.imf.icore.IMFRuntime;

public abstract class ConnectInfo {

    /** The connection type: the qualified name of the connection's metaclass. */
    public String getConnectionType() {
        return IMFRuntime.getInstance().getIClass(this).getQualifiedName();
    }
}
