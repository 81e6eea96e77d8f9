// Stand-in for the metadata platform's class: the relational connection of the ODBC connectivity type.
package com.valmeto.metadata.relational.connectinfo;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;

public class ODBCConnectInfo extends ConnectInfo {
    public static final IClass ICLASS = IClass.of(ODBCConnectInfo.class);

    private String userName;
    private boolean enableQuotes;
    private QuoteCharEnum quoteChar;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isEnableQuotes() {
        return enableQuotes;
    }

    public void setEnableQuotes(boolean enableQuotes) {
        this.enableQuotes = enableQuotes;
    }

    public QuoteCharEnum getQuoteChar() {
        return quoteChar;
    }

    public void setQuoteChar(QuoteCharEnum quoteChar) {
        this.quoteChar = quoteChar;
    }
}
