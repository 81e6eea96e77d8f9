// Stand-in for the connector SDK's enum: how a connector reads metadata.
package com.valmeto.sdk.adapter.relational.metadata;

public enum SDKMetadataConnectionMethodEnum {
    INFASQL, JDBC
}
