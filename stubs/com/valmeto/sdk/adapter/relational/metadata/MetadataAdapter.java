// Stand-in for the connector SDK's interface: a connector's metadata adapter, which the caller hands in.
package com.valmeto.sdk.adapter.relational.metadata;

import java.util.List;

public interface MetadataAdapter {

    MetadataConnectionInfo getMetadataConnectionInfo();

    /** The connector's configuration of the operation properties in that context. */
    List<IConfigDSO> getConfigDSO(SDKContextEnum context);

    SDKRuntimeInfo getRuntimeInfo();

    boolean isCapabilitySupported(SDKContextEnum context);
}
