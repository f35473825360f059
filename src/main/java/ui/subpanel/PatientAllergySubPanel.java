/*
 * A Swing sub-panel for a patient's allergy records: a master table shows the rows of an
 * observable list, and combo boxes, a calendar and text fields below it edit the selected row.
 * initComponents runs the JPA queries, builds the widgets and registers every table column and
 * editor binding in one BindingContext. FormListener routes button and combo events to the
 * handlers. loadSubRecords fills the list for one patient, putKeyValue links a child row to its
 * patient, and Refresh and Save end the entity manager's current transaction and begin a new one,
 * so a transaction must already be active.
 */
package ui.subpanel;

import bean.Allergy;
import bean.Patient;
import bean.PatientAllergy;
import bean.Physician;

import com.sun.java.util.BindingCollections;

import component.AbstractRobotTester;
import component.AbstractSubPanel;
import component.ButtonManagerPallete;
import component.FormValidator;
import component.JCalendarPallete;
import component.JComboBoxPallete;
import component.JTextFieldPallete;
import component.ReadonlyTable;

import java.awt.GridBagConstraints;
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
 * Uses parentRecord and origRecords without declaring them, so both are inherited from
 * AbstractSubPanel; initSubRecord must run before any method that touches list or masterTable,
 * which stay null until then.
 */
public class PatientAllergySubPanel extends AbstractSubPanel {

    private ButtonManagerPallete buttonManagerPallete1;

    /**
     * Collects every binding made in initComponents so they can all be activated by one bind call
     * at its end.
     */
    private BindingContext bindingContext;
    /**
     * Shared by the startup queries and by the transaction calls in Refresh and Save.
     */
    private EntityManager entityManager;
    private FormValidator formValidator1;
    /**
     * Observable, so the row binding sees adds and removes; later code refills it in place rather
     * than replacing it, since the table binding holds this reference.
     */
    private List<PatientAllergy> list;
    /**
     * Kept so Refresh can run the same query again.
     */
    private Query query;
    /**
     * Loaded once into a plain list; the allergy combo does not pick up later changes to the
     * table.
     */
    private List<Allergy> allergyList;
    private Query allergyQuery;

    private List<Physician> physicianList;
    private Query physicianQuery;

    @Override
    public void putOtherValues() {
        // Copies the values the combos and calendar hold back into the selected row, so a pick is
        // stored on the bean at once.
        super.putOtherValues();
        PatientAllergy allergy = (PatientAllergy) getCurrentBean();
        // No row is selected, so there is nothing to update.
        if (allergy == null) {
            return;
        }
        allergy.setAllergy(cboAllergy.getCode());
        // The physician is stored as an int, read through getIntCode, while the allergy keeps its
        // code as returned by getCode.
        allergy.setPhysicianId(cboPhysician.getIntCode());
        allergy.setDateOfMedication(calDateOfMedication.getDate());

    }

