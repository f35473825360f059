/*
 * A Swing sub-panel that lists medication records in a read-only table and edits the selected
 * record through drug and physician combo boxes, two date pickers and three text fields.
 * initSubRecord runs initComponents, which loads medications, drugs and physicians through the
 * entity manager, binds the medication list to the table columns, and binds each editor to the
 * table's selected element. loadSubRecords swaps in one patient's rows and keeps a copy in
 * origRecords, while putKeyValue and putOtherValues copy the patient id and the combo and date
 * values into a bean. New and Delete change only the in-memory list; Refresh and Save roll back or
 * commit the entity manager's transaction and then begin a new one, so both expect a transaction
 * to be active already.
 */
package ui.subpanel;

import bean.Drug;
import bean.Patient;
import bean.PatientMedication;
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

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class PatientMedicationSubPanel extends AbstractSubPanel {
    private ButtonManagerPallete buttonManagerPallete1;
    private JCalendarPallete calEndDate;
    private JCalendarPallete calStartDate;
    private JComboBoxPallete cboDrugName;
    private JComboBoxPallete cboPhysician;
    private JButton deleteButton;
    private JLabel doseLabel;
    /**
     * Rows offered by the drug combo, loaded once in initComponents and not reloaded by Refresh.
     */
    private List<Drug> drugList;
    private JLabel drugNameLabel;
    private Query drugQuery;
    private JLabel endDateLabel;
    private EntityManager entityManager;
    private FormValidator formValidator1;
    private JLabel instructionLabel;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * Observable list behind the master table; New and Delete edit it directly, loadSubRecords and
     * deleteSubRecords replace its contents, and getMasterList hands the same instance to the
     * superclass.
     */
    private java.util.List<PatientMedication> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    /**
     * Physician rows offered by the physician combo, loaded once in initComponents.
     */
    private List<Physician> personList;
    private Query personQuery;
    private JLabel physicianIdLabel;
    private Query query;
    private JButton refreshButton;
    private JLabel remarksLabel;
    private JButton saveButton;
    private JLabel startDateLabel;
    private JTextFieldPallete txtDose;
    private JTextFieldPallete txtInstruction;
    private JTextFieldPallete txtRemarks;    
    
    /**
     * Collects the editor bindings so that a single bind() call at the end of initComponents
     * activates them together.
     */
    private BindingContext bindingContext;
    
    @Override
    public void putOtherValues() {
        // The superclass step runs first, and then the values below are written onto whatever bean
        // it reports as current.
        super.putOtherValues();
        PatientMedication medication=(PatientMedication)getCurrentBean();
        // With no current bean, for example when no row is selected, nothing is written.
        if (medication==null) {
            return;
        }
        // The drug combo's code is the drug name string, because its code is bound to
        // selectedElement.drugName, so that string is stored as-is.
        medication.setDrugName(cboDrugName.getCode());
        medication.setEndDate(calEndDate.getDate());
        medication.setStartDate(calStartDate.getDate());
        // The physician code is read as an int to match the physicianId property that the combo's
        // code is bound to.
        medication.setPhysicianId(cboPhysician.getIntCode());        
    }    


    @Override
    protected void runRobot(AbstractRobotTester robot) {
        super.runRobot(robot);
        // Clicking New first adds and selects a blank record, so the values typed below go to that
        // new row.
        robot.clickButton(newButton);

        //populate the fields
        robot.setCode(cboDrugName,"1");
        robot.typeText(txtDose,"3X A DAY");
        // Both calendars receive the current time, so the generated record starts and ends on the
        // same moment.
        robot.setDate(calStartDate,new java.util.Date());
        robot.setDate(calEndDate,new java.util.Date());
        robot.setCode(cboPhysician,"1");
        robot.typeText(txtInstruction,"3X A DAY");
        robot.typeText(txtRemarks,"3X A DAY");
    }    

    /** Builds the form, its data sources and bindings. */
    private void initComponents() {
        // Every binding except the master-table binding is only registered here and takes effect
        // at bindingContext.bind() at the end of this method.
        bindingContext = new BindingContext();
        //datasource for master table
        entityManager=getEntityManager();
        // This query has no patient filter, so until loadSubRecords runs the table shows every
        // stored medication.
        query=entityManager.createQuery("SELECT p FROM PatientMedication p");
        // Wrapping the results in an observable list lets the table binding see the adds and
        // removes made by New, Delete, Refresh and PanelUtil.setListData.
        list=BindingCollections.observableList(query.getResultList());
        
       //data source for combo1
        drugQuery=entityManager.createQuery("SELECT d FROM Drug d");
        drugList=drugQuery.getResultList();

        //data source for combo2
        personQuery=entityManager.createQuery("SELECT p FROM Physician p");
        personList=personQuery.getResultList();
        
        buttonManagerPallete1 = new ButtonManagerPallete();
        formValidator1 = new FormValidator();
        masterScrollPane = new JScrollPane();
        masterTable = new ReadonlyTable();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        refreshButton = new JButton();
        saveButton = new JButton();
        physicianIdLabel = new JLabel();
        drugNameLabel = new JLabel();
        cboDrugName = new JComboBoxPallete();
        doseLabel = new JLabel();
        txtDose = new JTextFieldPallete();
        startDateLabel = new JLabel();
        calStartDate = new JCalendarPallete();
        endDateLabel = new JLabel();
        calEndDate = new JCalendarPallete();
        instructionLabel = new JLabel();
        txtInstruction = new JTextFieldPallete();
        remarksLabel = new JLabel();
        txtRemarks = new JTextFieldPallete();
        cboPhysician = new JComboBoxPallete();
        newButton = new JButton();
        deleteButton = new JButton();

        FormListener formListener = new FormListener();

        // The button manager is given the action buttons, the editors it disables on refresh, and
        // the table whose selection it follows.
        buttonManagerPallete1.setAlwaysEnable1(deleteButton);
        buttonManagerPallete1.setAlwaysEnable10(newButton);
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setDisableOnRefresh1(calEndDate);
        buttonManagerPallete1.setDisableOnRefresh10(calStartDate);
        buttonManagerPallete1.setDisableOnRefresh2(cboPhysician);
        buttonManagerPallete1.setDisableOnRefresh3(cboDrugName);
        // Refresh and Save are hidden by the manager, but their action handlers are still attached
        // below.
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);
        //binding for list(main table) and masterTable
       Binding binding=new Binding(list, null, masterTable, "elements");
       Binding childBinding=binding.addChildBinding("${physicianName}", null);
       childBinding.putParameter(ParameterKeys.COLUMN, 0);
       childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
       
       childBinding=binding.addChildBinding("${drugName}", null);
       childBinding.putParameter(ParameterKeys.COLUMN, 1);
       childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
       
       childBinding=binding.addChildBinding("${dose}", null);
       childBinding.putParameter(ParameterKeys.COLUMN, 2);
       childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
       
       childBinding=binding.addChildBinding("${instruction}", null);
       childBinding.putParameter(ParameterKeys.COLUMN, 3);
       childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

       childBinding=binding.addChildBinding("${startDate}", null);
       childBinding.putParameter(ParameterKeys.COLUMN, 4);
       childBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.util.Date.class);                    

       childBinding=binding.addChildBinding("${endDate}", null);
       childBinding.putParameter(ParameterKeys.COLUMN, 5);
       childBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.util.Date.class);                    
       

       // This binding is bound on the spot, unlike the editor bindings, which wait for the
       // context's bind at the end.
       bindingContext.addBinding(binding);
       binding.bind();

        masterScrollPane.setViewportView(masterTable);

        // The form uses a grid: row 0 holds drug name, dose, New and Delete; row 1 holds both
        // dates; rows 2 to 4 hold physician, instruction and remarks, which span columns 1 to 5;
        // row 5 holds the hidden Refresh/Save bar.
        jPanel1.setLayout(new GridBagLayout());

        refreshButton.setText("Refresh");
                refreshButton.addActionListener(formListener);

        saveButton.setText("Save");
        saveButton.addActionListener(formListener);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(154, 154, 154)
                .add(refreshButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(saveButton))
        );
            // Linking the sizes gives Refresh and Save the same width.
            jPanel2Layout.linkSize(new Component[] {refreshButton, saveButton}, GroupLayout.HORIZONTAL);

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(saveButton)
                .add(refreshButton))
        );

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jPanel2, gridBagConstraints);

        physicianIdLabel.setText("Physician:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(physicianIdLabel, gridBagConstraints);

        drugNameLabel.setText("Drug Name:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        jPanel1.add(drugNameLabel, gridBagConstraints);

        // The drug combo lists drugList and displays each drug's drugName.
        binding=new Binding(drugList, null, cboDrugName, "elements");
        binding.addChildBinding("${drugName}", null);
        bindingContext.addBinding(binding);
        // Keeps the combo's code in step with the selected row's drugName, so selecting a row
        // shows that row's drug.
        bindingContext.addBinding(masterTable, "${selectedElement.drugName}", cboDrugName, "code");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 70;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 3, 0);
        jPanel1.add(cboDrugName, gridBagConstraints);

        doseLabel.setText("Dose:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 3, 0);
        jPanel1.add(doseLabel, gridBagConstraints);

        // Each text or date editor is bound to one property of whichever row is selected, so
        // changing the selection reloads the form.
        bindingContext.addBinding(masterTable, "${selectedElement.dose}", txtDose, "text");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 70;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 3, 0);
        jPanel1.add(txtDose, gridBagConstraints);

        startDateLabel.setText("Start Date:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        jPanel1.add(startDateLabel, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.startDate}", calStartDate, "date");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 18;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 3, 0);
        jPanel1.add(calStartDate, gridBagConstraints);

        endDateLabel.setText("End Date:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 3, 0);
        jPanel1.add(endDateLabel, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.endDate}", calEndDate, "date");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 18;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 3, 0);
        jPanel1.add(calEndDate, gridBagConstraints);

        instructionLabel.setText("Instruction:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        jPanel1.add(instructionLabel, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.instruction}", txtInstruction, "text");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 186;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 3, 0);
        jPanel1.add(txtInstruction, gridBagConstraints);

        remarksLabel.setText("Remarks:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        jPanel1.add(remarksLabel, gridBagConstraints);

        // Remarks can only be seen and edited here, because the table has no remarks column.
        bindingContext.addBinding(masterTable, "${selectedElement.remarks}", txtRemarks, "text");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 186;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 10, 0);
        jPanel1.add(txtRemarks, gridBagConstraints);

        // The physician combo displays comboDisplay for each physician, and its code is bound to
        // the selected row's physicianId.
        binding=new Binding(personList, null, cboPhysician, "elements");
        binding.addChildBinding("${comboDisplay}", null);
        bindingContext.addBinding(binding);
        bindingContext.addBinding(masterTable, "${selectedElement.physicianId}", cboPhysician, "code");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 129;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 3, 0);
        jPanel1.add(cboPhysician, gridBagConstraints);

        newButton.setText("New");
                newButton.addActionListener(formListener);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 7, 2, 0);
        jPanel1.add(newButton, gridBagConstraints);

        deleteButton.setText("Delete");
                deleteButton.addActionListener(formListener);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(deleteButton, gridBagConstraints);

        // Horizontally the table and the form share one column that starts at 603 pixels and
        // stretches. Vertically the table starts at 233 pixels and takes all extra height, while
        // the form stays at a fixed 189.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 603, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 603, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
       
       // Activates all bindings registered above. It has to come after every addBinding call in
       // this method.
       bindingContext.bind();        
    }


    /**
     * A single listener serves all four buttons and routes each event by comparing its source with
     * the button fields.
     */
    private class FormListener implements java.awt.event.ActionListener {
        FormListener() {}
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            if (evt.getSource() == refreshButton) {
                PatientMedicationSubPanel.this.refreshButtonActionPerformed(evt);
            }
            else if (evt.getSource() == saveButton) {
                PatientMedicationSubPanel.this.saveButtonActionPerformed(evt);
            }
            else if (evt.getSource() == newButton) {
                PatientMedicationSubPanel.this.newButtonActionPerformed(evt);
            }
            else if (evt.getSource() == deleteButton) {
                PatientMedicationSubPanel.this.deleteButtonActionPerformed(evt);
            }
        }
    }

    private void refreshButtonActionPerformed(ActionEvent evt) {
        // Rolling back discards every uncommitted change held by the entity manager. A new
        // transaction is begun at once so later Save and Refresh calls have one to act on.
        entityManager.getTransaction().rollback();
        entityManager.getTransaction().begin();
        list.clear();
        // The list is refilled from the unfiltered query, so after Refresh it holds every
        // medication, not just the loaded patient's.
        list.addAll(query.getResultList());
        
    }

    private void deleteButtonActionPerformed(ActionEvent evt) {
        // Selected indices are view positions and are converted to model indices so the correct
        // beans are removed when the table is sorted.
        int[] selected = masterTable.getSelectedRows();
        List<PatientMedication> toRemove = 
                new ArrayList<PatientMedication>(selected.length);
        // All beans are collected before anything is removed; removing inside the loop would shift
        // later model indices. For example, with rows 0 and 2 selected, removing row 0 first would
        // make index 2 point at a different bean.
        for (int idx = 0; idx < selected.length; idx++) {
            PatientMedication p = list.get(
                    masterTable.convertRowIndexToModel(selected[idx]));
            toRemove.add(p);
        }
        // Only the in-memory list changes here; database rows are removed elsewhere, for example
        // by deleteSubRecords.
        list.removeAll(toRemove);
    }

    private void newButtonActionPerformed(ActionEvent evt) {
        PatientMedication p = new PatientMedication();
        // The blank bean goes at the end of the list. With three rows, it becomes index 3 (size 4
        // minus 1), and selecting that row points the editor bindings at it.
        list.add(p);
        int row=list.size()-1;
        masterTable.setRowSelectionInterval(row, row);
        // Scrolls the table so that the newly added last row is visible.
        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));

    }

    private void saveButtonActionPerformed(ActionEvent evt) {
        // Commits everything pending in the entity manager, then begins a new transaction so the
        // next Save or Refresh has one to commit or roll back.
        entityManager.getTransaction().commit();
        entityManager.getTransaction().begin();
    }

    public static void main(String args[]) {
        // Builds and shows a stand-alone frame holding the panel, on the Swing event dispatch
        // thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new PatientMedicationSubPanel());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }
    
    @Override
    public void initSubRecord() {
        // Builds all components, queries and bindings. list, masterTable and the editors stay null
        // until this runs, so it must precede the other overrides.
        initComponents();
    }

    @Override
    public java.util.List getMasterList() {
        return list;
    }

    @Override
    public JTable getMasterTable() {
        return masterTable;
    }
    
    @Override
    public void loadSubRecords(Object parent) {
        // The parent is kept so that deleteSubRecords can later find the patient id.
        parentRecord=parent;
        java.util.List lst=new ArrayList();
        Patient person=(Patient)parent;
        // A null patient or one without a person id leaves the list empty rather than running a
        // query.
        if (person!=null && person.getPersonId()!=null) {
            // The id is joined into the JPQL text. For a patient with id 7 the query ends "WHERE
            // a.patientId=7".
            lst=DBClient.getList("SELECT a FROM PatientMedication a WHERE a.patientId="+person.getPersonId());
        }
        // The same rows are copied into origRecords and into the displayed list, giving the
        // superclass a baseline to compare edits against.
        PanelUtil.setListData(origRecords, lst);
        PanelUtil.setListData(list, lst);
    }

    @Override
    public void deleteSubRecords() {
        // Relies on parentRecord set by the last loadSubRecords call; if none was set, only the
        // displayed list is cleared.
        Patient person=(Patient)parentRecord;
        if (person!=null && person.getPersonId()!=null) {
            // Runs a bulk DELETE of every medication with the patient's id through
            // DBClient.getList, then empties the table's list.
            DBClient.getList("DELETE FROM PatientMedication a WHERE a.patientId="+person.getPersonId());
        }        
        PanelUtil.setListData(list,new ArrayList());
    }

    public JButton getNewButton() {
        return newButton;
    }

    @Override
    public void putKeyValue(Object parent, Object child) {
        // Both casts expect a Patient parent and a PatientMedication child. The child's patientId
        // is set to the parent's personId so the record is filtered under that patient on the next
        // load.
        Patient patient=(Patient)parent;
        PatientMedication medication=(PatientMedication)child;
        medication.setPatientId(patient.getPersonId());
    }
    
}
