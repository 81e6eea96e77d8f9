// Stand-in for the metadata platform's class: a map listing, for each type, the types of the other type system that can hold it, best first.
package com.valmeto.metadata.common.typesystem.directmaps;

import com.valmeto.imf.icore.OwnedList;
import com.valmeto.metadata.common.typesystem.TypeSystemMap;

import java.util.List;

public class DirectTypeSystemMap extends TypeSystemMap {
    private final List<DataTypeMap> dataTypeMaps = new OwnedList<DataTypeMap>(this);

    public List<DataTypeMap> getDataTypeMaps() {
        return dataTypeMaps;
    }
}
