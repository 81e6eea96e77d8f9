// Stand-in for the metadata platform's class: a pair of a generic annotation.
package com.valmeto.metadata.common.genericannotation;

import com.valmeto.imf.icore.IMFRuntime;

public class NameValuePair {
    private String name;
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        IMFRuntime.getInstance().setContainer(value, this);
        this.value = value;
    }
}
