/*
 * Shows room-assignment records in a table and edits the selected one, using one JPA entity
 * manager that keeps a transaction open between actions. Construction runs three queries: the
 * records, which are wrapped in an observable list and bound to the table columns, and the
 * patients and rooms, which fill the two combo boxes. The table's selected element is bound to the
 * detail fields, so choosing a row fills the editors. The four buttons share one listener: New
 * appends and selects a blank record, Delete removes the selected rows, Refresh rolls back and
 * reloads, and Save stores every record and commits. Each rollback or commit is followed by begin,
 * so a transaction is open again for the next edit.
 */
package ui;

import bean.Patient;
import bean.Room;
import bean.RoomManagement;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.ButtonManagerPallete;
import component.FormValidator;
import component.JComboBoxPallete;
import component.JTextFieldPallete;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;

import service.util.WSPersistenceEntityManager;

import util.DBClient;

public class RoomManagementForm extends AbstractPanel {

    /**
     * Holds the record most recently selected in the table or created by New; the selection
     * listener and newButtonActionPerformed assign it.
     */
    RoomManagement r;
    private JLabel bedNumberLabel;
    private ButtonManagerPallete buttonManagerPallete1;
    private JComboBoxPallete cboPatient;
    private JComboBoxPallete cboRoomNumber;
    private JButton deleteButton;
    /**
     * The single entity manager behind every query, remove and transaction call on this form; the
     * same instance is returned by getEntityManager.
     */
    private EntityManager entityManager;
    private FormValidator formValidator1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * The table's rows, as an observable wrapper around the master query's result, so adds,
     * removes and clears made here reach the table without further calls.
     */
    private List<RoomManagement> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    private JLabel patientIdLabel;
    private List<Patient> personList;
    private Query personQuery;
    /**
     * The master query; Refresh runs it again and getMasterQuery exposes it.
     */
    private Query query;
    private JButton refreshButton;
    private List<Room> roomList;
    private JLabel roomManagementIdLabel;
    private List<RoomManagement> roomManagementList;
    private Query roomManagementQuery;
    private JLabel roomNumberLabel;
    private Query roomQuery;
    private JLabel roomRateLabel;
    private JButton saveButton;
    private JTextFieldPallete txtBedNumber;
    private JTextFieldPallete txtRoomRate;
    private BindingContext bindingContext;

    /**
     * Order matters: initComponents must create masterTable before the listener is attached, and
     * the transaction is begun last, once all the queries have run.
     */
    public RoomManagementForm() {
        initComponents();
        masterTable.getSelectionModel().addListSelectionListener(new TableSelectionListener());

        // Opens the first transaction; Refresh rolls it back and Save commits it, and both
        // handlers expect one to be active.
        entityManager.getTransaction().begin();
    }

    private void initComponents() {
        // Created first because bindings are added to it throughout this method; none of them take
        // effect until bindingContext.bind() at the end.
        bindingContext = new BindingContext();

        entityManager = WSPersistenceEntityManager.getInstance();
        query = entityManager.createQuery("SELECT r FROM RoomManagement r");
        // Wrapping the result in an observable list is what lets the table binding see later
        // changes to the list.
        list = BindingCollections.observableList(query.getResultList());
        roomManagementQuery = entityManager.createQuery("SELECT r FROM RoomManagement r");
        roomManagementList = roomManagementQuery.getResultList();
        // Loads only Person entities whose personType is 'PATIENT'; these become the patient
        // combo's choices.
        personQuery = entityManager.createQuery("SELECT p FROM Person p WHERE p.personType='PATIENT'");
        personList = personQuery.getResultList();
        roomQuery = entityManager.createQuery("SELECT r FROM Room r");
        roomList = roomQuery.getResultList();
        buttonManagerPallete1 = new ButtonManagerPallete();
        formValidator1 = new FormValidator();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        roomManagementIdLabel = new JLabel();
        patientIdLabel = new JLabel();
        roomNumberLabel = new JLabel();
        roomRateLabel = new JLabel();
        bedNumberLabel = new JLabel();
        txtRoomRate = new JTextFieldPallete();
        txtBedNumber = new JTextFieldPallete();
        cboRoomNumber = new JComboBoxPallete();
        cboPatient = new JComboBoxPallete();
        jPanel2 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        saveButton = new JButton();
        jLabel1 = new JLabel();

        FormListener formListener = new FormListener();

        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setDisableOnRefresh1(cboPatient);
        buttonManagerPallete1.setDisableOnRefresh10(cboRoomNumber);
        buttonManagerPallete1.setHideDeleteButton(true);
        buttonManagerPallete1.setHideNewButton(true);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);

