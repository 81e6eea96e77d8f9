// Stand-in for the metadata platform's class: an operation of a data source.
package com.valmeto.metadata.common.datasourceoperation;

import com.valmeto.imf.icore.OwnedList;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.common.typesystem.typelibrary.ComplexType;

import java.util.List;

public abstract class DataSourceOperation {
    private String name;
    private TypeSystem typeSystem;
    private final List<Capability> operations = new OwnedList<Capability>(this);
    private final List<ComplexType> ownedCapabilityTypes = new OwnedList<ComplexType>(this);
    private final List<Object> defaultConfigs = new OwnedList<Object>(this);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TypeSystem getTypeSystem() {
        return typeSystem;
    }

    public void setTypeSystem(TypeSystem typeSystem) {
        this.typeSystem = typeSystem;
    }

    public List<Capability> getOperations() {
        return operations;
    }

    public List<ComplexType> getOwnedCapabilityTypes() {
        return ownedCapabilityTypes;
    }

    public List<Object> getDefaultConfigs() {
        return defaultConfigs;
    }
}
