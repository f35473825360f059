/*
 * Builds and shows a window that lists the stored records of one entity type in a table,
 * optionally limited to a range of days. showReport builds the table model through createModel.
 * createModel fetches the beans with findBeans, a JPQL query on the shared EntityManager, and
 * reads each listed property into one row through JavaBeans introspection. Subclasses set the
 * protected startDate and endDate before calling showReport. Both are read each time the query is
 * built, so a change applies to the next showReport.
 */
package report;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.TemporalType;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import service.util.WSPersistenceEntityManager;

/**
 * Base of the reports: a window with a read-only table of the stored beans of one entity,
 * one column per bean property. When the report has a date property, only the beans whose
 * date lies in [startDate, endDate] are listed (by day; a null side is open).
 */
public abstract class AbstractReport {

    /**
     * A null value leaves that side of the range open. findBeans reads both fields again on every
     * showReport.
     */
    protected Date startDate;
    protected Date endDate;
    private final String title;
    private final Class<?> beanClass;
    private final String dateProperty;
    private final String[] properties;

    /**
     * properties gives both the column order and the getter names read for each row. When
     * dateProperty is null, properties[0] orders the rows, so at least one non-empty name is
     * needed. A null dateProperty turns the date filter off.
     */
    protected AbstractReport(String title, Class<?> beanClass, String dateProperty, String... properties) {
        this.title = title;
        this.beanClass = beanClass;
        this.dateProperty = dateProperty;
        this.properties = properties;
    }

    /**
     * Opens the report window: non-modal, so a modal dialog that opened it does not block it.
     */
    public void showReport() {
        // The dialog is owned by whichever window is active, or by none when no window is active.
        // It is also centred on that window.
        Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        JDialog dialog = new JDialog(owner, title);
        JTable table = new JTable(createModel());
        // The width grows by 120 pixels per column, with 450 as a floor: six columns give 720 and
        // three give 450.
        table.setPreferredScrollableViewportSize(new Dimension(Math.max(450, 120 * properties.length), 300));
        dialog.getContentPane().add(new JScrollPane(table));
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.setAlwaysOnTop(true);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }

    private DefaultTableModel createModel() {
        String[] columnNames = new String[properties.length];
        for (int i = 0; i < properties.length; i++) {
            // Splits a camelCase name before each capital and then raises the first letter. For
            // example, "appointmentDate" becomes "appointment Date" and then "Appointment Date".
            String words = properties[i].replaceAll("([A-Z])", " $1");
            columnNames[i] = Character.toUpperCase(words.charAt(0)) + words.substring(1);
        }
        DefaultTableModel model = new DefaultTableModel(columnNames, 0) {

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            @Override
            public Class<?> getColumnClass(int column) {
                // Returns the class of the first non-null cell so that JTable picks a renderer for
                // that type. An empty or all-null column falls back to Object.
                for (int row = 0; row < getRowCount(); row++) {
                    if (getValueAt(row, column) != null) {
                        return getValueAt(row, column).getClass();
                    }
                }
                return Object.class;
            }
        };
        for (Object bean : findBeans()) {
            Object[] row = new Object[properties.length];
            for (int i = 0; i < properties.length; i++) {
                row[i] = readProperty(bean, properties[i]);
            }
            model.addRow(row);
        }
        return model;
    }

    private List<?> findBeans() {
        // The JPQL entity name is taken to be the simple name of the bean class.
        String jpql = "SELECT e FROM " + beanClass.getSimpleName() + " e";
        if (dateProperty != null && startDate != null) {
            jpql += " WHERE e." + dateProperty + " >= :startDate";
        }
        if (dateProperty != null && endDate != null) {
            // The end bound is exclusive and falls at midnight after endDate, so any time on the
            // end day is included. An endDate of 10 July 09:00 becomes "< 11 July 00:00".
            jpql += (jpql.contains(" WHERE ") ? " AND" : " WHERE") + " e." + dateProperty + " < :dayAfterEndDate";
        }
        // Rows are ordered by the date, or by the first listed property when the report has no
        // date.
        jpql += " ORDER BY e." + (dateProperty != null ? dateProperty : properties[0]);
        Query query = WSPersistenceEntityManager.getInstance().createQuery(jpql);
        if (dateProperty != null && startDate != null) {
            // The start is cut back to midnight, so earlier hours of the start day still match. A
            // start of 5 March 15:00 becomes ">= 5 March 00:00".
            query.setParameter("startDate", startOfDay(startDate, 0), TemporalType.TIMESTAMP);
        }
        if (dateProperty != null && endDate != null) {
            query.setParameter("dayAfterEndDate", startOfDay(endDate, 1), TemporalType.TIMESTAMP);
        }
        return query.getResultList();
    }

    /**
     * Midnight of the date's day in the default time zone, moved forward by daysLater days. Adding
     * to DAY_OF_MONTH rolls over into the next month, so 31 March plus 1 gives 1 April.
     */
    private static Date startOfDay(Date date, int daysLater) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, daysLater);
        return calendar.getTime();
    }

    /**
     * Finds the readable property by name on the bean's runtime class and calls its getter. A
     * failing introspection or getter is wrapped in a RuntimeException. A name with no readable
     * property ends in IllegalArgumentException.
     */
    private static Object readProperty(Object bean, String property) {
        try {
            for (PropertyDescriptor descriptor : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
                if (descriptor.getName().equals(property) && descriptor.getReadMethod() != null) {
                    return descriptor.getReadMethod().invoke(bean);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot read " + property + " of " + bean, e);
        }
        throw new IllegalArgumentException("No property " + property + " on " + bean.getClass().getName());
    }
}
