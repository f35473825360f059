/*
 * Builds the patient form for AbstractPanel: a read-only table of every patient from the shared
 * EntityManager, text fields bound to the chosen patient's last and first names, and six
 * sub-panels on tabs. The getters hand AbstractPanel the table, list, query, EntityManager and
 * bean class it works on. AbstractPanel walks the component tree to find the sub-panels, loads
 * them when a patient is chosen, and stores or deletes them with it. initComponents must finish,
 * ending with bind, before the form is shown.
 */
package ui;

import bean.Patient;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.JTextFieldPallete;
import component.ReadonlyTable;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.beans.binding.Binding;
import javax.beans.binding.BindingContext;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import org.jdesktop.layout.GroupLayout;

import service.util.WSPersistenceEntityManager;

import ui.subpanel.PatientAllergySubPanel;
import ui.subpanel.PatientAppointmentSubPanel;
import ui.subpanel.PatientDoctorRoundSubPanel;
import ui.subpanel.PatientMedicalRecordSubPanel;
import ui.subpanel.PatientMedicationSubPanel;
import ui.subpanel.PatientNurseNotesSubPanel;

/**
 * Patients, with their allergies, appointments, doctor's rounds, medical records,
 * medications and nurse notes.
 */
public class PatientForm extends AbstractPanel {

    private BindingContext bindingContext;
    private EntityManager entityManager;
    private JLabel firstNameLabel;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private JLabel lastNameLabel;
    private List<Patient> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private Query query;
    private JTextFieldPallete txtFirstName;
    private JTextFieldPallete txtLastName;

    public PatientForm() {
        initComponents();
    }

    private void initComponents() {
        bindingContext = new BindingContext();
        // This is the shared instance, the same one the sub-panels get by default, so the patient
        // and its records are stored through one persistence context.
        entityManager = WSPersistenceEntityManager.getInstance();
        // Kept so that Refresh can run it again after clearing the EntityManager.
        query = entityManager.createQuery("SELECT p FROM Patient p");
        // Observable, so that rows added by New or removed by Delete reach the bound table.
        list = BindingCollections.observableList(query.getResultList());
        masterScrollPane = new JScrollPane();
        // Cells are not edited in place; the chosen patient is edited in the fields below.
        masterTable = new ReadonlyTable();
        jPanel1 = new JPanel();
        lastNameLabel = new JLabel();
        txtLastName = new JTextFieldPallete();
        firstNameLabel = new JLabel();
        txtFirstName = new JTextFieldPallete();
        jTabbedPane1 = new JTabbedPane();

        // Column 0 shows lastName and column 1 shows firstName of each element of list.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${lastName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${firstName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        bindingContext.addBinding(binding);
        masterScrollPane.setViewportView(masterTable);

        jPanel1.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;

        lastNameLabel.setText("Last Name:");
        jPanel1.add(lastNameLabel, gridBagConstraints);

        txtLastName.setColumns(25);
        // Mandatory, so Save stops with a warning and focuses this field while it is enabled and
        // blank or only spaces.
        txtLastName.setMandatory(true);
        txtLastName.setMaxColumns(50);
        // Bound to the selected element, so the field shows and edits the chosen patient's last
        // name.
        bindingContext.addBinding(masterTable, "${selectedElement.lastName}", txtLastName, "text");
        jPanel1.add(txtLastName, gridBagConstraints);

        firstNameLabel.setText("First Name:");
        jPanel1.add(firstNameLabel, gridBagConstraints);

        txtFirstName.setColumns(25);
        txtFirstName.setMandatory(true);
        txtFirstName.setMaxColumns(50);
        bindingContext.addBinding(masterTable, "${selectedElement.firstName}", txtFirstName, "text");
        jPanel1.add(txtFirstName, gridBagConstraints);

        // A JTabbedPane is a Container, so AbstractPanel's search through the component tree finds
        // these sub-panels inside their tabs.
        jTabbedPane1.addTab("Allergies", new PatientAllergySubPanel());
        jTabbedPane1.addTab("Appointments", new PatientAppointmentSubPanel());
        jTabbedPane1.addTab("Doctor's Rounds", new PatientDoctorRoundSubPanel());
        jTabbedPane1.addTab("Medical Records", new PatientMedicalRecordSubPanel());
        jTabbedPane1.addTab("Medications", new PatientMedicationSubPanel());
        jTabbedPane1.addTab("Nurse Notes", new PatientNurseNotesSubPanel());

        // The table, fields and tabs widen with the window, but only the table grows taller; the
        // fields and tabs keep their preferred height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE).add(10, 10, 10).add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(10, 10, 10).add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        bindingContext.bind();
    }

    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                // As the frame's content pane, the form gets the main buttons from addNotify, and
                // the empty frame title becomes Patient.
                frame.setContentPane(new PatientForm());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    public String getTitle() {
        return "Patient";
    }

    public JTable getMasterTable() {
        return masterTable;
    }

    public List getMasterList() {
        return list;
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }

    public Query getMasterQuery() {
        return query;
    }

    /**
     * New creates a Patient through its constructor without parameters.
     */
    public Class getBeanClass() {
        return Patient.class;
    }
}
