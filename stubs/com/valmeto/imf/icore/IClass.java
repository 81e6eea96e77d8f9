// Stand-in for the metadata platform's class: the metaclass of a model class, with its bean properties.
package com.valmeto.imf.icore;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IClass {
    private static final Map<Class<?>, IClass> CLASSES = new ConcurrentHashMap<Class<?>, IClass>();

    private final Class<?> javaClass;
    private final Map<String, IProperty> properties = new LinkedHashMap<String, IProperty>();

    private IClass(Class<?> javaClass) {
        this.javaClass = javaClass;
        try {
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(javaClass, Object.class)
                    .getPropertyDescriptors()) {
                if (descriptor.getReadMethod() != null) {
                    properties.put(descriptor.getName(), new IProperty(descriptor));
                }
            }
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The one metaclass of a Java class. */
    public static IClass of(Class<?> javaClass) {
        return CLASSES.computeIfAbsent(javaClass, IClass::new);
    }

    public Object create() {
        try {
            return javaClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + javaClass.getName(), e);
        }
    }

    /** The property of that name, or null where the class has none. */
    public IProperty getProperty(String name) {
        return properties.get(name);
    }

    public Collection<IProperty> getProperties() {
        return properties.values();
    }

    public String getQualifiedName() {
        return javaClass.getName();
    }
}
