// Stand-in for the metadata platform's seed: the Platform type system.
package com.valmeto.metadata.seed.platform;

import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.seed.SeedTypeSystems;

public class Platform {
    public static final TypeSystem typesystem = SeedTypeSystems.PLATFORM;
}
