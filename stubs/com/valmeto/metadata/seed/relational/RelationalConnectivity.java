// Stand-in for the metadata platform's seed: the relational connectivity, with its registry of connectivity types.
package com.valmeto.metadata.seed.relational;

import com.valmeto.metadata.relational.utils.ConnectivityTypeUtilsImpl;

public class RelationalConnectivity {

    public static ConnectivityTypeUtilsImpl getConnectivityTypeUtils() {
        return ConnectivityTypeUtilsImpl.I_INSTANCE;
    }
}
