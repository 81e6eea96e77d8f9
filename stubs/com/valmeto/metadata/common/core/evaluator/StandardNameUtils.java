// Stand-in for the metadata platform's class: the rules of a valid name.
package com.valmeto.metadata.common.core.evaluator;

import com.valmeto.imf.icore.IProperty;

public class StandardNameUtils {

    /**
     * Puts the valid form of the name in the builder and returns true where the name had to
     * change: a name holds letters, digits and underscores only, each other character becomes an
     * underscore, and it is cut to the property's maximum length.
     */
    public static boolean sanitizeName(IProperty property, String name, StringBuilder validName) {
        if (name == null) {
            return false;
        }
        validName.setLength(0);
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            validName.append(Character.isLetterOrDigit(c) ? c : '_');
        }
        int maxLength = property.getMaxLength();
        if (maxLength > 0 && validName.length() > maxLength) {
            validName.setLength(maxLength);
        }
        return !validName.toString().equals(name);
    }
}
