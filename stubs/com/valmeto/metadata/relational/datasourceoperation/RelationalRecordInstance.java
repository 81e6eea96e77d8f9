// Stand-in for the metadata platform's class: an instance of a relational record in an operation.
package com.valmeto.metadata.relational.datasourceoperation;

import com.valmeto.imf.icore.IClass;
import com.valmeto.imf.icore.IProperty;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;

public class RelationalRecordInstance {
    public static final IClass ICLASS = IClass.of(RelationalRecordInstance.class);

    /** The properties of the class. */
    public static final class Properties {
        public static final IProperty NAME = ICLASS.getProperty("name");
    }

    static {
        Properties.NAME.setMaxLength(80);
    }

    private String name;
    private RelationalRecord record;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RelationalRecord getRecord() {
        return record;
    }

    public void setRecord(RelationalRecord record) {
        this.record = record;
    }
}
