// Stand-in for the connector SDK's enum: the contexts of a connector's settings.
package com.valmeto.sdk.adapter.relational.metadata;

public enum SDKContextEnum {
    READ, WRITE
}
