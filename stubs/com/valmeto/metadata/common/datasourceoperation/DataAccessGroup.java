// Stand-in for the metadata platform's class: a group of a capability, typed by a complex type.
package com.valmeto.metadata.common.datasourceoperation;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.typesystem.typelibrary.ComplexType;

public class DataAccessGroup {
    public static final IClass ICLASS = IClass.of(DataAccessGroup.class);

    private ComplexType groupType;
    private boolean input;

    public ComplexType getGroupType() {
        return groupType;
    }

    public void setGroupType(ComplexType groupType) {
        this.groupType = groupType;
    }

    public boolean isInput() {
        return input;
    }

    public void setInput(boolean input) {
        this.input = input;
    }
}
