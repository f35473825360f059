/*
 * Edits the appointments that belong to a physician record. A table lists Appointment beans, and
 * the date, patient, type and reason fields below it are bound to the table's selected row.
 * initSubRecord builds the widgets, queries and bindings through initComponents, and
 * loadSubRecords then refills the table's list with the parent physician's appointments. Button
 * clicks and combo changes all pass through one inner listener: combo changes copy widget values
 * into the current bean, while Save and Refresh commit or roll back the entity manager's
 * transaction and then begin a new one, so a transaction must already be active when either runs.
 */
package ui.subpanel;

import bean.Appointment;
import bean.Patient;
import bean.Physician;

import com.sun.java.util.BindingCollections;

import component.AbstractRobotTester;
import component.AbstractSubPanel;
import component.ButtonManagerPallete;
import component.JCalendarPallete;
import component.JComboBoxPallete;
import component.JTextFieldPallete;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.beans.binding.Binding;
import javax.beans.binding.BindingContext;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import util.DBClient;
import util.PanelUtil;

/**
 * Supplies the base sub-panel's hooks: the master list and table, the New button, loading and
 * deleting child rows for a parent, and stamping the parent key onto a child.
 */
public class PhysicianAppointmentSubPanel extends AbstractSubPanel {

    private JLabel appointmentTypeLabel;
    private ButtonManagerPallete buttonManagerPallete1;
    private JCalendarPallete calAppointmentDate;
    private JComboBoxPallete cboAppointmentType;
    private JComboBoxPallete cboPatient;
    private JButton deleteButton;
    private EntityManager entityManager;
    private JLabel appointmentDateLabel;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * Observable list behind the table; Refresh clears and refills this same object rather than
     * replacing it, so the table binding created over it keeps working.
     */
    private List<Appointment> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    private List<Patient> patientList;
    private Query patientQuery;
    /**
     * Unfiltered query over every appointment, run once while building and again on each Refresh.
     */
    private Query query;
    private JLabel reasonLabel;
    private JButton refreshButton;
    private JButton saveButton;
    private JTextFieldPallete txtReason;

    /**
     * Collects the field and table bindings so that the single bind() at the end of initComponents
     * activates them together.
     */
    private BindingContext bindingContext;

    /**
     * Copies the date, the patient code as an int and the type code from the widgets into the bean
     * from getCurrentBean; the reason text is not written here. Both combo item listeners call
     * this, so every selection change reaches the bean.
     */
    @Override
    public void putOtherValues() {
        super.putOtherValues();
        Appointment appoint = (Appointment) this.getCurrentBean();
        // With no current bean there is nothing to write into, so the method stops rather than
        // dereferencing null.
        if (appoint == null) {
            return;
        }
        appoint.setAppointmentDate(calAppointmentDate.getDate());
        appoint.setPatientId(cboPatient.getIntCode());
        appoint.setAppointmentType(cboAppointmentType.getCode());
    }

    /**
     * Scripted fill-in: New is clicked first so that the values set afterwards land on the freshly
     * added, selected row.
     */
    @Override
    protected void runRobot(AbstractRobotTester robot) {
        super.runRobot(robot);
        robot.clickButton(newButton);
        robot.setDate(calAppointmentDate, new Date());
        robot.setCode(cboPatient, "1");
        robot.setCode(cboAppointmentType, "1");
        robot.typeText(txtReason, "NEW APPOINTMENT");
    }

