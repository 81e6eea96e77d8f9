// Stand-in for the metadata platform's class: gives each object a name unique among the objects added.
package com.valmeto.metadata.common.core.evaluator;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class UniqueNameGenerator<T> {
    private final Set<String> names = new HashSet<String>();
    private final Map<T, String> uniqueNames = new IdentityHashMap<T, String>();
    private final Set<String> givenNames = new HashSet<String>();
    private int maximumNameLength = -1;

    /** The name that the object asks for. */
    public abstract String getName(T object);

    public void clear() {
        names.clear();
        uniqueNames.clear();
        givenNames.clear();
    }

    public void setMaximumNameLength(int maximumNameLength) {
        this.maximumNameLength = maximumNameLength;
    }

    /** Adds objects whose names a number-suffixed name must not take. */
    public void addObjects(List<? extends T> objects) {
        for (T object : objects) {
            names.add(getName(object));
        }
    }

    /**
     * The object's own name where no object has taken it before; else that name with the first
     * number that makes it unique, cut to fit the maximum length.
     */
    public String getUniqueName(T object) {
        String uniqueName = uniqueNames.get(object);
        if (uniqueName == null) {
            String name = fit(getName(object), 0);
            uniqueName = name;
            int number = 0;
            while (givenNames.contains(uniqueName) || (number > 0 && names.contains(uniqueName))) {
                String suffix = String.valueOf(++number);
                uniqueName = fit(name, suffix.length()) + suffix;
            }
            uniqueNames.put(object, uniqueName);
            givenNames.add(uniqueName);
        }
        return uniqueName;
    }

    private String fit(String name, int room) {
        if (maximumNameLength > 0 && name.length() + room > maximumNameLength) {
            return name.substring(0, Math.max(0, maximumNameLength - room));
        }
        return name;
    }
}
