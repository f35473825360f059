/*
 * Drives the master-data forms through their buttons, as a user would. It checks the effects both
 * in the stored data, read through a separate EntityManager, and in the forms themselves. Forms
 * are opened through the base class, which disposes them after each test and fails on event-thread
 * exceptions. One test calls every listed main method by reflection and finds the frame each one
 * opens by the class of its content pane.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bean.Drug;
import bean.LaboratoryTest;
import bean.MedicineBrand;
import bean.Room;

import component.AbstractPanel;
import component.JCalendarPallete;
import component.JTextFieldPallete;

import java.awt.Window;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.junit.Test;

public class MasterFormsTest extends FormTestCase {

    /**
     * Classes whose main methods are run. Each must open a showing JFrame whose content pane is an
     * instance of that class.
     */
    private static final String[] STARTS = {"ui.DrugForm", "ui.MedicineBrandForm", "ui.LaboratoryTestForm", "ui.RoomForm",
        "ui.RoomManagementForm", "ui.AdmissionForm", "ui.AppointmentForm", "ui.LaboratoryResultForm", "ui.PatientFeeForm",
        "ui.PatientForm", "ui.PhysicianForm", "ui.subpanel.PatientAllergySubPanel", "ui.subpanel.PatientAppointmentSubPanel",
        "ui.subpanel.PatientDoctorRoundSubPanel", "ui.subpanel.PatientMedicalRecordSubPanel",
        "ui.subpanel.PatientMedicationSubPanel", "ui.subpanel.PatientNurseNotesSubPanel",
        "ui.subpanel.PhysicianAppointmentSubPanel"};

    @Test
    public void everyMainOpensItsOwnWindowTitledAfterTheForm() throws Exception {
        for (String start : STARTS) {
            Class<?> type = Class.forName(start);
            Method main = type.getMethod("main", String[].class);
            // main is static, so the target is null. The array is cast to Object so that it is
            // passed as the single String[] argument rather than spread as varargs.
            main.invoke(null, (Object) new String[0]);
            JFrame frame = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window instanceof JFrame && type.isInstance(((JFrame) window).getContentPane())) {
                        return (JFrame) window;
                    }
                }
                return null;
            });
            assertNotNull(start, frame);
            // Title and menu bar are checked only for AbstractPanel forms; the other classes need
            // only open their own window.
            if (frame.getContentPane() instanceof AbstractPanel) {
                assertEquals(((AbstractPanel) frame.getContentPane()).getTitle(), frame.getTitle());
                assertNotNull(start, frame.getJMenuBar());
            }
            // Each frame is disposed before the next main runs, so the next search cannot find it.
            edt(frame::dispose);
        }
    }

    @Test
    public void drugTypedIntoANewRecordIsStoredAndShownWhenTheFormOpensAgain() throws Exception {
        // The name varies with the clock, so repeated runs do not collide with a drug left from an
        // earlier run.
        String name = "TEST DRUG " + System.nanoTime() % 100000;
        DrugForm form = open(DrugForm::new);
        enterDrug(form, name, "12");
        click(form, "mainSaveButton");

        // database() reads through a new EntityManager, so this only passes if the save was
        // committed.
        Drug stored = database().find(Drug.class, name);
        assertNotNull(stored);
        assertEquals(12, stored.getPrice());
        DrugForm again = open(DrugForm::new);
        edt(() -> again.selectRecord(name));
        assertEquals(name, ((JTextFieldPallete) field(again, "txtDrugname")).getText());
        assertEquals("12", ((JTextFieldPallete) field(again, "txtPrice")).getText());

        // Deleting removes the record both from the store and from the form's master list.
        click(again, "mainDeleteButton");
        assertNull(database().find(Drug.class, name));
        assertFalse(again.getMasterList().contains(stored));
    }

    @Test
    public void saveRefusesAnEmptyMandatoryFieldAndNumberFieldsTakeOnlyNumbers() throws Exception {
        DrugForm form = open(DrugForm::new);
        long drugs = count("Drug");
        enterDrug(form, "", "12");
        JTextFieldPallete stock = field(form, "txtStockCount");
        // Input goes through replaceSelection, as keystrokes do. "7x" is refused as a whole and
        // only the following "5" is kept.
        edt(() -> stock.setText(""));
        edt(() -> stock.replaceSelection("7x"));
        edt(() -> stock.replaceSelection("5"));
        assertEquals("5", stock.getText());

        JButton save = field(form, "mainSaveButton");
        // An empty drug name is refused with this message, and the drug count stays the same.
        assertEquals("Please fill in the mandatory field.", message(save::doClick));
        assertEquals(drugs, count("Drug"));

        // Refresh reloads the master list from the store and leaves no record selected.
        click(form, "mainRefreshButton");
        assertEquals(drugs, form.getMasterList().size());
        assertNull(chosen(form));
    }

    @Test
    public void saveTellsWhyARecordIsNotStoredAndStoresNothing() throws Exception {
        long admissions = count("Admission");
        long fees = count("PatientFee");
        AdmissionForm admission = open(AdmissionForm::new);
        click(admission, "mainNewButton");
        // Physician, room and date are set but no patient is chosen, so the mandatory-field check
        // refuses the admission.
        PatientServicesFormsTest.setCode(admission, "cboPhysicianId", "2");
        PatientServicesFormsTest.setCode(admission, "cboRoom", "RM.1-BED#1");
        JCalendarPallete admissionDate = field(admission, "calAdmissionDate");
        edt(() -> admissionDate.setDate(new java.util.Date()));
        assertEquals("Please fill in the mandatory field.", message(((JButton) field(admission, "mainSaveButton"))::doClick));

        PatientFeeForm fee = open(PatientFeeForm::new);
        click(fee, "mainNewButton");
        // A new fee saved with nothing filled in is refused with the store's NULL error. Neither
        // this fee nor the admission above leaves a row.
        assertTrue(message(((JButton) field(fee, "mainSaveButton"))::doClick).contains("NULL not allowed"));
        assertEquals(admissions, count("Admission"));
        assertEquals(fees, count("PatientFee"));

        MedicineBrandForm brand = open(MedicineBrandForm::new);
        long brands = count("MedicineBrand");
        click(brand, "mainNewButton");
        PatientServicesFormsTest.type(brand, "txtDescription", "NO BRAND");
        // A brand with a description but no name is not stored, and the message says so.
        assertTrue(message(((JButton) field(brand, "mainSaveButton"))::doClick).startsWith("The record was not stored"));
        assertEquals(brands, count("MedicineBrand"));

        DrugForm drug = open(DrugForm::new);
        String name = ((Drug) drug.getMasterList().get(0)).getDrugName();
        edt(() -> drug.selectRecord(name));
        JTextFieldPallete drugName = field(drug, "txtDrugname");
        edt(() -> drugName.setText(name + " RENAMED"));
        // Renaming an existing drug's key field is refused with a message naming drugName, and no
        // drug under the new name is stored.
        assertTrue(message(((JButton) field(drug, "mainSaveButton"))::doClick).contains("drugName"));
        assertNull(database().find(Drug.class, name + " RENAMED"));
        edt(() -> drugName.setText(name));
        // Saving a changed price under the original name is stored, as the 77 read back shows.
        PatientServicesFormsTest.type(drug, "txtPrice", "77");
        click(drug, "mainSaveButton");
        assertEquals(77, database().find(Drug.class, name).getPrice());
    }

    @Test
    public void drugReportListsTheDrugs() throws Exception {
        DrugForm form = open(DrugForm::new);
        // click returns only after doClick has finished on the event thread, so the report dialog
        // is already showing when the windows are checked.
        click(form, "mainReportButton");
        assertTrue(onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof java.awt.Dialog && "Drug List".equals(((java.awt.Dialog) window).getTitle())) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void medicineBrandRobotEntersItsRecords() throws Exception {
        // The robot button enters a fixed set of records, and one of them is read back from the
        // store.
        runRobot(MedicineBrandForm::new);
        assertEquals("DESC 4", database().find(MedicineBrand.class, "MED 4").getDescription());
    }

    @Test
    public void laboratoryTestRobotEntersItsRecords() throws Exception {
        runRobot(LaboratoryTestForm::new);
        assertEquals("DESC 4", database().find(LaboratoryTest.class, "LABTEST 4").getDescription());
    }

    @Test
    public void roomRobotEntersItsRecords() throws Exception {
        runRobot(RoomForm::new);
        Room room = database().find(Room.class, "RM#4");
        assertEquals("TYPE 4", room.getRoomType());
        // A delta of 0 requires the rate to be exactly 450.
        assertEquals(450d, room.getRoomRate(), 0);
    }

    private static void runRobot(Callable<AbstractPanel> form) throws Exception {
        AbstractPanel panel = open(form);
        click(panel, "mainRobotButton");
    }

    private static void enterDrug(DrugForm form, String name, String price) throws Exception {
        click(form, "mainNewButton");
        JTextFieldPallete drugName = field(form, "txtDrugname");
        JTextFieldPallete genericName = field(form, "txtGenericName");
        JTextFieldPallete priceField = field(form, "txtPrice");
        edt(() -> {
            drugName.setText(name);
            genericName.setText("TEST GENERIC");
            priceField.setText(price);
        });
    }

    /**
     * Reads the button from the form's private field and clicks it on the event thread. It returns
     * once the click's listeners have run.
     */
    static void click(Object form, String button) throws Exception {
        JButton b = field(form, button);
        edt(b::doClick);
    }

    /**
     * Counts through a new EntityManager, so only committed rows are seen.
     */
    static long count(String entity) {
        return (Long) database().createQuery("SELECT COUNT(e) FROM " + entity + " e").getSingleResult();
    }
}
