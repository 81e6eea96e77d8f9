// Stand-in for the metadata platform's class: reads and writes the description of a model object.
package com.valmeto.metadata.common.description.util;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.icore.IProperty;

public class DescriptionUtils {
    public static final DescriptionUtils INSTANCE = new DescriptionUtils();

    private static final String DESCRIPTION = "description";

    /** The object's description, or null where it has none. */
    public String getDescription(Object object) {
        IProperty property = IMFRuntime.getInstance().getIClass(object).getProperty(DESCRIPTION);
        return property == null ? null : (String) IMFRuntime.getInstance().getIObjectInfo(object).get(property);
    }

    public void setDescription(Object object, String description) {
        IProperty property = IMFRuntime.getInstance().getIClass(object).getProperty(DESCRIPTION);
        IMFRuntime.getInstance().getIObjectInfo(object).set(property, description);
    }
}
