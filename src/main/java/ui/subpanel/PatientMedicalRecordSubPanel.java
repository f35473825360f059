/*
 * Shows one patient's medical records in a table, with editing fields for the selected row below
 * it, and keeps every change in an observable list that is bound to both. initSubRecord runs
 * initComponents, which queries all records and physicians through the entity manager, binds the
 * record list to the table columns and binds each field to the table's selected row.
 * loadSubRecords later fills that same list with one patient's records, and putKeyValue stamps a
 * patient id onto a child record. The buttons edit the list, and save and refresh commit or roll
 * back the entity manager's current transaction and then begin a new one. FormListener sends
 * button and combo events to the handler methods.
 */
package ui.subpanel;

import bean.Patient;
import bean.PatientMedicalRecord;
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
import javax.persistence.Persistence;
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
 * A sub-panel that a parent patient form drives through the AbstractSubPanel hooks overridden
 * here: init, load, delete, key assignment and robot testing. Every component field stays null
 * until initSubRecord has run initComponents.
 */
public class PatientMedicalRecordSubPanel extends AbstractSubPanel
{
    private ButtonManagerPallete buttonManagerPallete1;
    private JCalendarPallete calRecordDate;
    private JComboBoxPallete cboPhysician;
    private JLabel chiefComplaintsLabel;
    private JButton deleteButton;
    /**
     * Comes from getEntityManager() and owns the transaction that save commits and refresh rolls
     * back, so both handlers expect a transaction to be active when they run.
     */
    private EntityManager entityManager;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * The one list instance that the table binding observes; code elsewhere refills it rather than
     * replacing it, so the table keeps showing it.
     */
    private List<PatientMedicalRecord> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    private JLabel physicianIdLabel;
    /**
     * Loaded once in initComponents and never requeried, so physicians added later do not appear
     * in the combo until the panel is rebuilt.
     */
    private List<Physician> physicianList;
    private Query physicianQuery;
    /**
     * Kept so that refresh can rerun the same unfiltered query over all PatientMedicalRecord rows.
     */
    private Query query;
    private JLabel recordDateLabel;
    private JButton refreshButton;
    private JLabel remarksLabel;
    private JButton saveButton;
    private JTextFieldPallete txtAOG;
    private JTextFieldPallete txtComplaint;
    private JTextFieldPallete txtGP;
    private JTextFieldPallete txtLMP;
    private JTextFieldPallete txtRemarks;
    private BindingContext bindingContext;

    /**
     * Writes the calendar date and the physician combo's integer code into the current bean, after
     * the superclass has done its own part.
     */
    @Override
    public void putOtherValues()
    {
        super.putOtherValues();

        PatientMedicalRecord record = (PatientMedicalRecord) getCurrentBean();
        // With no current bean, such as when no row is selected, there is nothing to write to.
        if (record == null)
            return;

        record.setRecordDate(calRecordDate.getDate());
        record.setPhysicianId(cboPhysician.getIntCode());
    }

    /**
     * Scripted test input: clicks New so a blank record is selected, then sets today's date,
     * physician code "1" and the complaint and remarks text.
     */
    @Override
    protected void runRobot(AbstractRobotTester robot)
    {
        super.runRobot(robot);

        robot.clickButton(newButton);
        robot.setDate(calRecordDate, new Date());
        robot.setCode(cboPhysician, "1");
        robot.typeText(txtComplaint, "FEVER");
        robot.typeText(txtRemarks, "7 DAYS MEDICATION");
    }

