// Stand-in for the connector SDK's enum: where a connector puts database hints in a query.
package com.valmeto.sdk.adapter.relational.metadata;

public enum SDKDBHintPositionEnum {
    AFTER_SELECT, AFTER_QUERY
}
