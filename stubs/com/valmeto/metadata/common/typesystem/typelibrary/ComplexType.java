// Stand-in for the metadata platform's class: a complex type.
package com.valmeto.metadata.common.typesystem.typelibrary;

import com.valmeto.imf.icore.IClass;
import com.valmeto.imf.icore.OwnedList;

import java.util.List;

public class ComplexType {
    public static final IClass ICLASS = IClass.of(ComplexType.class);

    private String name;
    private final List<StructuralFeature> features = new OwnedList<StructuralFeature>(this);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<StructuralFeature> getFeatures() {
        return features;
    }
}