        // Binds each element of list to one table row; each child binding maps one record property
        // to a column index and declares that column's class, giving five columns numbered 0 to 4.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${roomManagementId}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Integer.class);
        childBinding = binding.addChildBinding("${roomNumber}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${bedNumber}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Integer.class);
        childBinding = binding.addChildBinding("${roomRate}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 3);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Double.class);
        childBinding = binding.addChildBinding("${patientName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 4);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        bindingContext.addBinding(binding);
        binding.bind();
        masterScrollPane.setViewportView(masterTable);

        // The detail panel is a grid: labels sit in column 0 and editors in column 1, with rows 0
        // to 4 for id, patient, room, bed and rate, and the button bar goes in row 5.
        jPanel1.setLayout(new GridBagLayout());

        roomManagementIdLabel.setText("Room Management Id:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 10);
        jPanel1.add(roomManagementIdLabel, gridBagConstraints);

        patientIdLabel.setText("Patient:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 10);
        jPanel1.add(patientIdLabel, gridBagConstraints);

        roomNumberLabel.setText("Room Number:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 10);
        jPanel1.add(roomNumberLabel, gridBagConstraints);

        roomRateLabel.setText("Room Rate:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Room Rate is placed in row 4 and Bed Number in row 3, so the on-screen order is not the
        // order in which the labels are created.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        jPanel1.add(roomRateLabel, gridBagConstraints);

        bedNumberLabel.setText("Bed Number:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 10);
        jPanel1.add(bedNumberLabel, gridBagConstraints);

        // Marks the field as decimal input; its text is bound to the selected record's roomRate,
        // so picking a row shows that record's rate here.
        txtRoomRate.setDataType(JTextFieldPallete.DECIMAL);
        bindingContext.addBinding(masterTable, "${selectedElement.roomRate}", txtRoomRate, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        jPanel1.add(txtRoomRate, gridBagConstraints);

        // Bed number follows the selected record through the same text binding, with a larger
        // bottom inset that separates it from the rate field below.
        bindingContext.addBinding(masterTable, "${selectedElement.bedNumber}", txtBedNumber, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        jPanel1.add(txtBedNumber, gridBagConstraints);

        // The room combo draws its elements from roomList and displays each room's roomNumber; it
        // is marked mandatory for the form's validation.
        cboRoomNumber.setList(roomList);
        cboRoomNumber.setMandatory(true);
        binding = new Binding(roomList, null, cboRoomNumber, "elements");
        binding.addChildBinding("${roomNumber}", null);
        bindingContext.addBinding(binding);
        // The combo's code property tracks the selected record's roomNumber, so changing the table
        // selection changes the chosen room.
        bindingContext.addBinding(masterTable, "${selectedElement.roomNumber}", cboRoomNumber, "code");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        jPanel1.add(cboRoomNumber, gridBagConstraints);

        cboPatient.setList(personList);
        cboPatient.setMandatory(true);
        // Patients are displayed as "lastName, firstName", while the combo's code property is
        // bound to the selected record's patientId.
        binding = new Binding(personList, null, cboPatient, "elements");
        binding.addChildBinding("${lastName}, ${firstName}", null);
        bindingContext.addBinding(binding);
        bindingContext.addBinding(masterTable, "${selectedElement.patientId}", cboPatient, "code");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 77;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        jPanel1.add(cboPatient, gridBagConstraints);

        newButton.setText("New");
        newButton.addActionListener(formListener);

        deleteButton.setText("Delete");
        // Starts disabled because nothing is selected yet; TableSelectionListener enables it once
        // a row is chosen.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);

        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);

        saveButton.setText("Save");
        saveButton.addActionListener(formListener);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(newButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(deleteButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(refreshButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(saveButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Gives the four buttons the same width, so a longer label such as "Refresh" widens the
        // others to match.
        jPanel2Layout.linkSize(new Component[] {deleteButton, newButton, refreshButton, saveButton}, GroupLayout.HORIZONTAL);

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(saveButton)
                .add(refreshButton)
                .add(deleteButton)
                .add(newButton))
        );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        jPanel1.add(jPanel2, gridBagConstraints);

        // Shows the selected record's id as read-only text next to the "Room Management Id:"
        // label.
        bindingContext.addBinding(masterTable, "${selectedElement.roomManagementId}", jLabel1, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 1, 1, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The table and the detail panel share one column and stretch horizontally together from a
        // preferred width of 764.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 764, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 764, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the table takes any extra height above its preferred 237, while the detail
        // panel stays at its preferred size of 208 with a fixed 45-pixel gap below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)
                .add(18, 18, 18)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
                .add(45, 45, 45))
        );
        // Activates every binding added above; it must come after the last addBinding call, or
        // later bindings would not be bound.
        bindingContext.bind();
    }

    /**
     * One listener for all four buttons; it picks the handler by comparing the event source with
     * each button reference.
     */
    private class FormListener implements ActionListener {

        FormListener() {
        }

        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == newButton) {
                newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                saveButtonActionPerformed(evt);
            }
        }
    }

    private class TableSelectionListener implements ListSelectionListener {

        /**
         * Only events from the table's own selection model are handled; a selected row of -1 means
         * nothing is selected, which also disables Delete.
         */
        public void valueChanged(ListSelectionEvent e) {
            if (e.getSource() == masterTable.getSelectionModel()) {
                boolean enabled = masterTable.getSelectedRow() != -1;
                if (enabled) {
                    // Takes the record from list at the selected row index and keeps it in r.
                    r = list.get(masterTable.getSelectedRow());
                }
                deleteButton.setEnabled(enabled);
            }
        }

    }

    /**
     * Rolling back discards every unsaved change, including removals queued by Delete, and begin
     * opens a new transaction for later edits.
     */
    private void refreshButtonActionPerformed(ActionEvent evt) {                                              
        entityManager.getTransaction().rollback();
        entityManager.getTransaction().begin();

        // The same list object is cleared and refilled rather than replaced, because the table
        // binding observes this instance; clearing first keeps rows from appearing twice.
        list.clear();
        list.addAll(query.getResultList());
    }                                             
       
    /**
     * Deletes every selected row, not only the one kept in r.
     */
    private void deleteButtonActionPerformed(ActionEvent evt) {                                              
        int[] selected = masterTable.getSelectedRows();
        // Records are collected first and removed from the list after the loop, because removing
        // inside the loop would shift later rows: with rows 1 and 3 selected, removing row 1 first
        // would move the record at row 3 to row 2.
        List<RoomManagement> toRemove = new ArrayList<RoomManagement>(selected.length);
        for (int idx = 0; idx < selected.length; idx++)
        {
            // View indices are converted to model indices so that a sorted or filtered table still
            // resolves each row to the right record.
            RoomManagement r = list.get(masterTable.convertRowIndexToModel(selected[idx]));
            toRemove.add(r);
            // Inside the open transaction this only marks the entity for removal; Save's commit
            // makes it permanent, and Refresh's rollback discards it.
            entityManager.remove(r);
        }
        list.removeAll(toRemove);
 
    }                                             
 
    /**
     * The new record is only added to the list here; it reaches the entity manager when Save
     * passes it to DBClient.storeBean.
     */
    private void newButtonActionPerformed(ActionEvent evt) {                                          
        r = new RoomManagement();
        list.add(r);

        // The appended record is always last, so with four records already listed the size becomes
        // 5 and row 4 is selected.
        int row = list.size() - 1;
        // Selecting the row fires TableSelectionListener, which enables Delete and binds the
        // detail fields to the blank record so it can be filled in.
        masterTable.setRowSelectionInterval(row, row);
        // Scrolls the table so the new last row is visible even when the list is longer than the
        // viewport.
        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));

    }                                         

    /**
     * Every record in the list is handed to DBClient.storeBean, changed or not, before the single
     * commit.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {                                           
        for (RoomManagement m : list) {
            DBClient.storeBean(entityManager, m);
        }
        // Commit and begin run as a pair so editing can go on in a fresh transaction; if commit
        // throws, the begin after it does not run.
        entityManager.getTransaction().commit();
        entityManager.getTransaction().begin();
    }   
    
    /**
     * Runs the form alone in a frame, building it on the event dispatch thread; closing the frame
     * exits the JVM.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new RoomManagementForm());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    /**
     * The title string returned for this form.
     */
    public String getTitle() {
       return "RoomManagement";
    }

    /**
     * Exposes the live table, whose selection drives the detail bindings.
     */
    public JTable getMasterTable() {
        return masterTable;
    }

    /**
     * Returns the live observable list itself, so changes made through it appear in the table.
     */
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
     * The entity class this form edits, matching the type of the master query's results.
     */
    public Class getBeanClass() {
        return RoomManagement.class;
    }
}
