// Stand-in for the metadata platform's class: a type system.
package com.valmeto.metadata.common.typesystem;

import com.valmeto.imf.icore.OwnedList;

import java.util.List;

public class TypeSystem {
    private String name;
    private final List<DataType> dataTypes = new OwnedList<DataType>(this);
    private final List<TypeSystemMap> ownedMaps = new OwnedList<TypeSystemMap>(this);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public List<TypeSystemMap> getOwnedMaps() {
        return ownedMaps;
    }
}
