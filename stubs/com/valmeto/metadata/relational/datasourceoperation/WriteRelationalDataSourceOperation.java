// Stand-in for the metadata platform's class: the write operation of a relational data source.
package com.valmeto.metadata.relational.datasourceoperation;

import com.valmeto.imf.icore.IClass;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.icore.OwnedList;
import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;

import java.util.List;

public class WriteRelationalDataSourceOperation extends DataSourceOperation {
    public static final IClass ICLASS = IClass.of(WriteRelationalDataSourceOperation.class);

    private RelationalRecordInstance relationalRecordInstance;
    private RelationalRecord tableDefinition;
    private final List<RelationalField> relationalFields = new OwnedList<RelationalField>(this);

    public RelationalRecordInstance getRelationalRecordInstance() {
        return relationalRecordInstance;
    }

    public void setRelationalRecordInstance(RelationalRecordInstance relationalRecordInstance) {
        IMFRuntime.getInstance().setContainer(relationalRecordInstance, this);
        this.relationalRecordInstance = relationalRecordInstance;
    }

    public RelationalRecord getTableDefinition() {
        return tableDefinition;
    }

    public void setTableDefinition(RelationalRecord tableDefinition) {
        IMFRuntime.getInstance().setContainer(tableDefinition, this);
        this.tableDefinition = tableDefinition;
    }

    public List<RelationalField> getRelationalFields() {
        return relationalFields;
    }
}
