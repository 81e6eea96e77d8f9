// Stand-in for the metadata platform's class: a relational data source.
package com.valmeto.metadata.relational.datasource;

import com.valmeto.imf.icore.IClass;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.icore.OwnedList;
import com.valmeto.metadata.common.datasource.DataSource;
import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.relational.connectivity.RelationalConnectivityType;
import com.valmeto.metadata.relational.datarecord.LogicalSchema;
import com.valmeto.metadata.relational.dsoconfig.RelationalDSORuntimeConfig;

import java.util.List;

public class RelationalDataSource extends DataSource {
    public static final IClass ICLASS = IClass.of(RelationalDataSource.class);

    private RelationalConnectivityType connectivityType;
    private RelationalDSORuntimeConfig defaultDataConfig;
    private final List<LogicalSchema> schemas = new OwnedList<LogicalSchema>(this);
    private final List<DataSourceOperation> readOperations = new OwnedList<DataSourceOperation>(this);
    private final List<DataSourceOperation> writeOperations = new OwnedList<DataSourceOperation>(this);

    public RelationalConnectivityType getConnectivityType() {
        return connectivityType;
    }

    public void setConnectivityType(RelationalConnectivityType connectivityType) {
        this.connectivityType = connectivityType;
    }

    public RelationalDSORuntimeConfig getDefaultDataConfig() {
        return defaultDataConfig;
    }

    public void setDefaultDataConfig(RelationalDSORuntimeConfig defaultDataConfig) {
        IMFRuntime.getInstance().setContainer(defaultDataConfig, this);
        this.defaultDataConfig = defaultDataConfig;
    }

    public List<LogicalSchema> getSchemas() {
        return schemas;
    }

    public List<DataSourceOperation> getReadOperations() {
        return readOperations;
    }

    public List<DataSourceOperation> getWriteOperations() {
        return writeOperations;
    }

    public boolean hasReadOperations() {
        return !readOperations.isEmpty();
    }

    public boolean hasWriteOperations() {
        return !writeOperations.isEmpty();
    }
}
