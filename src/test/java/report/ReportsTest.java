/*
 * Tests the reports end to end. Beans are stored through DBClient in the shared database, each
 * report is opened with showReport on the event thread, and the rows of the table it shows are
 * read back. show finds the dialog by its title, copies every cell and checks that none is
 * editable, then disposes the dialog. It also requires that exactly one such dialog appeared,
 * non-modal and always on top. The dated tests first delete that entity's 1990 records with
 * removeYear1990, so the counts they expect come only from what the test stores.
 */
package report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TemporalType;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import bean.Appointment;
import bean.Drug;
import bean.LaboratoryTest;
import bean.MedicineBrand;
import bean.Patient;
import bean.PatientFee;
import bean.PatientLaboratory;
import bean.Physician;
import service.util.WSPersistenceEntityManager;
import util.DBClient;

/**
 * Each report, opened through showReport(), lists the records its name says; the dated ones
 * only those in the date range. The dated records lie in 1990, which no other test uses.
 */
public class ReportsTest {

    /**
     * Fixed keys of the patient and physician that the dated records point to. They are stored
     * once for the class in storePersons.
     */
    private static final int PATIENT_ID = 1990;
    private static final int PHYSICIAN_ID = 1991;

    @BeforeClass
    public static void storePersons() {
        // Runs once before the tests of this class. The appointments, laboratory results and fees
        // below refer to these persons by key.
        DBClient.persistBean(new Patient(PATIENT_ID, "REPORTTEST", "PATIENT"));
        DBClient.persistBean(new Physician(PHYSICIAN_ID, "REPORTTEST", "PHYSICIAN"));
    }

    @Test
    public void drugListShowsAllDrugs() throws Exception {
        // The report lists every stored drug, not just these two, so its size is compared with a
        // COUNT query rather than with 2.
        DBClient.persistBean(new Drug("REPORTTEST DRUG A", "GENERIC A", 10, "", 5, 3, 1));
        DBClient.persistBean(new Drug("REPORTTEST DRUG B", "GENERIC B", 20, "", 6, 4, 2));
        List<Object[]> rows = show(new DrugListReport(), "Drug List");
        assertEquals(count("Drug"), rows.size());
        assertTrue(firstColumn(rows).contains("REPORTTEST DRUG A"));
        assertTrue(firstColumn(rows).contains("REPORTTEST DRUG B"));
    }

    @Test
    public void medicineBrandsShowsAllBrands() throws Exception {
        DBClient.persistBean(new MedicineBrand("REPORTTEST BRAND A", "BRAND A"));
        DBClient.persistBean(new MedicineBrand("REPORTTEST BRAND B", "BRAND B"));
        List<Object[]> rows = show(new MedicineBrandReport(), "Medicine Brands");
        assertEquals(count("MedicineBrand"), rows.size());
        assertTrue(firstColumn(rows).contains("REPORTTEST BRAND A"));
        assertTrue(firstColumn(rows).contains("REPORTTEST BRAND B"));
    }

    @Test
    public void laboratoryTestsShowsAllTests() throws Exception {
        DBClient.persistBean(new LaboratoryTest("REPORTTEST LAB A", "LAB A"));
        DBClient.persistBean(new LaboratoryTest("REPORTTEST LAB B", "LAB B"));
        List<Object[]> rows = show(new LaboratoryTestReport(), "Laboratory Tests");
        assertEquals(count("LaboratoryTest"), rows.size());
        assertTrue(firstColumn(rows).contains("REPORTTEST LAB A"));
        assertTrue(firstColumn(rows).contains("REPORTTEST LAB B"));
    }

    @Test
    public void appointmentsShowsThoseFromTheStartDay() throws Exception {
        // Clears earlier 1990 appointments so that exactly one match can be expected.
        removeYear1990("Appointment", "appointmentDate");
        DBClient.persistBean(appointment(date(1990, 3, 5, 0), "REPORTTEST IN"));
        DBClient.persistBean(appointment(date(1990, 3, 4, 0), "REPORTTEST BEFORE"));
        AppointmentReport report = new AppointmentReport();
        // The start is 15:00 on 5 March, later than that day's 00:00 appointment. That appointment
        // is still listed because the start is cut to midnight, while the one on 4 March is not.
        report.setStartDate(date(1990, 3, 5, 15));
        report.setEndDate(date(1990, 3, 31, 0));
        List<Object[]> rows = show(report, "Appointments");
        assertEquals(1, rows.size());
        // Columns 3 to 5 are patientName, physicianName and reason, in AppointmentReport's
        // property order. Each name reads as last name, comma, first name.
        assertEquals("REPORTTEST, PATIENT", rows.get(0)[3]);
        assertEquals("REPORTTEST, PHYSICIAN", rows.get(0)[4]);
        assertEquals("REPORTTEST IN", rows.get(0)[5]);
    }

    @Test
    public void patientLaboratoryShowsThoseInRangeOnly() throws Exception {
        removeYear1990("PatientLaboratory", "labDate");
        // 10 May lies inside 1–15 May, and 20 May lies after it.
        DBClient.persistBean(laboratory(date(1990, 5, 10, 0), "REPORTTEST IN"));
        DBClient.persistBean(laboratory(date(1990, 5, 20, 0), "REPORTTEST AFTER"));
        PatientLaboratoryReport report = new PatientLaboratoryReport();
        report.setStartDate(date(1990, 5, 1, 0));
        report.setEndDate(date(1990, 5, 15, 0));
        List<Object[]> rows = show(report, "Patient Laboratory Results");
        assertEquals(1, rows.size());
        // Column 5 is result in PatientLaboratoryReport's property order.
        assertEquals("REPORTTEST IN", rows.get(0)[5]);

        // The same report object is shown again with a June range. The dates are read again at
        // each showReport, so this time no row matches.
        report.setStartDate(date(1990, 6, 1, 0));
        report.setEndDate(date(1990, 6, 30, 0));
        assertEquals(0, show(report, "Patient Laboratory Results").size());
    }

