// Stand-in for the metadata platform's class: a logical schema of a relational data source.
package com.valmeto.metadata.relational.datarecord;

import com.valmeto.imf.icore.IClass;
import com.valmeto.imf.icore.OwnedList;

import java.util.List;

public class LogicalSchema {
    public static final IClass ICLASS = IClass.of(LogicalSchema.class);

    private String name;
    private String physicalName;
    private final List<RelationalRecord> relationalRecords = new OwnedList<RelationalRecord>(this);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhysicalName() {
        return physicalName;
    }

    public void setPhysicalName(String physicalName) {
        this.physicalName = physicalName;
    }

    public List<RelationalRecord> getRelationalRecords() {
        return relationalRecords;
    }
}
