// Stand-in for the metadata platform's class: the read operation of a relational data source.
package com.valmeto.metadata.relational.datasourceoperation;

import com.valmeto.imf.icore.IClass;
import com.valmeto.imf.icore.OwnedList;
import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;

import java.util.ArrayList;
import java.util.List;

public class ReadRelationalDataSourceOperation extends DataSourceOperation {
    public static final IClass ICLASS = IClass.of(ReadRelationalDataSourceOperation.class);

    private final List<RelationalRecordInstance> relationalRecordInstances = new OwnedList<RelationalRecordInstance>(this);
    private final List<RelationalRecord> tableDefinitions = new OwnedList<RelationalRecord>(this);
    private final List<RelationalField> relationalFields = new OwnedList<RelationalField>(this);
    private boolean distinct;
    private String filterCondition;
    private String joinCondition;
    private int sortedPorts;
    private final List<RelationalField> sortedFields = new ArrayList<RelationalField>();
    private final List<SortOrderEnum> sortOrders = new ArrayList<SortOrderEnum>();
    private String hintsAfterSelect;
    private String hintsAfterQuery;
    private String tableNamePrefix;

    public List<RelationalRecordInstance> getRelationalRecordInstances() {
        return relationalRecordInstances;
    }

    public List<RelationalRecord> getTableDefinitions() {
        return tableDefinitions;
    }

    public List<RelationalField> getRelationalFields() {
        return relationalFields;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public String getFilterCondition() {
        return filterCondition;
    }

    public void setFilterCondition(String filterCondition) {
        this.filterCondition = filterCondition;
    }

    public String getJoinCondition() {
        return joinCondition;
    }

    public void setJoinCondition(String joinCondition) {
        this.joinCondition = joinCondition;
    }

    public int getSortedPorts() {
        return sortedPorts;
    }

    public void setSortedPorts(int sortedPorts) {
        this.sortedPorts = sortedPorts;
    }

    public List<RelationalField> getSortedFields() {
        return sortedFields;
    }

    public List<SortOrderEnum> getSortOrders() {
        return sortOrders;
    }

    public String getHintsAfterSelect() {
        return hintsAfterSelect;
    }

    public void setHintsAfterSelect(String hintsAfterSelect) {
        this.hintsAfterSelect = hintsAfterSelect;
    }

    public String getHintsAfterQuery() {
        return hintsAfterQuery;
    }

    public void setHintsAfterQuery(String hintsAfterQuery) {
        this.hintsAfterQuery = hintsAfterQuery;
    }

    public String getTableNamePrefix() {
        return tableNamePrefix;
    }

    public void setTableNamePrefix(String tableNamePrefix) {
        this.tableNamePrefix = tableNamePrefix;
    }

    public boolean hasTableDefinitions() {
        return !tableDefinitions.isEmpty();
    }
}
