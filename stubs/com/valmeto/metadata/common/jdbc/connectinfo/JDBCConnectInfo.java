// Stand-in for the metadata platform's class: a JDBC connection.
package com.valmeto.metadata.common.jdbc.connectinfo;

import com.valmeto.metadata.common.connectinfo.ConnectInfo;

public class JDBCConnectInfo extends ConnectInfo {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
