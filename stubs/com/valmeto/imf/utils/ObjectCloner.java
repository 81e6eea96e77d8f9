// Stand-in for the metadata platform's class: deep copies of model objects.
package com.valmeto.imf.utils;

import com.valmeto.imf.icore.IClass;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.icore.IObjectInfo;
import com.valmeto.imf.icore.IProperty;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ObjectCloner {

    /**
     * Copies the object and what it owns, down to the depth given. References inside the copied
     * tree point at the copies, others at the originals.
     */
    public Object clone(Object object, int depth) {
        Map<Object, Object> copies = new IdentityHashMap<Object, Object>();
        Object copy = copy(object, depth, copies);
        for (Object copied : copies.values()) {
            relink(copied, copies);
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private Object copy(Object original, int depth, Map<Object, Object> copies) {
        IMFRuntime runtime = IMFRuntime.getInstance();
        IClass iClass = runtime.getIClass(original);
        Object copy = iClass.create();
        copies.put(original, copy);
        IObjectInfo from = runtime.getIObjectInfo(original);
        IObjectInfo to = runtime.getIObjectInfo(copy);
        for (IProperty property : iClass.getProperties()) {
            Object value = from.get(property);
            if (value instanceof List) {
                List<Object> values = (List<Object>) to.get(property);
                for (Object element : (List<Object>) value) {
                    values.add(copyOwned(original, element, depth, copies));
                }
            } else if (property.isChangeable()) {
                to.set(property, copyOwned(original, value, depth, copies));
            }
        }
        return copy;
    }

    private Object copyOwned(Object owner, Object value, int depth, Map<Object, Object> copies) {
        if (depth > 0 && value != null
                && IMFRuntime.getInstance().getIObjectInfo(value).getContainer() == owner) {
            return copy(value, depth - 1, copies);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private void relink(Object copy, Map<Object, Object> copies) {
        IMFRuntime runtime = IMFRuntime.getInstance();
        IObjectInfo info = runtime.getIObjectInfo(copy);
        for (IProperty property : runtime.getIClass(copy).getProperties()) {
            Object value = info.get(property);
            if (value instanceof List) {
                ((List<Object>) value).replaceAll(element -> copies.getOrDefault(element, element));
            } else if (property.isChangeable() && copies.containsKey(value)) {
                info.set(property, copies.get(value));
            }
        }
    }
}
