// Stand-in for the metadata platform's owning list: a live list that records its owner as the owner of each value added.
package com.valmeto.imf.icore;

import java.util.ArrayList;
import java.util.Collection;

public class OwnedList<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;

    private final transient Object owner;

    public OwnedList(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean add(E value) {
        IMFRuntime.getInstance().setContainer(value, owner);
        return super.add(value);
    }

    @Override
    public void add(int index, E value) {
        IMFRuntime.getInstance().setContainer(value, owner);
        super.add(index, value);
    }

    @Override
    public boolean addAll(Collection<? extends E> values) {
        for (E value : values) {
            add(value);
        }
        return !values.isEmpty();
    }
}
