// Stand-in for the metadata platform's class: a capability of a data source operation.
package com.valmeto.metadata.common.datasourceoperation;

public abstract class Capability {
    private Object defaultConfig;
    private Object defaultAdapter;

    public Object getDefaultConfig() {
        return defaultConfig;
    }

    public void setDefaultConfig(Object defaultConfig) {
        this.defaultConfig = defaultConfig;
    }

    public Object getDefaultAdapter() {
        return defaultAdapter;
    }

    public void setDefaultAdapter(Object defaultAdapter) {
        this.defaultAdapter = defaultAdapter;
    }
}
