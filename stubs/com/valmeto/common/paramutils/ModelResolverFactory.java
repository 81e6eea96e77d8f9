// Stand-in for the metadata platform's class: creates the resolver of parameter references.
package com.valmeto.common.paramutils;

public class ModelResolverFactory {

    public static ModelResolver createInstance() {
        return new ModelResolver();
    }
}
