/*
 * Stand-in: the early Beans Binding API (javax.beans.binding, 2007) that the forms
 * import is served by no registry. This replacement holds only the members the
 * forms call and hands the work to beansbinding 1.2.1 (ELProperty evaluates the
 * ${...} expressions; the lists come from org.jdesktop.observablecollections).
 */
package javax.beans.binding;

import java.awt.Component;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.JTextComponent;

import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

/**
 * Binds a list to the "elements" of a JTable (a child binding per column) or of a
 * JComboBox (the child expression gives the display text), or a property of the
 * row selected in a JTable ("${selectedElement.x}") to a property of a component,
 * both ways.
 */
public class Binding {

    public static final class ParameterKey<T> {

        private final String name;

        public ParameterKey(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static final String SELECTED_ELEMENT = "${selectedElement";

    private final Object source;
    private final String sourceExpression;
    private final Object target;
    private final String targetPath;
    private final List<Binding> children = new ArrayList<Binding>();
    private final Map<ParameterKey<?>, Object> parameters = new HashMap<ParameterKey<?>, Object>();
    private boolean bound;
    private boolean updating;
    private ELProperty property;
    private PropertyDescriptor targetProperty;

    public Binding(Object source, String sourceExpression, Object target, String targetPath) {
        this.source = source;
        this.sourceExpression = sourceExpression;
        this.target = target;
        this.targetPath = targetPath;
    }

    public Binding addChildBinding(String sourceExpression, String targetPath) {
        Binding child = new Binding(null, sourceExpression, null, targetPath);
        children.add(child);
        return child;
    }

    public <T> void putParameter(ParameterKey<T> key, T value) {
        parameters.put(key, value);
    }

    public void bind() {
        if (bound) {
            return;
        }
        bound = true;
        if (target instanceof JTable && "elements".equals(targetPath)) {
            ((JTable) target).setModel(new ElementsTableModel((List) source, children));
        } else if (target instanceof JComboBox && "elements".equals(targetPath)) {
            bindComboItems((JComboBox) target);
        } else {
            bindSelectedElement();
        }
    }

    private void bindComboItems(JComboBox combo) {
        combo.setModel(new DefaultComboBoxModel(((List) source).toArray()));
        if (children.isEmpty()) {
            return;
        }
        final ELProperty display = ELProperty.create(children.get(0).sourceExpression);
        combo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
                return super.getListCellRendererComponent(list, evaluate(display, value), index, selected, focus);
            }
        });
    }

    private void bindSelectedElement() {
        final JTable table = (JTable) source;
        if (!sourceExpression.equals(SELECTED_ELEMENT + "}")) {
            property = ELProperty.create("${" + sourceExpression.substring(SELECTED_ELEMENT.length() + 1));
        }
        try {
            targetProperty = new PropertyDescriptor(targetPath, target.getClass());
        } catch (java.beans.IntrospectionException e) {
            throw new IllegalArgumentException(targetPath + " of " + target.getClass().getName(), e);
        }
        table.getSelectionModel().addListSelectionListener(e -> targetFromSource(table));
        table.getModel().addTableModelListener(e -> {
            if (e.getType() == TableModelEvent.UPDATE) {
                targetFromSource(table);
            }
        });
        if (target instanceof JTextComponent && "text".equals(targetPath)) {
            ((JTextComponent) target).getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    sourceFromTarget(table);
                }

                public void removeUpdate(DocumentEvent e) {
                    sourceFromTarget(table);
                }

                public void changedUpdate(DocumentEvent e) {
                }
            });
        } else if (target instanceof AbstractButton) {
            ((AbstractButton) target).addItemListener(e -> sourceFromTarget(table));
        } else {
            ((Component) target).addPropertyChangeListener(targetPath, e -> sourceFromTarget(table));
        }
        targetFromSource(table);
    }

    private void targetFromSource(JTable table) {
        if (updating) {
            return;
        }
        updating = true;
        try {
            Object bean = selectedElement(table);
            Object value = property == null ? bean : evaluate(property, bean);
            targetProperty.getWriteMethod().invoke(target, convert(value, targetProperty.getPropertyType()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            updating = false;
        }
    }

    private void sourceFromTarget(JTable table) {
        Object bean = selectedElement(table);
        if (updating || property == null || bean == null || !property.isWriteable(bean)) {
            return;
        }
        updating = true;
        try {
            Class type = property.getWriteType(bean);
            Object value = convert(targetProperty.getReadMethod().invoke(target), type);
            if (value != null || !type.isPrimitive()) {
                property.setValue(bean, value);
                table.repaint();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (RuntimeException e) {
            // text that is not (yet) a value of the property's type: the bean keeps its value
        } finally {
            updating = false;
        }
    }

    private static Object selectedElement(JTable table) {
        int row = table.getSelectedRow();
        if (row < 0 || !(table.getModel() instanceof ElementsTableModel)) {
            return null;
        }
        List elements = ((ElementsTableModel) table.getModel()).elements;
        int index = table.convertRowIndexToModel(row);
        return index < elements.size() ? elements.get(index) : null;
    }

    private static Object evaluate(ELProperty property, Object bean) {
        return bean != null && property.isReadable(bean) ? property.getValue(bean) : null;
    }

    /**
     * Converts a value to the given type: text to numbers and dates and back.
     * Text that is no value of the type throws a RuntimeException.
     */
    static Object convert(Object value, Class type) {
        if (type == boolean.class || type == Boolean.class) {
            return value == null ? (type == boolean.class ? Boolean.FALSE : null) : Boolean.valueOf(value.toString());
        }
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd").format(value) : value.toString();
        }
        String text = value.toString().trim();
        if (text.length() == 0) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return new BigDecimal(text).intValue();
        }
        if (type == double.class || type == Double.class) {
            return new BigDecimal(text).doubleValue();
        }
        if (type == Date.class) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(text);
            } catch (java.text.ParseException e) {
                throw new IllegalArgumentException(text, e);
            }
        }
        return value;
    }

    private static final class ElementsTableModel extends AbstractTableModel implements ObservableListListener {

        private final List elements;
        private final List<Binding> columns;
        private final List<ELProperty> properties = new ArrayList<ELProperty>();

        ElementsTableModel(List elements, List<Binding> children) {
            this.elements = elements;
            columns = new ArrayList<Binding>(children);
            columns.sort((a, b) -> (Integer) a.parameters.getOrDefault(ParameterKeys.COLUMN, 0)
                    - (Integer) b.parameters.getOrDefault(ParameterKeys.COLUMN, 0));
            for (Binding column : columns) {
                properties.add(ELProperty.create(column.sourceExpression));
            }
            if (elements instanceof ObservableList) {
                ((ObservableList) elements).addObservableListListener(this);
            }
        }

        public int getRowCount() {
            return elements.size();
        }

        public int getColumnCount() {
            return columns.size();
        }

        @Override
        public String getColumnName(int column) {
            String name = columns.get(column).sourceExpression.replaceAll("[${}]", "");
            return Character.toUpperCase(name.charAt(0)) + name.substring(1).replaceAll("([A-Z])", " $1");
        }

        @Override
        public Class getColumnClass(int column) {
            Object type = columns.get(column).parameters.get(ParameterKeys.COLUMN_CLASS);
            return type == null ? Object.class : (Class) type;
        }

        public Object getValueAt(int row, int column) {
            Object value = evaluate(properties.get(column), elements.get(row));
            try {
                return convert(value, getColumnClass(column));
            } catch (RuntimeException e) {
                return value;
            }
        }

        public void listElementsAdded(ObservableList list, int index, int length) {
            if (length > 0) {
                fireTableRowsInserted(index, index + length - 1);
            }
        }

        public void listElementsRemoved(ObservableList list, int index, List oldElements) {
            if (!oldElements.isEmpty()) {
                fireTableRowsDeleted(index, index + oldElements.size() - 1);
            }
        }

        public void listElementReplaced(ObservableList list, int index, Object oldElement) {
            fireTableRowsUpdated(index, index);
        }

        public void listElementPropertyChanged(ObservableList list, int index) {
            fireTableRowsUpdated(index, index);
        }
    }
}
