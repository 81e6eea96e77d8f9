// Stand-in for the metadata platform's class: a relational record.
package com.valmeto.metadata.relational.datarecord;

import com.valmeto.imf.icore.OwnedList;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.core.Annotation;

import java.util.List;

public abstract class RelationalRecord {
    private String name;
    private String physicalName;
    private String ownerName = "";
    private ConnectInfo connection;
    private String connectionName;
    private String connectionType;
    private LogicalSchema logicalSchema;
    private final List<Column> columns = new OwnedList<Column>(this);
    private final List<Annotation> annotations = new OwnedList<Annotation>(this);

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

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public ConnectInfo getConnection() {
        return connection;
    }

    public void setConnection(ConnectInfo connection) {
        this.connection = connection;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public LogicalSchema getLogicalSchema() {
        return logicalSchema;
    }

    public void setLogicalSchema(LogicalSchema logicalSchema) {
        this.logicalSchema = logicalSchema;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public List<Annotation> getAnnotations() {
        return annotations;
    }

    public boolean hasAnnotations() {
        return !annotations.isEmpty();
    }
}
