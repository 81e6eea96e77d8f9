// Stand-in for the metadata platform's class: resolves $$NAME parameter references from JVM system properties.
package com.valmeto.common.paramutils;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.icore.IObjectInfo;
import com.valmeto.imf.icore.IProperty;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModelResolver {
    private static final Pattern REFERENCE = Pattern.compile("\\$\\$(\\w+)");

    /** Replaces each reference in the object's string properties with its value. */
    public void resolve(Object object) throws ModelResolverException {
        IObjectInfo info = IMFRuntime.getInstance().getIObjectInfo(object);
        for (IProperty property : IMFRuntime.getInstance().getIClass(object).getProperties()) {
            Object value = info.get(property);
            if (value instanceof String && property.isChangeable()) {
                Matcher matcher = REFERENCE.matcher((String) value);
                StringBuilder resolved = new StringBuilder();
                while (matcher.find()) {
                    String parameter = System.getProperty(matcher.group(1));
                    if (parameter == null) {
                        throw new ModelResolverException("Parameter " + matcher.group(1) + " has no value");
                    }
                    matcher.appendReplacement(resolved, Matcher.quoteReplacement(parameter));
                }
                matcher.appendTail(resolved);
                info.set(property, resolved.toString());
            }
        }
    }
}
