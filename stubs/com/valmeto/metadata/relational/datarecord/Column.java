// Stand-in for the metadata platform's class: a column of a relational record.
package com.valmeto.metadata.relational.datarecord;

import com.valmeto.metadata.common.typesystem.DataType;

public class Column {
    private String name;
    private DataType type;
    private long precision;
    private int scale;
    private boolean nullable;
    private DataType odbcType;
    private long odbcPrecision;
    private int odbcScale;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DataType getType() {
        return type;
    }

    public void setType(DataType type) {
        this.type = type;
    }

    public long getPrecision() {
        return precision;
    }

    public void setPrecision(long precision) {
        this.precision = precision;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