    @Override
    protected void runRobot(AbstractRobotTester robot) {
        // Scripted run: adds a new row, then picks code 1 in both combos, today's date and sample
        // text in the two fields.
        super.runRobot(robot);
        robot.clickButton(newButton);
        robot.setCode(cboAllergy, "1");
        robot.setCode(cboPhysician, "1");
        robot.setDate(calDateOfMedication, new Date());
        robot.typeText(txtMedication, "BIOGESIC EVERY 4 HOURS");
        robot.typeText(txtRemarks, "BIOGESIC EVERY 4 HOURS");
    }
    /**
     * The queries must run before the bindings are built, because each Binding is created over the
     * lists they return.
     */
    private void initComponents() {

        bindingContext = new BindingContext();

        entityManager = getEntityManager();
        query = entityManager.createQuery("SELECT p FROM PatientAllergy p");
        // Wrapping the result makes the list observable, so list edits show up in the table
        // without manual refreshes.
        list = BindingCollections.observableList(query.getResultList());

        buttonManagerPallete1 = new ButtonManagerPallete();
        formValidator1 = new FormValidator();
        
        allergyQuery = entityManager.createQuery("SELECT a FROM Allergy a");
        allergyList = allergyQuery.getResultList();

        physicianQuery = entityManager.createQuery("SELECT p FROM Physician p");
        physicianList = physicianQuery.getResultList();

        jPanel2 = new JPanel();
        refreshButton = new JButton();
        saveButton = new JButton();
        masterScrollPane = new JScrollPane();
        masterTable = new ReadonlyTable();
        jPanel1 = new JPanel();
        allergyLabel = new JLabel();
        cboAllergy = new JComboBoxPallete();
        txtMedication = new JTextFieldPallete();
        medicationLabel = new JLabel();
        physicianIdLabel = new JLabel();
        cboPhysician = new JComboBoxPallete();
        dateOfMedicationLabel = new JLabel();
        calDateOfMedication = new JCalendarPallete();
        remarksLabel = new JLabel();
        txtRemarks = new JTextFieldPallete();
        newButton = new JButton();
        deleteButton = new JButton();

        FormListener formListener = new FormListener();

        // Hands the Delete and New buttons and the master table to the button manager and sets
        // both of its hide flags.
        buttonManagerPallete1.setAlwaysEnable1(deleteButton);
        buttonManagerPallete1.setAlwaysEnable10(newButton);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);

        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);
        jPanel2.add(refreshButton);

        saveButton.setText("Save");
        saveButton.addActionListener(formListener);
        jPanel2.add(saveButton);

        // Each list element becomes a table row; the child bindings map allergy, physician,
        // medication and date to columns 0 to 3, and the date column is typed as Date rather than
        // String.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${allergy}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${physician}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${medication}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${dateOfMedication}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 3);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Date.class);
        bindingContext.addBinding(binding);
        binding.bind();

        masterScrollPane.setViewportView(masterTable);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        allergyLabel.setText("Allergy:");
        // Row 0 of the form holds Allergy, Physician, Date, New and Delete; row 1 holds Medication
        // and Remarks.
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 2, 0);
        jPanel1.add(allergyLabel, gridBagConstraints);

        // Each allergy appears in the combo as its code and name, e.g. code 1 named Dust shows as
        // "1 - Dust".
        binding = new Binding(allergyList, null, cboAllergy, "elements");
        binding.addChildBinding("${code} - ${allergy}", null);
        bindingContext.addBinding(binding);
        // Selecting a table row sets the combo to the code in that row's allergy field.
        bindingContext.addBinding(masterTable, "${selectedElement.allergy}", cboAllergy, "code");
        cboAllergy.addItemListener(formListener);
        // No gridx or gridy is set, so GridBagLayout places the combo right after the previous
        // component in row 0; ipadx 100 widens it.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 2, 0);
        jPanel1.add(cboAllergy, gridBagConstraints);

        // The text fields, the physician combo and the calendar follow the selected row the same
        // way as the allergy combo.
        bindingContext.addBinding(masterTable, "${selectedElement.medication}", txtMedication, "text");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 2, 0);
        jPanel1.add(txtMedication, gridBagConstraints);

        medicationLabel.setText("Medication:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 2, 0);
        jPanel1.add(medicationLabel, gridBagConstraints);

        physicianIdLabel.setText("Physician:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 11, 0, 0);
        jPanel1.add(physicianIdLabel, gridBagConstraints);

        binding = new Binding(physicianList, null, cboPhysician, "elements");
        binding.addChildBinding("${comboDisplay}", null);
        bindingContext.addBinding(binding);
        // The combo's code is matched against physicianId, the same field putOtherValues writes
        // back as an int.
        bindingContext.addBinding(masterTable, "${selectedElement.physicianId}", cboPhysician, "code");
        
        cboPhysician.addItemListener(formListener);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 2, 0);
        jPanel1.add(cboPhysician, gridBagConstraints);

        dateOfMedicationLabel.setText("Date:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 9, 2, 0);
        jPanel1.add(dateOfMedicationLabel, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.dateOfMedication}", calDateOfMedication, "date");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 2, 0);
        jPanel1.add(calDateOfMedication, gridBagConstraints);

        remarksLabel.setText("Remarks:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 11, 0, 0);
        jPanel1.add(remarksLabel, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.remarks}", txtRemarks, "text");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        // Spans columns 3 to 7, so Remarks stretches under the physician combo, the date and both
        // buttons.
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 2, 0);
        jPanel1.add(txtRemarks, gridBagConstraints);

        newButton.setText("New");
        newButton.addActionListener(formListener);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 9, 0, 0);
        jPanel1.add(newButton, gridBagConstraints);

        deleteButton.setText("Delete");
        deleteButton.addActionListener(formListener);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        jPanel1.add(deleteButton, gridBagConstraints);

        // The table sits above the form and both stretch across the panel; only the table grows
        // vertically, while the form keeps its preferred height.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Activates every registered binding at once, after all widgets exist.
        bindingContext.bind();
        
    }

    // Code for dispatching events from components to event handlers.
    private class FormListener implements ActionListener, ItemListener {

        FormListener() {
        }

        /**
         * Dispatches by the identity of the event source, so only the four buttons that registered
         * this listener are handled.
         */
        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == refreshButton) {
                refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                saveButtonActionPerformed(evt);
            } else if (evt.getSource() == newButton) {
                newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                deleteButtonActionPerformed(evt);
            }
        }

        /**
         * Item events are not filtered by state, so each deselect and each select event reaches
         * putOtherValues.
         */
        public void itemStateChanged(ItemEvent evt) {
            if (evt.getSource() == cboAllergy) {
                cboAllergyItemStateChanged(evt);
            } else if (evt.getSource() == cboPhysician) {
                cboPhysicianItemStateChanged(evt);
            }
        }
    }

