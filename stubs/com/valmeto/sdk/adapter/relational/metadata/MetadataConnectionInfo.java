// Stand-in for the connector SDK's class: how a connector reads metadata.
package com.valmeto.sdk.adapter.relational.metadata;

public class MetadataConnectionInfo {
    private final SDKMetadataConnectionMethodEnum metadataConnMethod;

    public MetadataConnectionInfo(SDKMetadataConnectionMethodEnum metadataConnMethod) {
        this.metadataConnMethod = metadataConnMethod;
    }

    public SDKMetadataConnectionMethodEnum getMetadataConnMethod() {
        return metadataConnMethod;
    }
}
