// Stand-in for the connector SDK's class: a connector's runtime settings.
package com.valmeto.sdk.adapter.relational.metadata;

public class SDKRuntimeInfo {
    private final SDKDBHintPositionEnum dbHintPosition;

    public SDKRuntimeInfo(SDKDBHintPositionEnum dbHintPosition) {
        this.dbHintPosition = dbHintPosition;
    }

    public SDKDBHintPositionEnum getDBHintPosition() {
        return dbHintPosition;
    }
}
