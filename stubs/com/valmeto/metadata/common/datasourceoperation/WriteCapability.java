// Stand-in for the metadata platform's class: the write capability of an operation.
package com.valmeto.metadata.common.datasourceoperation;

import com.valmeto.imf.icore.IClass;
import com.valmeto.imf.icore.OwnedList;

import java.util.List;

public class WriteCapability extends Capability {
    public static final IClass ICLASS = IClass.of(WriteCapability.class);

    private final List<DataAccessGroup> inGroups = new OwnedList<DataAccessGroup>(this);

    public List<DataAccessGroup> getInGroups() {
        return inGroups;
    }
}
