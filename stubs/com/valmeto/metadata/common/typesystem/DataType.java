// Stand-in for the metadata platform's class: a data type, with the precision and scale that it takes.
package com.valmeto.metadata.common.typesystem;

public class DataType {
    private final String name;
    private final int minPrecision;
    private final int maxPrecision;
    private final int maxScale;

    /**
     * A fixed-size type has one precision: minPrecision equals maxPrecision. A type that takes no
     * scale has a maxScale of 0.
     */
    public DataType(String name, int minPrecision, int maxPrecision, int maxScale) {
        this.name = name;
        this.minPrecision = minPrecision;
        this.maxPrecision = maxPrecision;
        this.maxScale = maxScale;
    }

    public String getName() {
        return name;
    }

    public int getMinPrecision() {
        return minPrecision;
    }

    public int getMaxPrecision() {
        return maxPrecision;
    }

    public int getMaxScale() {
        return maxScale;
    }

    @Override
    public String toString() {
        return name;
    }
}
