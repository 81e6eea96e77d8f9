// Stand-in for the metadata platform's class: an annotation made of name-value pairs.
package com.valmeto.metadata.common.genericannotation;

import com.valmeto.imf.icore.OwnedList;
import com.valmeto.metadata.common.core.Annotation;

import java.util.List;

public class GenericAnnotation extends Annotation {
    private final List<NameValuePair> nameValuePairs = new OwnedList<NameValuePair>(this);

    public List<NameValuePair> getNameValuePairs() {
        return nameValuePairs;
    }
}
