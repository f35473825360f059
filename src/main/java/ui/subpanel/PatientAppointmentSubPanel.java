/*
 * A Swing sub-panel that lists a patient's appointments in a table and edits the selected row
 * through a date picker, an appointment-type combo, a physician combo and a reason field.
 * initSubRecord builds everything through initComponents, which loads appointments and physicians
 * with the entity manager, wraps the appointments in an observable list that feeds the table
 * columns, and binds each editor to the table's selected element. loadSubRecords refills that list
 * with the parent patient's appointments, and putKeyValue links a child appointment to its
 * patient. Combo changes call putOtherValues to copy editor values onto the current bean; Refresh
 * rolls back and Save commits the entity manager's transaction, and each then begins a new one.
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

public class PatientAppointmentSubPanel extends AbstractSubPanel
{

    private JLabel appointmentTypeLabel;
    private ButtonManagerPallete buttonManagerPallete1;
    private JCalendarPallete calAppointmentDate;
    private JComboBoxPallete cboAppointmentType;
    private JComboBoxPallete cboPhysician;
    private JButton deleteButton;
    /**
     * Obtained in initComponents; refresh and save call rollback or commit on its transaction, and
     * JPA throws IllegalStateException for those when no transaction is active.
     */
    private EntityManager entityManager;
    private JLabel appointmentDateLabel;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * Observable list that backs the table rows. Refresh clears and refills this same instance
     * rather than replacing it, so the table binding keeps pointing at the live data.
     */
    private List<Appointment> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    private List<Physician> physicianList;
    private Query physicianQuery;
    /**
     * Selects every appointment with no patient filter, so a refresh reloads all appointments, not
     * only the current patient's.
     */
    private Query query;
    private JLabel reasonLabel;
    private JButton refreshButton;
    private JButton saveButton;
    private JTextFieldPallete txtReason;

    private BindingContext bindingContext;

    /**
     * Runs the superclass step, then copies the picker date, the type code and the physician's
     * integer code onto the current bean. When getCurrentBean returns null, nothing is copied
     * after the superclass call.
     */
    @Override
    public void putOtherValues()
    {
        super.putOtherValues();
        
        Appointment appoint = (Appointment)getCurrentBean();
        
        if ( appoint == null )
            return;

        appoint.setAppointmentDate(calAppointmentDate.getDate());
        appoint.setAppointmentType(cboAppointmentType.getCode());
        appoint.setPhysicianId(cboPhysician.getIntCode());
        
    }

    /**
     * Scripted fill for the robot tester: it presses New, which appends and selects a fresh
     * appointment, then sets today's date and code "1" in both combos.
     */
    @Override
    protected void runRobot(AbstractRobotTester robot)
    {
        super.runRobot(robot);
        
        robot.clickButton(newButton);
        
        robot.setDate(calAppointmentDate, new Date());
        robot.setCode(cboAppointmentType, "1");
        robot.setCode(cboPhysician, "1");
        
    }
            
    /**
     * Builds the form's components, bindings and layout.
     * Called from initSubRecord.
     */
    private void initComponents() {
        bindingContext = new BindingContext();
        jPanel1 = new JPanel();
        appointmentDateLabel = new JLabel();
        calAppointmentDate = new JCalendarPallete();
        reasonLabel = new JLabel();
        appointmentTypeLabel = new JLabel();
        txtReason = new JTextFieldPallete();
        cboAppointmentType = new JComboBoxPallete();
        jPanel2 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        saveButton = new JButton();
        jLabel1 = new JLabel();
        cboPhysician = new JComboBoxPallete();
        // The entity manager must exist before the two queries below are created from it.
        entityManager = getEntityManager();
        query = entityManager.createQuery("SELECT a FROM Appointment a");
        // Wrapping the results in an observable list lets the table binding see later add, remove
        // and clear calls on the list.
        list = com.sun.java.util.BindingCollections.observableList(query.getResultList());
        buttonManagerPallete1 = new ButtonManagerPallete();
        physicianQuery = entityManager.createQuery("SELECT p FROM Physician p");
        physicianList = physicianQuery.getResultList();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();

        FormListener formListener = new FormListener();

        jPanel1.setLayout(new GridBagLayout());

        appointmentDateLabel.setText("Appointment Date:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(appointmentDateLabel, gridBagConstraints);

        // The date picker follows the table's selected row; the reason field and both combos are
        // bound the same way below.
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
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtReason, gridBagConstraints);

        // The combo shows these three labels, while its "code" property is what is bound to the
        // appointment type and read back in putOtherValues.
        cboAppointmentType.setModel(new DefaultComboBoxModel<>(new String[]{"CHECK UP", "LABORATORY", "OTHERS"}));
        bindingContext.addBinding(masterTable, "${selectedElement.appointmentType}", cboAppointmentType, "code");
        cboAppointmentType.addItemListener(formListener);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(cboAppointmentType, gridBagConstraints);

        newButton.setText("New");
        newButton.addActionListener(formListener);
        jPanel2.add(newButton);

        deleteButton.setText("Delete");
        // Delete starts disabled and is then handed to the button manager below as its delete
        // button.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);
        jPanel2.add(deleteButton);

        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);
        jPanel2.add(refreshButton);

        saveButton.setText("Save");
        saveButton.addActionListener(formListener);
        jPanel2.add(saveButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 4;
        jPanel1.add(jPanel2, gridBagConstraints);

        jLabel1.setText("Physician:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        // Fills the physician combo with every loaded physician, showing each one's comboDisplay
        // value; the next binding ties the combo's code to the selected appointment's physicianId.
        Binding binding = new Binding(physicianList, null, cboPhysician, "elements");
        binding.addChildBinding("${comboDisplay}", null);
        bindingContext.addBinding(binding);
        bindingContext.addBinding(masterTable, "${selectedElement.physicianId}", cboPhysician, "code");
        cboPhysician.addItemListener(formListener);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(cboPhysician, gridBagConstraints);

        // Hands the buttons, the master table and two editors to the button manager. Refresh and
        // Save are flagged as hidden there, although their handlers below stay wired.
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

        // Table columns are 0 date, 1 type and 2 reason; the physician appears only in its combo
        // and is not shown as a column.
        binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding1 = binding.addChildBinding("${appointmentDate}", null);
        childBinding1.putParameter(ParameterKeys.COLUMN, 0);
        childBinding1.putParameter(ParameterKeys.COLUMN_CLASS, Date.class);
        childBinding1 = binding.addChildBinding("${appointmentType}", null);
        childBinding1.putParameter(ParameterKeys.COLUMN, 1);
        childBinding1.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding1 = binding.addChildBinding("${reason}", null);
        childBinding1.putParameter(ParameterKeys.COLUMN, 2);
        childBinding1.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        bindingContext.addBinding(binding);
        binding.bind();
        masterScrollPane.setViewportView(masterTable);

        // Table above the form, both stretching to the full width; the table keeps a fixed height
        // of 277 and the form its preferred height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, 601, Short.MAX_VALUE)
                    .add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 601, Short.MAX_VALUE))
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
        // Activates every binding added to the context, which puts the combo, table and editor
        // bindings into effect.
        bindingContext.bind();
    }

    /**
     * Routes each event to its handler by comparing the event source with the panel's button and
     * combo fields; a source not listed is ignored.
     */
    private class FormListener implements ActionListener, ItemListener {
        FormListener() {}
        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == newButton) {
                PatientAppointmentSubPanel.this.newButtonActionPerformed(evt);
            }
            else if (evt.getSource() == deleteButton) {
                PatientAppointmentSubPanel.this.deleteButtonActionPerformed(evt);
            }
            else if (evt.getSource() == refreshButton) {
                PatientAppointmentSubPanel.this.refreshButtonActionPerformed(evt);
            }
            else if (evt.getSource() == saveButton) {
                PatientAppointmentSubPanel.this.saveButtonActionPerformed(evt);
            }
        }

        public void itemStateChanged(ItemEvent evt) {
            if (evt.getSource() == cboAppointmentType) {
                PatientAppointmentSubPanel.this.cboAppointmentTypeItemStateChanged(evt);
            }
            else if (evt.getSource() == cboPhysician) {
                PatientAppointmentSubPanel.this.cboPhysicianItemStateChanged(evt);
            }
        }
    }

    /**
     * Pushes the newly chosen physician code onto the current appointment right away.
     */
    private void cboPhysicianItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cboPhysicianItemStateChanged
        putOtherValues();
        
        
    }//GEN-LAST:event_cboPhysicianItemStateChanged

    /**
     * Pushes the newly chosen type code onto the current appointment right away.
     */
    private void cboAppointmentTypeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cboAppointmentTypeItemStateChanged
        putOtherValues();

    }//GEN-LAST:event_cboAppointmentTypeItemStateChanged

    /**
     * Rollback throws away uncommitted edits, and begin opens a new transaction so a later Save or
     * Refresh has one to act on. The list is then cleared and refilled in place from the
     * unfiltered query.
     */
    private void refreshButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
        entityManager.getTransaction().rollback();
        entityManager.getTransaction().begin();
        
        list.clear();
        list.addAll(query.getResultList());
        
    }//GEN-LAST:event_refreshButtonActionPerformed

    /**
     * Selected rows are view indexes, so each is mapped to a model index before reading the list,
     * which matters once the table is sorted or filtered. The appointments are collected first and
     * removed in one call, because removing by index one at a time would shift later rows: with
     * rows 1 and 3 selected, removing 1 first would move old row 3 to index 2.
     */
    private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
        
        // convert selected row index first
        // and get it from the list
        
        int[] selected = masterTable.getSelectedRows();
        // Removes from the list only, matching entries by equals; this handler makes no entity
        // manager call.
        List<Appointment> toRemove = new ArrayList<>(selected.length);
        
        for( int idx = 0 ; idx < selected.length ; idx++ )
        {
            Appointment appointment = list.get(
                        masterTable.convertRowIndexToModel(selected[idx]));
            
            toRemove.add(appointment);
        }
        
        list.removeAll(toRemove);
        
    }//GEN-LAST:event_deleteButtonActionPerformed

    /**
     * The new appointment is appended, so its index is size minus one: with 4 rows it lands at
     * index 4, which is then selected and scrolled into view. Selecting it also drives the bound
     * editors to the empty new bean.
     */
    private void newButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newButtonActionPerformed
        Appointment appointment = new Appointment();
        list.add(appointment);
        
        int row = list.size()-1;
        masterTable.setRowSelectionInterval(row,row);
        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
        
        
    }//GEN-LAST:event_newButtonActionPerformed

    /**
     * Commit writes pending changes, then begin opens a new transaction so later edits and
     * refreshes still have an active one.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        entityManager.getTransaction().commit();
        entityManager.getTransaction().begin();

    }//GEN-LAST:event_saveButtonActionPerformed

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Builds the frame on the event dispatch thread, as Swing requires, with this panel as its
        // content pane.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new PatientAppointmentSubPanel());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    
    /**
     * The only caller of initComponents shown here, so the panel's component, list and query
     * fields stay null until this runs.
     */
    @Override
    public void initSubRecord()
    {
        initComponents();
    }

    @Override
    public List getMasterList()
    {
        return list;
    }
    
    @Override
    public JTable getMasterTable()
    {
        return masterTable;
    }
    
    /**
     * Remembers the parent for deleteSubRecords and putKeyValue-style use, then loads that
     * patient's appointments. The id is concatenated into the JPQL text: id 7 gives "... WHERE
     * a.patientId=7". A null patient or null id leaves an empty list, so both origRecords and the
     * table list are set from an empty list.
     */
    @Override
    public void loadSubRecords(Object parent)
    {
        parentRecord = parent;
        
        List lst = new ArrayList();
                
        Patient person = (Patient)parent;

        if ( person != null && person.getPersonId() != null )
            lst = DBClient.getList("SELECT a FROM Appointment a " +
                    "WHERE a.patientId=" + person.getPersonId());
        
        PanelUtil.setListData(origRecords, lst);
        PanelUtil.setListData(list, lst);

    }
    
    /**
     * Runs a bulk JPQL delete of all the stored parent patient's appointments through DBClient,
     * then empties the table list. With no parent or no id, only the list is emptied.
     */
    @Override
    public void deleteSubRecords()
    {
        Patient person = (Patient)parentRecord;

        if ( person != null && person.getPersonId() != null )
            DBClient.getList("DELETE FROM Appointment a " +
                    "WHERE a.patientId=" + person.getPersonId());
        
        PanelUtil.setListData(list, new ArrayList());
    }

    @Override
    public JButton getNewButton()
    {
        return newButton;
    }
    
    /**
     * Links a child appointment to its patient by copying the patient's personId into patientId.
     * The casts throw ClassCastException if other types are passed.
     */
    @Override
    public void putKeyValue(Object parent, Object child)
    {
        Patient patient = (Patient)parent;
        Appointment appointment = (Appointment)child;
        
        appointment.setPatientId(patient.getPersonId());
        
    }
    
}