private void cboPhysicianItemStateChanged(ItemEvent evt) {
    putOtherValues();
}

private void cboAllergyItemStateChanged(ItemEvent evt) {
    putOtherValues();
}

private void refreshButtonActionPerformed(ActionEvent evt) {
    // Discards every uncommitted change in the entity manager, then opens a fresh transaction;
    // rollback throws IllegalStateException if none is active.
    entityManager.getTransaction().rollback();
    entityManager.getTransaction().begin();
    // Refills the bound list in place, so the table binding keeps working with the same list
    // object.
    list.clear();
    list.addAll(query.getResultList());
  }

private void deleteButtonActionPerformed(ActionEvent evt) {
    // Selected indexes are view rows; convertRowIndexToModel maps them to list positions in case
    // the table is sorted.
    int selected[] = masterTable.getSelectedRows();
    List<PatientAllergy> toRemove = new ArrayList(selected.length);
    for (int idx = 0; idx < selected.length; idx++) {
      PatientAllergy a = list.get(masterTable.convertRowIndexToModel(selected[idx]));
      toRemove.add(a);
    }
    // Removing after the loop keeps later indexes valid; e.g. view rows 0 and 2 mapping to list
    // items 3 and 1 are both collected, then removed together. Only the list changes here.
    list.removeAll(toRemove);
  }

private void newButtonActionPerformed(ActionEvent evt) {
    PatientAllergy a = new PatientAllergy();
    // The new bean is appended, so its row is the last one; with an empty list it becomes row 0.
    list.add(a);
    int row = list.size() - 1;
    masterTable.setRowSelectionInterval(row, row);
    masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
}

private void saveButtonActionPerformed(ActionEvent evt) {
    // Commits the open transaction and starts another, so a transaction stays open for the next
    // Refresh or Save.
    entityManager.getTransaction().commit();
    entityManager.getTransaction().begin();
  }

  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    // Builds the test frame on the event dispatch thread, where Swing components must be created.
    java.awt.EventQueue.invokeLater(new Runnable() {

      public void run() {
        JFrame frame = new JFrame();
        frame.setContentPane(new PatientAllergySubPanel());

        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
      }
    });
  }
    // Variables declaration - do not modify
    private JLabel allergyLabel;
    private JComboBoxPallete cboAllergy;
    private JComboBoxPallete cboPhysician;
    private JCalendarPallete calDateOfMedication;
    private JLabel dateOfMedicationLabel;
    private JButton deleteButton;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane masterScrollPane;
    /**
     * Declared as JTable, though initComponents assigns a ReadonlyTable.
     */
    private JTable masterTable;
    private JLabel medicationLabel;
    private JButton newButton;
    private JLabel physicianIdLabel;
    private JButton refreshButton;
    private JLabel remarksLabel;
    private JButton saveButton;
    private JTextFieldPallete txtMedication;
    private JTextFieldPallete txtRemarks;
    // End of variables declaration

    public void initSubRecord() {
        // Builds the whole panel, including the startup queries, the bindings and the layout.
        initComponents();
    }

    public List getMasterList() {
        // Returns the live bound list, so edits made by callers change the table.
        return list;
    }

    public JTable getMasterTable() {
        return masterTable;
    }

    public void loadSubRecords(Object parent) {
        // Kept so deleteSubRecords can later find the patient.
        parentRecord = parent;
        List lst = new ArrayList();
        Patient person = (Patient) parent;
        // A null patient, or one with no id yet, leaves both lists empty; otherwise the id is put
        // into the query, e.g. id 42 gives "WHERE a.patientId=42".
        if (person != null && person.getPersonId() != null) {
            lst = DBClient.getList("SELECT a FROM PatientAllergy a WHERE a.patientId=" + person.getPersonId());
        }
        // The same loaded rows go into origRecords and into the bound list.
        PanelUtil.setListData(origRecords, lst);
        PanelUtil.setListData(list, lst);
    }

    public void deleteSubRecords() {
        Patient person = (Patient) parentRecord;
        // Uses the patient saved by loadSubRecords and runs the bulk delete through
        // DBClient.getList; the bound list is then emptied whether or not a delete ran.
        if (person != null && person.getPersonId() != null) {
            DBClient.getList("DELETE FROM PatientAllergy a WHERE a.patientId=" + person.getPersonId());
        }
        PanelUtil.setListData(list, new ArrayList());
    }

    public JButton getNewButton() {
        return newButton;
    }

    public void putKeyValue(Object parent, Object child) {
        Patient patient = (Patient) parent;
        PatientAllergy allergy = (PatientAllergy) child;
        // Links the child row to its parent by copying the patient's id; a null parent or child
        // throws NullPointerException, and other types throw ClassCastException.
        allergy.setPatientId(patient.getPersonId());
    }

}
