// Stand-in for the metadata platform's class: feature names unique across the columns of all the instances' records.
package com.valmeto.metadata.relational.datasourceoperation.evaluator;

import com.valmeto.metadata.common.core.evaluator.UniqueNameGenerator;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.datasourceoperation.RelationalRecordInstance;

import java.util.List;

public class UniqueStructuralFeatureNameProvider {
    private final UniqueNameGenerator<Column> generator = new UniqueNameGenerator<Column>() {
        @Override
        public String getName(Column column) {
            return column.getName();
        }
    };

    public UniqueStructuralFeatureNameProvider(List<RelationalRecordInstance> instances) {
        for (RelationalRecordInstance instance : instances) {
            generator.addObjects(instance.getRecord().getColumns());
        }
        for (RelationalRecordInstance instance : instances) {
            for (Column column : instance.getRecord().getColumns()) {
                generator.getUniqueName(column);
            }
        }
    }

    public String getUniqueStructuralFeatureName(RelationalRecordInstance instance, Column column) {
        return generator.getUniqueName(column);
    }
}
