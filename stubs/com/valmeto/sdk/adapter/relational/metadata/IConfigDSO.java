// Stand-in for the connector SDK's interface: a connector's configuration of one operation property.
package com.valmeto.sdk.adapter.relational.metadata;

public interface IConfigDSO {

    String getAttributeName();

    Object getDefaultValue();

    boolean isSupported();

    boolean isEnabled();
}
