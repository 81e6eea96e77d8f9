// Stand-in for the metadata platform's class: a data source.
package com.valmeto.metadata.common.datasource;

public abstract class DataSource {
    private String name;
    private String createdBy;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
}
