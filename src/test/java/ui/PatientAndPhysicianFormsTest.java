/*
 * Drives the patient and physician forms through their buttons, fields and tabs, then checks the
 * database. One test adds a patient and then adds an allergy and a medication in two sub-panels of
 * the record selected as "1". It saves once and checks that both are stored with patient id 1,
 * that a second form lists the allergy only for that patient, and that deleting it and saving
 * removes it. The other test stores an appointment directly, selects it in a physician form,
 * saves, and expects its fields to be unchanged. Tabs and combos are reached by field name, and
 * click and type come from the sibling tests.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ui.MasterFormsTest.click;
import static ui.PatientServicesFormsTest.type;

import bean.Appointment;
import bean.Patient;
import bean.PatientAllergy;
import bean.PatientMedication;

import component.AbstractSubPanel;
import component.JCalendarPallete;
import component.JComboBoxPallete;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import org.junit.Test;

import util.DBClient;

public class PatientAndPhysicianFormsTest extends FormTestCase {

    @Test
    public void patientIsStoredWithTheRecordsOfItsSubPanels() throws Exception {
        // The remainder of nanoTime modulo 100000 gives a suffix from 0 to 99999, so most runs
        // write text that no earlier run left behind; the queries below find the new records by
        // it.
        String medication = "TEST MED " + System.nanoTime() % 100000;
        PatientForm form = open(PatientForm::new);
        click(form, "mainNewButton");
        type(form, "txtLastName", "TESTLAST");
        type(form, "txtFirstName", "TESTFIRST");
        click(form, "mainSaveButton");
        Patient added = (Patient) chosen(form);
        assertTrue(database().find(Patient.class, added.getPersonId()) != null);

        // From here the sub-panels work on the record selected by key "1", not on the patient just
        // added, so the records they store must carry patient id 1.
        edt(() -> form.selectRecord("1"));
        AbstractSubPanel allergies = subPanel(form, 0);
        click(allergies, "newButton");
        choose(allergies, "cboAllergy", 0);
        type(allergies, "txtMedication", medication);
        JCalendarPallete allergyDate = field(allergies, "calDateOfMedication");
        // Built from year, month and day only, so every time field is zero and the stored date can
        // be compared with equals.
        Date day = new GregorianCalendar(2026, 0, 5).getTime();
        edt(() -> allergyDate.setDate(day));
        edt(() -> allergies.getMasterTable().clearSelection());
        AbstractSubPanel medications = subPanel(form, 4);
        click(medications, "newButton");
        choose(medications, "cboDrugName", 0);
        type(medications, "txtDose", medication);
        // One save of the main form must store the pending records of both sub-panels.
        click(form, "mainSaveButton");
        assertEquals(day, ((PatientAllergy) stored("PatientAllergy", "medication", medication).get(0)).getDateOfMedication());
        PatientMedication storedMedication = (PatientMedication) stored("PatientMedication", "dose", medication).get(0);
        assertEquals(Integer.valueOf(1), storedMedication.getPatientId());

        PatientForm again = open(PatientForm::new);
        edt(() -> again.selectRecord("1"));
        AbstractSubPanel shown = subPanel(again, 0);
        // Searches the allergy list of the freshly opened form and gives null when no record has
        // the text, which makes the next assertion throw.
        PatientAllergy allergy = onEdt(() -> {
            for (Object record : shown.getMasterList()) {
                if (medication.equals(((PatientAllergy) record).getMedication())) {
                    return (PatientAllergy) record;
                }
            }
            return null;
        });
        assertEquals(Integer.valueOf(1), allergy.getPatientId());
        // The same panel object is reused, so selecting the new patient, who was given no
        // allergies, must leave its list empty.
        edt(() -> again.selectRecord(String.valueOf(added.getPersonId())));
        assertTrue(shown.getMasterList().isEmpty());

        edt(() -> again.selectRecord("1"));
        // The list index is used as a table row, which holds only while the table shows the rows
        // in list order.
        int row = shown.getMasterList().indexOf(allergy);
        edt(() -> shown.getMasterTable().setRowSelectionInterval(row, row));
        click(shown, "deleteButton");
        click(again, "mainSaveButton");
        assertTrue(stored("PatientAllergy", "medication", medication).isEmpty());
    }

    @Test
    public void physicianShowsItsAppointmentsAndSavingLeavesThemAsBooked() throws Exception {
        Appointment booked = new Appointment();
        booked.setAppointmentType("Emergency");
        booked.setPatientId(1);
        booked.setPhysicianId(2);
        // 86400000 ms is one day, so this is a whole number of days after the epoch, with no time
        // of day in UTC.
        booked.setAppointmentDate(new Date(86400000L * 20000));
        booked.setReason("TEST BOOKED");
        DBClient.persistBean(booked);

        PhysicianForm form = open(PhysicianForm::new);
        edt(() -> form.selectRecord("2"));
        AbstractSubPanel appointments = subPanel(form, 0);
        // isShowing is true only when the button and all its parents are visible on a displayed
        // window.
        assertTrue(((JButton) field(appointments, "newButton")).isShowing());
        PatientForm patients = open(PatientForm::new);
        JTabbedPane tabs = field(patients, "jTabbedPane1");
        edt(() -> tabs.setSelectedIndex(1));
        assertTrue(((JButton) field(subPanel(patients, 1), "newButton")).isShowing());
        int row = appointments.getMasterList().indexOf(booked);
        assertTrue(row >= 0);
        edt(() -> appointments.getMasterTable().setRowSelectionInterval(row, row));
        // Saving with the appointment selected must leave its type, patient, physician and date as
        // they were stored.
        click(form, "mainSaveButton");

        Appointment stored = database().find(Appointment.class, booked.getAppointmentId());
        assertEquals("Emergency", stored.getAppointmentType());
        assertEquals(Integer.valueOf(1), stored.getPatientId());
        assertEquals(Integer.valueOf(2), stored.getPhysicianId());
        assertEquals(booked.getAppointmentDate(), stored.getAppointmentDate());
    }

    private static AbstractSubPanel subPanel(Object form, int tab) throws Exception {
        JTabbedPane tabs = field(form, "jTabbedPane1");
        return (AbstractSubPanel) tabs.getComponentAt(tab);
    }

    private static void choose(Object panel, String combo, int index) throws Exception {
        JComboBoxPallete box = field(panel, combo);
        edt(() -> box.setSelectedIndex(index));
    }

    /**
     * Builds JPQL text with the value inside single quotes, so the property is matched as a string
     * literal; an empty list means no match.
     */
    private static List stored(String entity, String property, String value) {
        return database().createQuery("SELECT e FROM " + entity + " e WHERE e." + property + " = '" + value + "'").getResultList();
    }
}
