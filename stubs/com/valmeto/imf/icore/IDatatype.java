// Stand-in for the metadata platform's class: a primitive or enum type, whose values can be read from text.
package com.valmeto.imf.icore;

public class IDatatype extends IType {
    IDatatype(Class<?> instanceClass) {
        super(instanceClass);
    }
}
