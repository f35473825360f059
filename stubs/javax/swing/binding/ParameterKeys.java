/*
 * Stand-in: the early Beans Binding API (javax.swing.binding, 2007) is served by no
 * registry; see javax.beans.binding.Binding. Only the keys the forms use.
 */
package javax.swing.binding;

import javax.beans.binding.Binding.ParameterKey;

/**
 * Parameters of a table column binding: its index and the class of its values.
 */
public final class ParameterKeys {

    public static final ParameterKey<Integer> COLUMN = new ParameterKey<Integer>("COLUMN");
    public static final ParameterKey<Class<?>> COLUMN_CLASS = new ParameterKey<Class<?>>("COLUMN_CLASS");

    private ParameterKeys() {
    }
}
