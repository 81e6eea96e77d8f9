// Stand-in for the metadata platform's class: a string value.
package com.valmeto.metadata.common.types;

public class StringValue {
    private String valueLiteral;

    public String getValueLiteral() {
        return valueLiteral;
    }

    public void setValueLiteral(String valueLiteral) {
        this.valueLiteral = valueLiteral;
    }
}
