// Stand-in for the metadata platform's class: the factory that turns text into values of the model's data types.
package com.valmeto.imf.icore;

public class IFactory {

    /**
     * Turns text such as "true", "3" or an enum constant's name into a value of the data type.
     * Text that is no value of the type comes back as it is, so that setting it fails.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Object datatypeFromString(IDatatype datatype, String text) {
        Class<?> instanceClass = datatype.getInstanceClass();
        try {
            if (instanceClass.isEnum()) {
                return Enum.valueOf((Class<? extends Enum>) instanceClass, text);
            }
            if (instanceClass == boolean.class) {
                if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                    return Boolean.valueOf(text);
                }
            } else if (instanceClass == int.class) {
                return Integer.valueOf(text);
            }
        } catch (IllegalArgumentException e) {
            // not a value of this type
        }
        return text;
    }
}
