// Stand-in for the metadata platform's class: a field of a relational operation.
package com.valmeto.metadata.relational.datasourceoperation;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.typelibrary.StructuralFeature;
import com.valmeto.metadata.relational.datarecord.Column;

public class RelationalField {
    public static final IClass ICLASS = IClass.of(RelationalField.class);

    private String name;
    private Column column;
    private StructuralFeature feature;
    private DataType odbcType;
    private long odbcPrecision;
    private int odbcScale;
    private RelationalRecordInstance recordInstance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Column getColumn() {
        return column;
    }

    public void setColumn(Column column) {
        this.column = column;
    }

    public StructuralFeature getFeature() {
        return feature;
    }

    public void setFeature(StructuralFeature feature) {
        this.feature = feature;
    }

    public DataType getOdbcType() {
        return odbcType;
    }

    public void setOdbcType(DataType odbcType) {
        this.odbcType = odbcType;
    }

    public long getOdbcPrecision() {
        return odbcPrecision;
    }

    public void setOdbcPrecision(long odbcPrecision) {
        this.odbcPrecision = odbcPrecision;
    }

    public int getOdbcScale() {
        return odbcScale;
    }

    public void setOdbcScale(int odbcScale) {
        this.odbcScale = odbcScale;
    }

    public RelationalRecordInstance getRecordInstance() {
        return recordInstance;
    }

    public void setRecordInstance(RelationalRecordInstance recordInstance) {
        this.recordInstance = recordInstance;
    }
}
