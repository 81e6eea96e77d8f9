// Stand-in for the connector SDK's class: the connector adapters that the caller registers, by type. The platform's plug-in discovery is not rebuilt.
package com.valmeto.adapter.sdk.relationalsdk.extensionpointmgr;

import com.valmeto.sdk.adapter.relational.metadata.MetadataAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetadataAdapterManager {
    private static final MetadataAdapterManager INSTANCE = new MetadataAdapterManager();

    private final Map<String, MetadataAdapter> adapters = new ConcurrentHashMap<String, MetadataAdapter>();

    public static MetadataAdapterManager getInstance() {
        return INSTANCE;
    }

    public void register(String type, MetadataAdapter adapter) {
        adapters.put(type, adapter);
    }

    /** The adapter registered for that type, or null. */
    public MetadataAdapter getAdapterImplementation(String type) {
        return adapters.get(type);
    }
}
