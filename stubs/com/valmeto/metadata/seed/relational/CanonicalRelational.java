// Stand-in for the metadata platform's seed: the canonical relational data adapters.
package com.valmeto.metadata.seed.relational;

public class CanonicalRelational {
    public static final String relationalReaderDataAdapter = "relationalReaderDataAdapter";
    public static final String relationalWriterDataAdapter = "relationalWriterDataAdapter";
}
