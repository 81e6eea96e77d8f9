// Stand-in for the metadata platform's class: a map from the type system that owns it to another.
package com.valmeto.metadata.common.typesystem;

public class TypeSystemMap {
    private TypeSystem to;

    public TypeSystem getTo() {
        return to;
    }

    public void setTo(TypeSystem to) {
        this.to = to;
    }
}
