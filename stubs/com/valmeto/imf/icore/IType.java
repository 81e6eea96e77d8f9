// Stand-in for the metadata platform's class: the type of a property.
package com.valmeto.imf.icore;

public class IType {
    private final Class<?> instanceClass;

    IType(Class<?> instanceClass) {
        this.instanceClass = instanceClass;
    }

    /** Primitive and enum types are data types, which text converts into. */
    static IType of(Class<?> instanceClass) {
        if (instanceClass.isPrimitive() || instanceClass.isEnum()) {
            return new IDatatype(instanceClass);
        }
        return new IType(instanceClass);
    }

    public boolean isPrimitive() {
        return instanceClass.isPrimitive();
    }

    public boolean isEnum() {
        return instanceClass.isEnum();
    }

    public IPackage getPackage() {
        return IPackage.INSTANCE;
    }

    Class<?> getInstanceClass() {
        return instanceClass;
    }
}
