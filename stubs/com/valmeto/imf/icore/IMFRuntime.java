// Stand-in for the metadata platform's class: the runtime that gives an object's metaclass and owner.
package com.valmeto.imf.icore;

import java.util.Map;
import java.util.WeakHashMap;

public class IMFRuntime {
    private static final IMFRuntime INSTANCE = new IMFRuntime();

    /** Each owned value mapped to the object that owns it. */
    private final Map<Object, Object> owners = new WeakHashMap<Object, Object>();

    public static IMFRuntime getInstance() {
        return INSTANCE;
    }

    public IClass getIClass(Object object) {
        return object == null ? null : IClass.of(object.getClass());
    }

    public IObjectInfo getIObjectInfo(Object object) {
        return new IObjectInfo(object);
    }

    /** Records that the owner now holds the value, as an owning list or property does. */
    public synchronized void setContainer(Object value, Object owner) {
        if (value != null) {
            owners.put(value, owner);
        }
    }

    synchronized Object getContainer(Object value) {
        return value == null ? null : owners.get(value);
    }
}
