// Stand-in for the metadata platform's class: the factory of runtime configurations.
package com.valmeto.metadata.relational.dsoconfig;

public class DsoconfigIFactory {
    public static final DsoconfigIFactory I_INSTANCE = new DsoconfigIFactory();

    public RelationalDSORuntimeConfig createRelationalDSORuntimeConfig() {
        return (RelationalDSORuntimeConfig) RelationalDSORuntimeConfig.ICLASS.create();
    }
}
