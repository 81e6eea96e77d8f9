// Stand-in for the metadata platform's class: finds the capabilities of an operation.
package com.valmeto.metadata.common.datasourceoperation.util.impl;

import com.valmeto.metadata.common.datasourceoperation.Capability;
import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.common.datasourceoperation.LookupCapability;
import com.valmeto.metadata.common.datasourceoperation.ReadCapability;
import com.valmeto.metadata.common.datasourceoperation.WriteCapability;

public class DSOUtilsImpl {
    private static final DSOUtilsImpl INSTANCE = new DSOUtilsImpl();

    public static DSOUtilsImpl getInstance() {
        return INSTANCE;
    }

    public ReadCapability getReadSignature(DataSourceOperation operation) {
        return find(operation, ReadCapability.class);
    }

    public LookupCapability getLookupSignature(DataSourceOperation operation) {
        return find(operation, LookupCapability.class);
    }

    public WriteCapability getWriteSignature(DataSourceOperation operation) {
        return find(operation, WriteCapability.class);
    }

    /** The operation's first capability of that kind, or null. */
    private static <T extends Capability> T find(DataSourceOperation operation, Class<T> kind) {
        for (Capability capability : operation.getOperations()) {
            if (kind.isInstance(capability)) {
                return kind.cast(capability);
            }
        }
        return null;
    }
}