    @Test
    public void patientBillingShowsThoseUpToTheEndDay() throws Exception {
        removeYear1990("PatientFee", "incurDate");
        DBClient.persistBean(new PatientFee(null, PATIENT_ID, date(1990, 7, 10, 0), 100d, "REPORTTEST", "IN", date(1990, 7, 10, 0), false));
        DBClient.persistBean(new PatientFee(null, PATIENT_ID, date(1990, 7, 11, 0), 200d, "REPORTTEST", "AFTER", date(1990, 7, 11, 0), false));
        PatientBillingReport report = new PatientBillingReport();
        // With no start date the lower bound is open, so fees of other years may come first. Only
        // the last row, the latest by incurDate, is checked.
        report.setStartDate(null);
        // An end at 10 July 09:00 still includes the 10 July fee stored at midnight, because the
        // bound becomes the start of 11 July. The same bound excludes the 11 July fee.
        report.setEndDate(date(1990, 7, 10, 9));
        List<Object[]> rows = show(report, "Patient Billing");
        assertTrue(rows.size() >= 1);
        Object[] last = rows.get(rows.size() - 1);
        // Columns 4 and 5 are description and amount in PatientBillingReport's order.
        assertEquals("IN", last[4]);
        assertEquals(100d, last[5]);
    }

    /**
     * Opens the report on the EDT, checks its window and returns the rows of its table; the window is disposed.
     */
    private static List<Object[]> show(AbstractReport report, String title) throws Exception {
        List<Object[]> rows = new ArrayList<Object[]>();
        List<JDialog> shown = new ArrayList<JDialog>();
        // invokeAndWait runs showReport and the window scan on the event thread and blocks until
        // both finish. An assertion failing inside reaches the caller wrapped in an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            report.showReport();
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                // Matching on both title and visibility keeps windows of other titles and disposed
                // dialogs out of the result.
                if (window instanceof JDialog && window.isVisible() && title.equals(((JDialog) window).getTitle())) {
                    JDialog dialog = (JDialog) window;
                    JTable table = (JTable) ((JScrollPane) dialog.getContentPane().getComponent(0)).getViewport().getView();
                    for (int row = 0; row < table.getRowCount(); row++) {
                        Object[] cells = new Object[table.getColumnCount()];
                        for (int column = 0; column < cells.length; column++) {
                            cells[column] = table.getValueAt(row, column);
                            assertFalse(table.isCellEditable(row, column));
                        }
                        rows.add(cells);
                    }
                    shown.add(dialog);
                    dialog.dispose();
                }
            }
        });
        // This runs after the event-thread task, so it checks that exactly one visible dialog with
        // that title was found.
        assertEquals(1, shown.size());
        assertFalse(shown.get(0).isModal());
        assertTrue(shown.get(0).isAlwaysOnTop());
        return rows;
    }

    private static List<Object> firstColumn(List<Object[]> rows) {
        List<Object> values = new ArrayList<Object>();
        for (Object[] row : rows) {
            values.add(row[0]);
        }
        return values;
    }

    /**
     * Counts through the same shared EntityManager that the report reads from.
     */
    private static int count(String entity) {
        return ((Number) WSPersistenceEntityManager.getInstance()
                .createQuery("SELECT COUNT(e) FROM " + entity + " e").getSingleResult()).intValue();
    }

    /**
     * Selects by the half-open range from 1 January 1990 up to 1 January 1991. Each bean is then
     * removed in its own transaction through DBClient.removeBean.
     */
    private static void removeYear1990(String entity, String dateProperty) {
        EntityManager em = WSPersistenceEntityManager.getInstance();
        List<?> old = em.createQuery("SELECT e FROM " + entity + " e WHERE e." + dateProperty + " >= :from AND e."
                + dateProperty + " < :to")
                .setParameter("from", date(1990, 1, 1, 0), TemporalType.TIMESTAMP)
                .setParameter("to", date(1991, 1, 1, 0), TemporalType.TIMESTAMP).getResultList();
        for (Object bean : old) {
            DBClient.removeBean(em, bean);
        }
    }

    private static Appointment appointment(Date date, String reason) {
        Appointment appointment = new Appointment();
        appointment.setPatientId(PATIENT_ID);
        appointment.setPhysicianId(PHYSICIAN_ID);
        appointment.setAppointmentType("CHECK-UP");
        appointment.setAppointmentDate(date);
        appointment.setReason(reason);
        return appointment;
    }

    private static PatientLaboratory laboratory(Date date, String result) {
        PatientLaboratory laboratory = new PatientLaboratory();
        laboratory.setPatient(PATIENT_ID);
        laboratory.setRequestingPhysician(PHYSICIAN_ID);
        laboratory.setLaboratoryTest("CBC");
        laboratory.setLabDate(date);
        laboratory.setAmount(150d);
        laboratory.setResult(result);
        laboratory.setCommendation("NONE");
        return laboratory;
    }

    /**
     * month is 1-based and is turned into Calendar's 0-based month. clear() zeroes the seconds and
     * milliseconds, so date(1990, 3, 5, 15) is exactly 5 March 1990 15:00:00.000, local time.
     */
    private static Date date(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar.getTime();
    }
}
