// Stand-in for the metadata platform's class: a bean property of a metaclass.
package com.valmeto.imf.icore;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class IProperty {
    private final String name;
    private final Method getter;
    private final Method setter;
    private final IType type;
    /** The longest value allowed, or -1 for no limit. */
    private int maxLength = -1;

    IProperty(PropertyDescriptor descriptor) {
        this.name = descriptor.getName();
        this.getter = descriptor.getReadMethod();
        this.setter = descriptor.getWriteMethod();
        this.type = IType.of(descriptor.getPropertyType());
    }

    public String getName() {
        return name;
    }

    public IType getType() {
        return type;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Whether the property has a setter; a list property is changed through its live list. */
    public boolean isChangeable() {
        return setter != null;
    }

    Object get(Object object) {
        return invoke(getter, object);
    }

    void set(Object object, Object value) {
        if (setter == null) {
            throw new UnsupportedOperationException("Property " + name + " cannot be set");
        }
        invoke(setter, object, value);
    }

    private static Object invoke(Method method, Object object, Object... args) {
        try {
            return method.invoke(object, args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
