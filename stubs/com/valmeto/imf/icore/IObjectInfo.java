// Stand-in for the metadata platform's class: reads and writes an object's properties and gives its owner.
package com.valmeto.imf.icore;

public class IObjectInfo {
    private final Object object;

    IObjectInfo(Object object) {
        this.object = object;
    }

    public Object get(IProperty property) {
        return property.get(object);
    }

    public void set(IProperty property, Object value) {
        property.set(object, value);
    }

    public Object getContainer() {
        return IMFRuntime.getInstance().getContainer(object);
    }

    public Object getParent() {
        return getContainer();
    }
}