    /**
     * Builds every widget, runs the appointment and patient queries immediately, wires the
     * bindings and lays out the panel; it needs getEntityManager to return a usable manager,
     * because both queries run here.
     */
    private void initComponents() {

        bindingContext = new BindingContext();
        entityManager = this.getEntityManager();
        jPanel1 = new JPanel();
        appointmentDateLabel = new JLabel();
        calAppointmentDate = new JCalendarPallete();
        reasonLabel = new JLabel();
        appointmentTypeLabel = new JLabel();
        txtReason = new JTextFieldPallete();
        cboAppointmentType = new JComboBoxPallete();
        jPanel2 = new JPanel();
        refreshButton = new JButton();
        saveButton = new JButton();
        jLabel1 = new JLabel();
        cboPatient = new JComboBoxPallete();
        newButton = new JButton();
        deleteButton = new JButton();
        query = entityManager.createQuery("SELECT a FROM Appointment a");
        // Wrapping the query result as an observable list lets the table see rows added or removed
        // later by New, Delete and Refresh.
        list = BindingCollections.observableList(query.getResultList());
        buttonManagerPallete1 = new ButtonManagerPallete();
        patientQuery = entityManager.createQuery("SELECT p FROM Patient p");
        patientList = patientQuery.getResultList();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();

        FormListener formListener = new FormListener();

        jPanel1.setLayout(new GridBagLayout());
        appointmentDateLabel.setText("Appointment Date:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(appointmentDateLabel, gridBagConstraints);

        // The date picker follows the appointmentDate of whichever row is selected in the table.
        bindingContext.addBinding(masterTable, "${selectedElement.appointmentDate}", calAppointmentDate, "date");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.ipadx = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(calAppointmentDate, gridBagConstraints);

        reasonLabel.setText("Reason:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(reasonLabel, gridBagConstraints);

        appointmentTypeLabel.setText("Appointment Type:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 17, 2, 0);
        jPanel1.add(appointmentTypeLabel, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.reason}", txtReason, "text");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtReason, gridBagConstraints);

        // The type combo has two fixed entries, and its code property is bound to the selected
        // row's appointmentType.
        cboAppointmentType.setModel(new DefaultComboBoxModel<>(new String[] { "CHECK UP", "LABORATORY" }));

        bindingContext.addBinding(masterTable, "${selectedElement.appointmentType}", cboAppointmentType, "code");

        // Each type selection change calls putOtherValues so the bean picks up the new code.
        cboAppointmentType.addItemListener(formListener);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(cboAppointmentType, gridBagConstraints);

        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);

        jPanel2.add(refreshButton);

        saveButton.setText("Save");
        saveButton.addActionListener(formListener);

        jPanel2.add(saveButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 6;
        jPanel1.add(jPanel2, gridBagConstraints);

        jLabel1.setText("Patient:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        // Fills the patient combo from patientList, showing each patient's comboDisplay value; its
        // code is then bound to the selected row's patientId.
        Binding binding = new Binding(patientList, null, cboPatient, "elements");
        binding.addChildBinding("${comboDisplay}", null);
        bindingContext.addBinding(binding);

        bindingContext.addBinding(masterTable, "${selectedElement.patientId}", cboPatient, "code");

        cboPatient.addItemListener(formListener);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(cboPatient, gridBagConstraints);

        newButton.setText("New");
        newButton.addActionListener(formListener);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 13, 2, 0);
        jPanel1.add(newButton, gridBagConstraints);

        deleteButton.setText("Delete");
        deleteButton.addActionListener(formListener);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(deleteButton, gridBagConstraints);

        // Registers the buttons, the master table and the fields to disable on refresh with the
        // button manager; Save and Refresh are set to be hidden.
        buttonManagerPallete1.setAlwaysEnable1(deleteButton);
        buttonManagerPallete1.setAlwaysEnable10(newButton);
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setDisableOnRefresh1(calAppointmentDate);
        buttonManagerPallete1.setDisableOnRefresh10(cboAppointmentType);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);
        // Table columns come from the bean properties: 0 is the appointment date (Date), 1 the
        // type and 2 the reason (both String).
        binding = new Binding(list, null, masterTable, "elements");
        Binding subBinding = binding.addChildBinding("${appointmentDate}", null);
        subBinding.putParameter(ParameterKeys.COLUMN, 0);
        subBinding.putParameter(ParameterKeys.COLUMN_CLASS, Date.class);
        subBinding = binding.addChildBinding("${appointmentType}", null);
        subBinding.putParameter(ParameterKeys.COLUMN, 1);
        subBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        subBinding = binding.addChildBinding("${reason}", null);
        subBinding.putParameter(ParameterKeys.COLUMN, 2);
        subBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        bindingContext.addBinding(binding);
        binding.bind();
        masterScrollPane.setViewportView(masterTable);


        // The table sits above the form panel with a preferred height of 277; both start at a
        // width of 607 and can stretch horizontally.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE)
                    .add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 607, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(masterScrollPane, GroupLayout.PREFERRED_SIZE, 277, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        bindingContext.bind();
    }

    /**
     * One listener for all buttons and combos, dispatching by comparing the event source against
     * each field.
     */
    private class FormListener implements ActionListener, ItemListener {

        FormListener() {
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == deleteButton) {
                deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == newButton) {
                newButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                saveButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                refreshButtonActionPerformed(evt);
            }
        }

        @Override
        public void itemStateChanged(ItemEvent evt) {
            if (evt.getSource() == cboPatient) {
                cboPatientItemStateChanged(evt);
            } else if (evt.getSource() == cboAppointmentType) {
                cboAppointmentTypeItemStateChanged(evt);
            }
        }
    }

    private void cboAppointmentTypeItemStateChanged(ItemEvent evt) {
        putOtherValues();
    }


    /**
     * Rolling back discards uncommitted edits; begin opens a new transaction so later Save or
     * Refresh calls have an active one. The list is then cleared and refilled from the unfiltered
     * query in place.
     */
    private void refreshButtonActionPerformed(ActionEvent evt) {
        entityManager.getTransaction().rollback();
        entityManager.getTransaction().begin();
        list.clear();
        list.addAll(query.getResultList());
    }

    /**
     * Commits pending changes, then immediately begins a new transaction so the next commit or
     * rollback has one to act on.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        entityManager.getTransaction().commit();
        entityManager.getTransaction().begin();
    }

    private void cboPatientItemStateChanged(ItemEvent evt) {
        putOtherValues();
    }

    /**
     * Appends a blank appointment and selects its row so the bound fields edit it. For example,
     * with 3 rows the new bean gets index 3, which is selected and scrolled into view. The bean is
     * only added to the list; nothing here hands it to the entity manager.
     */
    private void newButtonActionPerformed(ActionEvent evt) {
        Appointment appointment = new Appointment();
        list.add(appointment);
        int row = list.size() - 1;
        masterTable.setRowSelectionInterval(row, row);
        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));

    }