    /**
     * Builds and wires the whole panel. The queries run first because the bindings below need the
     * lists to exist, and bindingContext.bind() runs last so that every binding added on the way
     * becomes active together.
     */
    private void initComponents()
    {
        bindingContext = new BindingContext();
        entityManager = this.getEntityManager();
        query = entityManager.
                createQuery("SELECT p FROM PatientMedicalRecord p");
        // Wrapping the result in an observable list lets adds and removes on the list update the
        // table rows with no manual refresh.
        list = BindingCollections.observableList(query.getResultList());
        physicianQuery = entityManager.
                createQuery("SELECT p FROM Physician p");
        physicianList = physicianQuery.getResultList();
        buttonManagerPallete1 = new ButtonManagerPallete();
        jPanel2 = new JPanel();
        refreshButton = new JButton();
        saveButton = new JButton();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        recordDateLabel = new JLabel();
        remarksLabel = new JLabel();
        physicianIdLabel = new JLabel();
        chiefComplaintsLabel = new JLabel();
        calRecordDate = new JCalendarPallete();
        cboPhysician = new JComboBoxPallete();
        txtComplaint = new JTextFieldPallete();
        txtRemarks = new JTextFieldPallete();
        newButton = new JButton();
        deleteButton = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txtGP = new JTextFieldPallete();
        txtLMP = new JTextFieldPallete();
        txtAOG = new JTextFieldPallete();

        FormListener formListener = new FormListener();

        // The button manager is given the buttons, the table and the fields to manage; refresh and
        // save are hidden from view, but their handlers stay wired.
        buttonManagerPallete1.setAlwaysEnable1(deleteButton);
        buttonManagerPallete1.setAlwaysEnable10(newButton);
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setDisableOnRefresh1(calRecordDate);
        buttonManagerPallete1.setDisableOnRefresh10(cboPhysician);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);
        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);
        jPanel2.add(refreshButton);

        saveButton.setText("Save");
        saveButton.addActionListener(formListener);
        jPanel2.add(saveButton);

        // Binds each list element to one table row; the child bindings that follow map properties
        // to columns 0 through 5, and each declares its column class so that recordDate is handled
        // as a Date and the rest as Strings.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${recordDate}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, Integer.valueOf(0));
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.util.Date.class);
        childBinding = binding.addChildBinding("${physician}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, Integer.valueOf(1));
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${chiefComplaints}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, Integer.valueOf(2));
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${gp}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, Integer.valueOf(3));
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${lmp}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, Integer.valueOf(4));
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${aog}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, Integer.valueOf(5));
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        bindingContext.addBinding(binding);

        // The table binding is bound at once, so the table has its rows before the detail bindings
        // against selectedElement are added.
        binding.bind();
        masterScrollPane.setViewportView(masterTable);

        jPanel1.setLayout(new GridBagLayout());

        recordDateLabel.setText("Record Date:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(recordDateLabel, gridBagConstraints);

        remarksLabel.setText("Remarks:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(remarksLabel, gridBagConstraints);

        physicianIdLabel.setText("Physician:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 13, 2, 0);
        jPanel1.add(physicianIdLabel, gridBagConstraints);

        chiefComplaintsLabel.setText("Chief Complaints:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(chiefComplaintsLabel, gridBagConstraints);

        // Each detail binding follows masterTable's selected row, so changing the selection
        // reloads every field from that row's record.
        bindingContext.addBinding(masterTable, "${selectedElement.recordDate}", calRecordDate, "date");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(calRecordDate, gridBagConstraints);

        // The combo lists all physicians, showing each one's comboDisplay, while its code follows
        // the selected record's physicianId.
        binding = new Binding(physicianList, null,
                              cboPhysician, "elements");
        binding.addChildBinding("${comboDisplay}", null);
        bindingContext.addBinding(binding);
        bindingContext.addBinding(masterTable, "${selectedElement.physicianId}", cboPhysician, "code");
        // Every item change in the combo calls putOtherValues, so the chosen physician's code
        // reaches the record.
        cboPhysician.addItemListener(formListener);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 150;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(cboPhysician, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.chiefComplaints}", txtComplaint, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtComplaint, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.remarks}", txtRemarks, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 12;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtRemarks, gridBagConstraints);

        newButton.setText("New");
        newButton.addActionListener(formListener);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 10, 2, 0);
        jPanel1.add(newButton, gridBagConstraints);

        deleteButton.setText("Delete");
        deleteButton.addActionListener(formListener);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(deleteButton, gridBagConstraints);

        jLabel1.setText("GP:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 13, 2, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        jLabel2.setText("AOG:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 13, 2, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        jLabel3.setText("LMP");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 13, 2, 0);
        jPanel1.add(jLabel3, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.gp}", txtGP, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtGP, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.lmp}", txtLMP, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtLMP, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.aog}", txtAOG, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtAOG, gridBagConstraints);

        // Stacks the table above the field panel. Both stretch horizontally from 646, the table
        // grows vertically from 263, and the field panel keeps its preferred height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING,
                                                                    layout.
                                                                            createSequentialGroup().
                                                                            addContainerGap().
                                                                            add(layout.
                                                                                        createParallelGroup(GroupLayout.TRAILING).
                                                                                        add(GroupLayout.LEADING,
                                                                                            jPanel1,
                                                                                            GroupLayout.DEFAULT_SIZE,
                                                                                            646,
                                                                                            Short.MAX_VALUE).
                                                                                        add(GroupLayout.LEADING,
                                                                                            masterScrollPane,
                                                                                            GroupLayout.DEFAULT_SIZE,
                                                                                            646,
                                                                                            Short.MAX_VALUE)).
                                                                            addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).
                add(layout.createSequentialGroup().addContainerGap().add(masterScrollPane,
                                                                         GroupLayout.DEFAULT_SIZE,
                                                                         263,
                                                                         Short.MAX_VALUE).
                addPreferredGap(LayoutStyle.RELATED).add(jPanel1, GroupLayout.PREFERRED_SIZE,
                                                         GroupLayout.DEFAULT_SIZE,
                                                         GroupLayout.PREFERRED_SIZE).addContainerGap()));

        bindingContext.bind();
    }

    /**
     * A single listener for every control; it finds the handler by comparing the event source with
     * each field.
     */
    private class FormListener implements ActionListener,
                                          ItemListener
    {

        FormListener()
        {
        }

        public void actionPerformed(ActionEvent evt)
        {
            if (evt.getSource() == refreshButton)
            {

                refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton)
            {

                saveButtonActionPerformed(evt);
            } else if (evt.getSource() == newButton)
            {

                newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton)
            {

                deleteButtonActionPerformed(evt);
            }
        }

        public void itemStateChanged(ItemEvent evt)
        {
            if (evt.getSource() == cboPhysician)
            {

                cboPhysicianItemStateChanged(evt);
            }
        }
    }

    /**
     * Runs on every item event from the combo, whether an item was selected or deselected.
     */
    private void cboPhysicianItemStateChanged(ItemEvent evt)
    {
        putOtherValues();
    }

    /**
     * Rolls back to discard unsaved edits and begins a fresh transaction, then reloads the list
     * with every record from the unfiltered query, not just the current patient's.
     */
    private void refreshButtonActionPerformed(ActionEvent evt)
    {
        entityManager.getTransaction().rollback();
        entityManager.getTransaction().begin();
        // Clearing and refilling the list, rather than assigning a new one, keeps the table
        // binding attached to the same instance.
        list.clear();
        list.addAll(query.getResultList());
    }

    /**
     * Removes the selected rows from the in-memory list only; no entity manager call is made here.
     */
    private void deleteButtonActionPerformed(ActionEvent evt)
    {
        int[] selected = masterTable.getSelectedRows();
        List<PatientMedicalRecord> toRemove = new ArrayList<PatientMedicalRecord>(selected.length);

        // convertRowIndexToModel maps each view row to a list index so that a sorted table still
        // removes the right records; for example, a sorted view row 0 may map to list index 2.
        for (int idx = 0; idx < selected.length; idx++)
        {
            PatientMedicalRecord p = list.get(masterTable.
                    convertRowIndexToModel(selected[idx]));
            toRemove.add(p);
        }

        // Records are collected first and removed in one call, because removing inside the loop
        // would shift the list indexes of the rows not yet read.
        list.removeAll(toRemove);
    }

    /**
     * Appends a blank record and selects it, so the bound fields then edit the new record.
     */
    private void newButtonActionPerformed(ActionEvent evt)
    {
        PatientMedicalRecord p = new PatientMedicalRecord();
        list.add(p);
        // The new record is last, so its row index is size minus one; with 3 records, adding one
        // gives 4 and selects row 3. The view row is used as is, with no conversion from the
        // model.
        int row = list.size() - 1;
        masterTable.setRowSelectionInterval(row, row);
        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
    }

    /**
     * Commits pending changes and at once begins a new transaction, so that the next save or
     * refresh finds one active.
     */
    private void saveButtonActionPerformed(ActionEvent evt)
    {
        entityManager.getTransaction().commit();
        entityManager.getTransaction().begin();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        // Builds the panel on the event dispatch thread in a frame of its own, and the program
        // exits when that frame closes.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                JFrame frame = new JFrame();
                frame.setContentPane(new PatientMedicalRecordSubPanel());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    /**
     * The hook that builds the components; it must run before any getter here returns a non-null
     * component or list.
     */
    public void initSubRecord()
    {
        initComponents();
    }

    /**
     * Returns the live bound list itself, so a caller that changes it also changes the table.
     */
    public List getMasterList()
    {
        return list;
    }

    public JTable getMasterTable()
    {
        return masterTable;
    }

    /**
     * Remembers the parent as parentRecord for later deleteSubRecords and putKeyValue calls. It
     * then gives both origRecords and the bound list the records whose patientId matches the
     * parent's personId.
     */
    public void loadSubRecords(Object parent)
    {
        this.parentRecord = parent;

        List lst = new ArrayList();
        Patient person = (Patient) parent;

        // A null parent, or a patient with no personId yet, such as one not saved, leaves lst as
        // an empty list, so the table is emptied.
        if (person != null && person.getPersonId() != null)
        {
            // The id is concatenated into the JPQL text instead of being passed as a parameter.
            lst = DBClient.getList("SELECT a FROM PatientMedicalRecord a WHERE a.patientId=" + person.getPersonId());
        }

        PanelUtil.setListData(origRecords, lst);
        PanelUtil.setListData(list, lst);
    }

    /**
     * Deletes every record for the remembered patient through DBClient, but only when that patient
     * has a personId. The bound list is emptied in every case.
     */
    public void deleteSubRecords()
    {
        Patient person = (Patient) parentRecord;

        if (person != null && person.getPersonId() != null)
        {
            DBClient.getList("DELETE FROM PatientMedicalRecord a WHERE a.patientId=" + person.getPersonId());
        }
        PanelUtil.setListData(this.list, new ArrayList());
    }

    public JButton getNewButton()
    {
        return newButton;
    }

    /**
     * Sets the child record's patientId from the parent patient's personId. A parent that is not a
     * Patient causes a ClassCastException, and a null parent or child causes a
     * NullPointerException.
     */
    public void putKeyValue(Object parent,
                            Object child)
    {
        Patient patient = (Patient) parent;
        PatientMedicalRecord record = (PatientMedicalRecord) child;
        record.setPatientId(patient.getPersonId());
    }
}
