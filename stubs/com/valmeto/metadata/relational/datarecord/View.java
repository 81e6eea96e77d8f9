// Stand-in for the metadata platform's class: a relational view.
package com.valmeto.metadata.relational.datarecord;

import com.valmeto.imf.icore.IClass;

public class View extends RelationalRecord {
    public static final IClass ICLASS = IClass.of(View.class);
}