    /**
     * Each selected view row is converted to a model index before the lookup, so sorting or
     * filtering in the table does not pick the wrong bean. Beans are gathered first and removed
     * afterwards because removing by index inside the loop would shift later indices: with rows 1
     * and 3 selected, removing row 1 would move the old row 3 to index 2.
     */
    private void deleteButtonActionPerformed(ActionEvent evt) {
        int[] selected = masterTable.getSelectedRows();
        List<Appointment> toRemove = new ArrayList<>(selected.length);
        for (int idx = 0; idx < selected.length; idx++) {
            Appointment appointment = list.get(masterTable.convertRowIndexToModel(selected[idx]));
            toRemove.add(appointment);
        }
        list.removeAll(toRemove);

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the panel in its own frame on the Swing event thread, closing the
        // application when the frame closes.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new PhysicianAppointmentSubPanel());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    @Override
    public void initSubRecord() {
        // All widget, query and binding setup happens here, not in a constructor shown in this
        // class.
        initComponents();
    }

    @Override
    public List getMasterList() {
        // Returns the same list object the table is bound to, so callers that change it change the
        // table.
        return list;
    }

    @Override
    public JTable getMasterTable() {
        return masterTable;
    }

    @Override
    public void loadSubRecords(Object parent) {
        // Keeps the parent so deleteSubRecords can use it later.
        this.parentRecord = parent;
        //Nội dung load SubRecord có thể khác nhau, tùy thuộc vào mối quan hệ
        List lst = new ArrayList<>();
        // A null parent, or one without a personId, leaves lst empty, so both lists are cleared.
        // Otherwise the id is appended to the query text: personId 5 gives WHERE a.physicianId=5.
        Physician person = (Physician) parent;
        if (person != null && person.getPersonId() != null) {
            lst = DBClient.getList("SELECT a FROM Appointment a WHERE a.physicianId=" + person.getPersonId());
        }
        // Both the original-records list and the displayed list receive the same loaded rows.
        PanelUtil.setListData(origRecords, lst);
        PanelUtil.setListData(list, lst);
    }

    @Override
    public void deleteSubRecords() {
        Physician person = (Physician) parentRecord;
        if (person != null && person.getPersonId() != null) {
            // Runs a bulk JPQL DELETE for every appointment whose physicianId matches the parent's
            // id, then empties the displayed list regardless of whether a parent was set.
            DBClient.getList("DELETE FROM Appointment a WHERE a.physicianId=" + person.getPersonId());
        }
        PanelUtil.setListData(list, new ArrayList<>());
    }

    @Override
    public JButton getNewButton() {
        return newButton;
    }

    @Override
    public void putKeyValue(Object parent, Object child) {
        Physician physician = (Physician) parent;
        Appointment appointment = (Appointment) child;
        appointment.setPhysicianId(physician.getPersonId());
    }
}
