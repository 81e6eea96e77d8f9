// Stand-in for the metadata platform's class: a parameter reference that has no value.
package com.valmeto.common.paramutils;

public class ModelResolverException extends Exception {
    private static final long serialVersionUID = 1L;

    public ModelResolverException(String message) {
        super(message);
    }
}
