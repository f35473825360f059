/*
 * Base of the form tests. It seeds the database once per JVM and records exceptions from any
 * thread through the default uncaught-exception handler. After each test it disposes every window,
 * rolls back an open transaction on the shared EntityManager, and fails if any exception was
 * recorded. Helpers run work on the event thread, open a form in a new visible JFrame, and read
 * private fields by reflection. message waits for a JOptionPane, and report walks the date-range
 * dialog through to the report table.
 */
package ui;

import static org.junit.Assert.assertTrue;

import component.AbstractPanel;
import component.JCalendarPallete;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.Timeout;

import service.util.WSPersistenceEntityManager;

import test.DataMigration;

/**
 * Opens forms in windows as their main methods do, drives them on the event thread,
 * and fails a test when the event thread met an exception.
 */
public abstract class FormTestCase {

    @Rule
    public Timeout timeout = Timeout.seconds(120);

    /**
     * The default handler may add to this list from any thread, so it is a concurrent list.
     * closeWindows drains it after each test.
     */
    private static final List<Throwable> ERRORS = new CopyOnWriteArrayList<Throwable>();
    private static boolean seeded;

    @BeforeClass
    public static void seed() {
        if (!seeded) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> ERRORS.add(e));
            DataMigration.putData();
            seeded = true;
        }
    }

    @After
    public void closeWindows() throws Exception {
        edt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
            // Without this, a transaction left open by a test would carry over to the next test
            // that uses the shared EntityManager.
            if (WSPersistenceEntityManager.getInstance().getTransaction().isActive()) {
                WSPersistenceEntityManager.getInstance().getTransaction().rollback();
            }
        });
        // Copied and cleared before the assertion, so the next test starts with an empty list even
        // when this one fails.
        List<Throwable> errors = new java.util.ArrayList<Throwable>(ERRORS);
        ERRORS.clear();
        assertTrue("exceptions on the event thread: " + errors, errors.isEmpty());
    }

    /**
     * The FutureTask brings back the work's result to the calling thread. If the work threw,
     * task.get rethrows it wrapped in an ExecutionException.
     */
    static <T> T onEdt(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<T>(work);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    static void edt(Runnable work) throws Exception {
        SwingUtilities.invokeAndWait(work);
    }

    static <T extends JComponent> T open(Callable<T> form) throws Exception {
        return onEdt(() -> {
            JFrame frame = new JFrame();
            T panel = form.call();
            frame.setContentPane(panel);
            frame.pack();
            frame.setVisible(true);
            return panel;
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object form, String name) throws Exception {
        Class<?> type = form.getClass();
        // Walks up from the runtime class until a class declares that name. If no class declares
        // it, the walk passes Object and ends in a NullPointerException.
        while (!java.util.Arrays.stream(type.getDeclaredFields()).anyMatch(f -> f.getName().equals(name))) {
            type = type.getSuperclass();
        }
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(form);
    }

    static Object chosen(AbstractPanel form) throws Exception {
        return onEdt(() -> {
            int row = form.getMasterTable().getSelectedRow();
            // The selected view row is converted to a model index before the master list is
            // indexed, so a sorted table still yields the matching record. With no selection the
            // result is null.
            return row < 0 ? null : form.getMasterList().get(form.getMasterTable().convertRowIndexToModel(row));
        });
    }

    /**
     * Runs the work, which is to show a message, and returns the message once shown, closing it.
     */
    static String message(Runnable work) throws Exception {
        // invokeLater is used because a message dialog blocks the work until it is closed. Polling
        // runs every 50 ms, up to 100 times (about 5 seconds), and gives null if no message shows.
        SwingUtilities.invokeLater(work);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            String text = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()
                            && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                        window.dispose();
                        return String.valueOf(((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage());
                    }
                }
                return null;
            });
            if (text != null) {
                // Waits for one more pass of the event queue, so the work that showed the message
                // can continue before the caller checks its effects.
                edt(() -> { });
                return text;
            }
        }
        return null;
    }

    /**
     * Clicks the form's Report button, sets the range in the date-range dialog it opens,
     * shows the report and returns its rows; the windows are closed.
     */
    static List<List<Object>> report(AbstractPanel form, Date from, Date to) throws Exception {
        // The click opens the date-range dialog. invokeLater keeps the test thread free to poll
        // for the dialog rather than waiting on the click.
        SwingUtilities.invokeLater(((JButton) field(form, "mainReportButton"))::doClick);
        JDialog range = field(form, "dlgReport");
        // Checks for the dialog up to 100 times, 50 ms apart.
        for (int i = 0; i < 100 && !onEdt(range::isShowing); i++) {
            Thread.sleep(50);
        }
        assertTrue("the date-range dialog is shown", onEdt(range::isShowing));
        JCalendarPallete start = field(form, "calStartDate");
        JCalendarPallete end = field(form, "calEndDate");
        edt(() -> {
            start.setDate(from);
            end.setDate(to);
        });
        // The dialog's show button builds the report. The tables are read only after that click
        // has finished on the event thread.
        edt(((JButton) field(form, "btnShowReport"))::doClick);
        return onEdt(() -> {
            List<List<Object>> rows = new ArrayList<List<Object>>();
            for (Window window : Window.getWindows()) {
                // Every other showing dialog is taken to be a report window, so its first
                // component must be a scroll pane holding a table.
                if (window.isShowing() && window instanceof JDialog && window != range) {
                    JTable table = (JTable) ((JScrollPane) ((JDialog) window).getContentPane().getComponent(0)).getViewport().getView();
                    for (int row = 0; row < table.getRowCount(); row++) {
                        List<Object> cells = new ArrayList<Object>();
                        for (int column = 0; column < table.getColumnCount(); column++) {
                            cells.add(table.getValueAt(row, column));
                        }
                        rows.add(cells);
                    }
                    window.dispose();
                }
            }
            range.dispose();
            return rows;
        });
    }

    /**
     * @return an EntityManager of its own, which reads what is stored
     */
    static EntityManager database() {
        // Each call builds a new factory on hospitalPU, so reads are not answered from the shared
        // EntityManager and show what was committed.
        return Persistence.createEntityManagerFactory("hospitalPU").createEntityManager();
    }
}
