// Stand-in for the metadata platform's class: a relational connectivity type, its connection type, resource type and type system.
package com.valmeto.metadata.relational.connectivity;

import com.valmeto.metadata.common.typesystem.TypeSystem;

public class RelationalConnectivityType {
    private final String connectionType;
    private final String resourceType;
    private final TypeSystem typeSystem;

    public RelationalConnectivityType(String connectionType, String resourceType, TypeSystem typeSystem) {
        this.connectionType = connectionType;
        this.resourceType = resourceType;
        this.typeSystem = typeSystem;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public TypeSystem getTypeSystem() {
        return typeSystem;
    }
}
