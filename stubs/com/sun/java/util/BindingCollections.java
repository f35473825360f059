/*
 * Stand-in: the early Beans Binding API's com.sun.java.util.BindingCollections is
 * served by no registry. It hands on to org.jdesktop.observablecollections
 * (beansbinding 1.2.1).
 */
package com.sun.java.util;

import java.util.List;

import org.jdesktop.observablecollections.ObservableCollections;

/**
 * Lists whose changes a bound table shows at once.
 */
public final class BindingCollections {

    private BindingCollections() {
    }

    public static <E> List<E> observableList(List<E> list) {
        return ObservableCollections.observableList(list);
    }
}
