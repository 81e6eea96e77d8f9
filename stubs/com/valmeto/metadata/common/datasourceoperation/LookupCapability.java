// Stand-in for the metadata platform's class: the lookup capability of an operation.
package com.valmeto.metadata.common.datasourceoperation;

import com.valmeto.imf.icore.IClass;

public class LookupCapability extends Capability {
    public static final IClass ICLASS = IClass.of(LookupCapability.class);
}
