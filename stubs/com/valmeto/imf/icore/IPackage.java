// Stand-in for the metadata platform's class: the package of the model's types.
package com.valmeto.imf.icore;

public class IPackage {
    static final IPackage INSTANCE = new IPackage();

    private final IFactory factory = new IFactory();

    public IFactory getFactory() {
        return factory;
    }
}
