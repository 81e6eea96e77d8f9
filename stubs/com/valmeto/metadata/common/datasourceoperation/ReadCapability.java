// Stand-in for the metadata platform's class: the read capability of an operation.
package com.valmeto.metadata.common.datasourceoperation;

import com.valmeto.imf.icore.IClass;
import com.valmeto.imf.icore.OwnedList;

import java.util.List;

public class ReadCapability extends Capability {
    public static final IClass ICLASS = IClass.of(ReadCapability.class);

    private final List<DataAccessGroup> outGroups = new OwnedList<DataAccessGroup>(this);

    public List<DataAccessGroup> getOutGroups() {
        return outGroups;
    }
}
