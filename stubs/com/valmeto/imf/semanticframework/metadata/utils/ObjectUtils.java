// Stand-in for the metadata platform's class: object helpers of the semantic framework.
package com.valmeto.imf.semanticframework.metadata.utils;

import com.valmeto.imf.icore.IClass;
import com.valmeto.imf.icore.IMFRuntime;

public class ObjectUtils {

    public static IClass getMetaClass(Object object) {
        return IMFRuntime.getInstance().getIClass(object);
    }
}
