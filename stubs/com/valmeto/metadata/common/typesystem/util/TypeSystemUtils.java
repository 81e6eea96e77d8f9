// Stand-in for the metadata platform's class: brings precisions and scales into a data type's range.
package com.valmeto.metadata.common.typesystem.util;

import com.valmeto.metadata.common.typesystem.DataType;

public class TypeSystemUtils {
    public static final TypeSystemUtils INSTANCE = new TypeSystemUtils();

    /** The precision within the type's range; a fixed-size type gives its own. */
    public int convertPrecision(DataType type, int precision) {
        return Math.max(type.getMinPrecision(), Math.min(precision, type.getMaxPrecision()));
    }

    public int convertScale(DataType type, int scale) {
        return Math.max(0, Math.min(scale, type.getMaxScale()));
    }

    /** The largest scale that the type allows at that precision. */
    public int getMaximumScaleBasedonPrecision(DataType type, int precision) {
        return Math.max(0, Math.min(precision, type.getMaxScale()));
    }
}
