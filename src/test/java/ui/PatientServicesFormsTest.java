/*
 * Exercises the room, admission, appointment, laboratory, fee and patient-link forms end to end.
 * Each test fills fields and presses buttons by name, then checks the chosen record, the stored
 * entity, the fee count, or the rows that a table or report shows. setCode picks a combo item by
 * the string form of its key, and type sets a text field. Both are package-private, so the sibling
 * patient test can import them. rowShows matches a cell's text exactly, in any column of one row.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ui.MasterFormsTest.click;
import static ui.MasterFormsTest.count;

import bean.Admission;
import bean.Appointment;
import bean.PatientFee;
import bean.PatientLaboratory;
import bean.RoomManagement;

import component.ImageRendererPallete;
import component.JCalendarPallete;
import component.JComboBoxPallete;
import component.JLinkLabelPallete;
import component.JTextFieldPallete;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

import util.DBClient;

public class PatientServicesFormsTest extends FormTestCase {

    @Test
    public void roomAssignmentStoresPatientRoomBedAndRate() throws Exception {
        RoomManagementForm form = open(RoomManagementForm::new);
        click(form, "mainNewButton");
        // Items are chosen by key rather than by position, and a missing key fails the test
        // through the AssertionError from indexOf.
        setCode(form, "cboPatient", "1");
        setCode(form, "cboRoomNumber", "RM.1-BED#1");
        type(form, "txtBedNumber", "2");
        type(form, "txtRoomRate", "350");
        click(form, "mainSaveButton");

        RoomManagement saved = (RoomManagement) chosen(form);
        RoomManagement stored = database().find(RoomManagement.class, saved.getRoomManagementId());
        assertEquals("RM.1-BED#1", stored.getRoomNumber());
        assertEquals(Integer.valueOf(2), stored.getBedNumber());
        // A delta of 0 demands exactly the typed rate back.
        assertEquals(350d, stored.getRoomRate(), 0);
        JTable table = form.getMasterTable();
        // The saved record's row must still be selected, and one of its cells must read exactly
        // this text.
        assertTrue(onEdt(() -> rowShows(table, table.getSelectedRow(), "ANNA, REYES")));
    }

    @Test
    public void admissionStoresItsFeesAndIsReleasedFromTheReleasingTab() throws Exception {
        // Counted before the save, so the later check measures only what this admission adds.
        long admissionFees = count("PatientFee");
        AdmissionForm form = open(AdmissionForm::new);
        click(form, "mainNewButton");
        setCode(form, "cboPatientId", "1");
        setCode(form, "cboPhysicianId", "2");
        setCode(form, "cboRoom", "RM.1-BED#1");
        JCalendarPallete date = field(form, "calAdmissionDate");
        edt(() -> date.setDate(new Date()));
        type(form, "txtAdmissionFee", "500");
        type(form, "txtRoomRate", "300");
        click(form, "mainSaveButton");

        Admission admission = (Admission) chosen(form);
        assertTrue(admission.getAdmissionNumber() > 0);
        // One admission save must write two fee records, and the query below expects a room fee
        // with the typed rate of 300 among them.
        assertEquals(admissionFees + 2, count("PatientFee"));
        List fees = database().createQuery("SELECT p FROM PatientFee p WHERE p.feeCode='ROOM' AND p.amount=300").getResultList();
        assertTrue(fees.size() > 0);

        JTabbedPane tabs = field(form, "jTabbedPane1");
        JTable releasing = field(form, "tblReleasing");
        edt(() -> tabs.setSelectedIndex(1));
        // Finds the admission's row by its number in any column, giving -1 when it is absent,
        // which makes setRowSelectionInterval throw IllegalArgumentException.
        int row = onEdt(() -> {
            for (int i = 0; i < releasing.getRowCount(); i++) {
                if (rowShows(releasing, i, String.valueOf(admission.getAdmissionNumber()))) {
                    return i;
                }
            }
            return -1;
        });
        edt(() -> releasing.setRowSelectionInterval(row, row));
        // Releasing must stamp the stored admission with a release date and show its release
        // number in the same row, so the row order is expected to stay.
        click(form, "btnReleasePatient");
        Admission stored = database().find(Admission.class, admission.getAdmissionNumber());
        assertNotNull(stored.getReleaseDate());
        assertTrue(onEdt(() -> rowShows(releasing, row, stored.getReleaseNumber())));
    }

    @Test
    public void newAppointmentStoresItsFeeAndIsFoundByPatientAndPhysician() throws Exception {
        long fees = count("PatientFee");
        AppointmentForm form = open(AppointmentForm::new);
        click(form, "mainNewButton");
        JComboBoxPallete type = field(form, "cboAppointment");
        // The type is chosen by position, and the assertion below ties position 1 to
        // "Immunization".
        edt(() -> type.setSelectedIndex(1));
        setCode(form, "cboPatient", "1");
        setCode(form, "cboPhysician", "2");
        JCalendarPallete date = field(form, "calFromDate");
        edt(() -> date.setDate(new Date()));
        type(form, "txtReason", "FEVER");
        click(form, "mainSaveButton");

        Appointment appointment = (Appointment) chosen(form);
        assertEquals("Immunization", database().find(Appointment.class, appointment.getAppointmentId()).getAppointmentType());
        // Exactly one fee must be added per new appointment.
        assertEquals(fees + 1, count("PatientFee"));

        // The same form then searches by patient and by physician; each result list is read from
        // the form's field after its button is pressed.
        setCode(form, "cboSearchPatientAppointment", "1");
        click(form, "btnSearchPatientAppointment");
        List<Appointment> ofPatient = field(form, "patientAppointmentList");
        assertTrue(ofPatient.contains(appointment));
        setCode(form, "cboSearchPhysicianAppointment", "2");
        click(form, "btnSearchPhysicianAppointment");
        List<Appointment> ofPhysician = field(form, "physicianAppointmentList");
        assertTrue(ofPhysician.contains(appointment));
        // getPhysicianId is compared with == to an int, so it is unboxed and a null id throws
        // instead of simply not matching.
        assertTrue(ofPhysician.stream().allMatch(a -> a.getPhysicianId() == 2));
    }

    @Test
    public void laboratoryResultIsStoredAndDrawnForTheChosenRecord() throws Exception {
        LaboratoryResultForm form = open(LaboratoryResultForm::new);
        click(form, "mainNewButton");
        setCode(form, "cboLaboratoryTest", "CBC");
        setCode(form, "cboPatient", "1");
        setCode(form, "cboPhysician", "2");
        JCalendarPallete date = field(form, "calDate");
        edt(() -> date.setDate(new Date()));
        // The 150 typed here is what the query below finds as the amount, and the unique text is
        // what the report must contain.
        type(form, "jTextFieldPallete2", "150");
        String text = "RESULT " + System.nanoTime();
        type(form, "jTextFieldPallete3", text);
        click(form, "mainSaveButton");

        PatientLaboratory result = (PatientLaboratory) chosen(form);
        // findFirst().get() throws NoSuchElementException when no stored result has patient 1 and
        // amount 150.
        assertEquals("CBC", DBClient.getList("SELECT p FROM PatientLaboratory p WHERE p.patient=1 AND p.amount=150").stream()
                .map(p -> ((PatientLaboratory) p).getLaboratoryTest()).findFirst().get());
        // The image renderer must hold the very object the form chose, not an equal copy.
        assertSame(result, ((ImageRendererPallete) field(form, "imageRendererPallete1")).getBean());
        assertTrue(report(form, new Date(), new Date()).stream().anyMatch(row -> row.contains(text)));
    }

    @Test
    public void markingAFeePaidKeepsTheFeeCodeTheProgramWrote() throws Exception {
        // Stored unpaid with fee code "ROOM"; the form must change only the paid flag.
        PatientFee fee = new PatientFee(0, 1, new Date(), 75d, "ROOM", "ADMISSION", new Date(), false);
        DBClient.persistBean(fee);
        PatientFeeForm form = open(PatientFeeForm::new);
        edt(() -> form.selectRecord(String.valueOf(fee.getPatientFeeId())));
        // doClick toggles the box as a user click would and fires its listeners.
        edt(((JCheckBox) field(form, "chkPaid"))::doClick);
        click(form, "mainSaveButton");

        PatientFee stored = database().find(PatientFee.class, fee.getPatientFeeId());
        assertTrue(stored.getPaid());
        assertEquals("ROOM", stored.getFeeCode());
        // The report's first column must hold the fee id, which equals compares with the key.
        assertTrue(report(form, new Date(), new Date()).stream().anyMatch(row -> row.get(0).equals(fee.getPatientFeeId())));
    }

    @Test
    public void patientLinkOpensPatientFormAtTheChosenPatient() throws Exception {
        AppointmentForm form = open(AppointmentForm::new);
        click(form, "mainNewButton");
        setCode(form, "cboPatient", "1");
        JLinkLabelPallete link = field(form, "jLinkLabelPallete1");
        // dispatchEvent delivers the click synchronously to the link's listeners: one click at (1,
        // 1), with no modifiers and no popup trigger.
        edt(() -> link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        // Looks through every window for a showing frame whose content pane is a PatientForm, and
        // gives null when the click opened none.
        PatientForm patientForm = onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof javax.swing.JFrame
                        && ((javax.swing.JFrame) window).getContentPane() instanceof PatientForm) {
                    return (PatientForm) ((javax.swing.JFrame) window).getContentPane();
                }
            }
            return null;
        });
        assertEquals(Integer.valueOf(1), ((bean.Patient) chosen(patientForm)).getPersonId());
    }

    /**
     * Compares String.valueOf of each cell, so a null cell matches only the text "null"; the row
     * must exist in the table.
     */
    private static boolean rowShows(JTable table, int row, String text) {
        for (int column = 0; column < table.getColumnCount(); column++) {
            if (text.equals(String.valueOf(table.getValueAt(row, column)))) {
                return true;
            }
        }
        return false;
    }

    static void setCode(Object form, String combo, String code) throws Exception {
        JComboBoxPallete box = field(form, combo);
        edt(() -> box.setSelectedIndex(indexOf(box, code)));
    }

    private static int indexOf(JComboBoxPallete box, String code) {
        for (int i = 0; i < box.getItemCount(); i++) {
            // Keys are compared as strings, so an Integer key of 1 matches the code "1".
            if (String.valueOf(DBClient.getKeyValue(box.getItemAt(i))).equals(code)) {
                return i;
            }
        }
        throw new AssertionError("no item " + code);
    }

    static void type(Object form, String name, String text) throws Exception {
        JTextFieldPallete field = field(form, name);
        edt(() -> field.setText(text));
    }
}
