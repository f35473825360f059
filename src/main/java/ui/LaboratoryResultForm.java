/*
 * Provides a Swing panel for viewing and editing patient laboratory records, with a read-only
 * table above an edit form. The constructor runs initComponents, which loads patient laboratory
 * records, tests, patients and physicians through one shared EntityManager, then builds the
 * widgets and binds each form field to the row selected in the table. The four record buttons all
 * go through one FormListener to the inherited new, delete, refresh and save operations.
 * saveRecord copies the combo and date values into the bean before the inherited save runs. A
 * separate modal dialog takes a start and end date and passes them to PatientLaboratoryReport.
 */
package ui;

import bean.LaboratoryTest;
import bean.Patient;
import bean.PatientLaboratory;
import bean.Physician;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.AbstractRobotTester;
import component.ButtonManagerPallete;
import component.FormValidator;
import component.ImageRendererPallete;
import component.JCalendarPallete;
import component.JComboBoxPallete;
import component.JTextFieldPallete;
import component.ReadonlyTable;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.beans.binding.Binding;
import javax.beans.binding.BindingContext;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import report.PatientLaboratoryReport;

import service.util.WSPersistenceEntityManager;

/**
 * <code>Laboratory Result Maintenance</code>
 * to add or edit laboratory result details of patients
 */
public class LaboratoryResultForm extends AbstractPanel {

    private JLabel amountLabel;
    private JButton btnShowReport;
    /**
     * Receives the four record buttons, the master table, the validator and several input widgets
     * in initComponents.
     */
    private ButtonManagerPallete buttonManagerPallete1;
    /**
     * Date field of the edit form; saveRecord reads it into the bean's labDate.
     */
    private JCalendarPallete calDate;
    private JCalendarPallete calEndDate;
    private JCalendarPallete calStartDate;
    private JComboBoxPallete cboLaboratoryTest;
    private JComboBoxPallete cboPatient;
    private JComboBoxPallete cboPhysician;
    private JLabel commendationLabel;
    private JButton deleteButton;
    private JDialog dlgReport;
    /**
     * The one persistence handle, taken from WSPersistenceEntityManager in initComponents; every
     * query in this class is created from it, and getEntityManager returns it.
     */
    private EntityManager entityManager;
    private FormValidator formValidator1;
    private ImageRendererPallete imageRendererPallete1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel7;
    private JTextFieldPallete jTextFieldPallete1;
    private JTextFieldPallete jTextFieldPallete2;
    private JTextFieldPallete jTextFieldPallete3;
    private JLabel laboratoryTestLabel;
    private List<LaboratoryTest> laboratoryTestList;
    private Query laboratoryTestQuery;
    /**
     * Observable wrapper around the PatientLaboratory query result; it is the table's row source
     * and is returned by getMasterList.
     */
    private List<PatientLaboratory> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    private JLabel patientLabel;
    private List<Patient> patientList;
    private Query patientQuery;
    private List<Physician> physicianList;
    private Query physicianQuery;
    /**
     * Query that loaded the table rows; getMasterQuery returns it.
     */
    private Query query;
    private JButton refreshButton;
    private JLabel requestingPhysicianLabel;
    private JLabel resultLabel;
    private JButton saveButton;
    /**
     * Collects every binding made in initComponents; bind() on it runs last, after all of them are
     * registered.
     */
    private BindingContext bindingContext;

    /**
     * Returns true on every call; the value does not depend on any form state.
     */
    protected boolean isEnableReportButton() {
        return true;
    }

    /**
     * Shows Billing Report dialog
     */
    public void report() {

        // Sizing the dialog to its content must come before it is shown; because the dialog is
        // modal, setVisible does not return until the user closes it.
        dlgReport.pack();
        dlgReport.setVisible(true);

    }

    /**
     * Adds nothing of its own and passes the robot straight to the inherited behaviour.
     */
    @Override
    protected void runRobot(AbstractRobotTester robot) {
        super.runRobot(robot);
    }

    @Override
    protected void saveRecord() {
        // The inherited bean is cast to PatientLaboratory, so getBean must return that type here
        // or the cast throws ClassCastException.
        PatientLaboratory lab = (PatientLaboratory) getBean();
        // The test code, patient, physician and date are copied from the widgets into the bean so
        // the save below writes the user's current choices.
        lab.setLaboratoryTest(cboLaboratoryTest.getCode());
        lab.setPatient(cboPatient.getIntCode());
        lab.setRequestingPhysician(cboPhysician.getIntCode());
        lab.setLabDate(calDate.getDate());
        // Runs last, so the bean already holds the values set above when the inherited save runs.
        super.saveRecord();
    }

    /** Creates new form LaboratoryResultForm */
    public LaboratoryResultForm() {

        // All four database queries run inside initComponents, so building this panel needs a
        // working EntityManager.
        initComponents();

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Created first because every binding built later in this method is added to it.
        bindingContext = new BindingContext();
        entityManager = WSPersistenceEntityManager.getInstance();
        query = entityManager.createQuery("SELECT p FROM PatientLaboratory p");
        // The result is wrapped as observable so the table binding follows changes made to this
        // list.
        list = BindingCollections.observableList(query.getResultList());
        laboratoryTestQuery = entityManager.createQuery("SELECT l FROM LaboratoryTest l");
        // The test, patient and physician lists are loaded once here and only supply the combo box
        // choices.
        laboratoryTestList = laboratoryTestQuery.getResultList();
        patientQuery = entityManager.createQuery("SELECT p FROM Patient p");
        patientList = patientQuery.getResultList();
        physicianQuery = entityManager.createQuery("SELECT p FROM Physician p");
        physicianList = physicianQuery.getResultList();
        buttonManagerPallete1 = new ButtonManagerPallete();
        formValidator1 = new FormValidator();
        dlgReport = new JDialog();
        jPanel7 = new JPanel();
        jLabel3 = new JLabel();
        calStartDate = new JCalendarPallete();
        jLabel4 = new JLabel();
        calEndDate = new JCalendarPallete();
        btnShowReport = new JButton();
        masterScrollPane = new JScrollPane();
        // A ReadonlyTable is stored in the JTable field, so code elsewhere uses it only as a
        // JTable.
        masterTable = new ReadonlyTable();
        jPanel1 = new JPanel();
        laboratoryTestLabel = new JLabel();
        patientLabel = new JLabel();
        requestingPhysicianLabel = new JLabel();
        amountLabel = new JLabel();
        resultLabel = new JLabel();
        commendationLabel = new JLabel();
        cboPatient = new JComboBoxPallete();
        cboLaboratoryTest = new JComboBoxPallete();
        cboPhysician = new JComboBoxPallete();
        jTextFieldPallete1 = new JTextFieldPallete();
        jTextFieldPallete2 = new JTextFieldPallete();
        jTextFieldPallete3 = new JTextFieldPallete();
        jPanel2 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        saveButton = new JButton();
        jLabel1 = new JLabel();
        calDate = new JCalendarPallete();
        imageRendererPallete1 = new ImageRendererPallete();
        // One listener instance serves all five buttons and tells them apart by event source.
        FormListener formListener = new FormListener();

        // The button manager is given the four record buttons, the table and the validator, plus
        // the date field and three combos in its numbered DisableOnRefresh slots.
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setDisableOnRefresh1(calDate);
        buttonManagerPallete1.setDisableOnRefresh10(cboLaboratoryTest);
        buttonManagerPallete1.setDisableOnRefresh2(cboPatient);
        buttonManagerPallete1.setDisableOnRefresh3(cboPhysician);
        buttonManagerPallete1.setFormValidator(formValidator1);
        buttonManagerPallete1.setHideDeleteButton(true);
        buttonManagerPallete1.setHideNewButton(true);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);

        // The dialog is modal and kept on top; its single-cell GridLayout lets the range panel
        // fill the whole content pane.
        dlgReport.setTitle("Show Billing Report");
        dlgReport.setAlwaysOnTop(true);
        dlgReport.setLocationByPlatform(true);
        dlgReport.setModal(true);
        dlgReport.getContentPane().setLayout(new GridLayout(1, 0));

        jPanel7.setBorder(BorderFactory.createTitledBorder("Report Range:"));
        jPanel7.setLayout(new GridBagLayout());

        jLabel3.setText("Start Date:");
        // Each component gets a fresh GridBagConstraints so no setting carries over; with gridx
        // and gridy left at their defaults, the two labels and two date fields go left to right in
        // row 0.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel7.add(jLabel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.ipadx = 9;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel7.add(calStartDate, gridBagConstraints);

        jLabel4.setText("End Date:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 19, 2, 0);
        jPanel7.add(jLabel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.ipadx = 9;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel7.add(calEndDate, gridBagConstraints);

        btnShowReport.setText("Show Report");
        btnShowReport.addActionListener(formListener);
        // The Show Report button goes in row 1 and spans four cells, so it sits centred under the
        // two date pairs.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        jPanel7.add(btnShowReport, gridBagConstraints);

        dlgReport.getContentPane().add(jPanel7);

        masterTable.setAutoCreateRowSorter(true);
        // The table's rows come from list, and each child binding sets one column: 0 lab date
        // (Date), 1 test, 2 patient name, 3 physician name (String), and 4 amount (Double); the
        // column class decides how each cell is rendered and sorted.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${labDate}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Date.class);
        childBinding = binding.addChildBinding("${laboratoryTest}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${patientName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${physicianName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 3);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${amount}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 4);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Double.class);
        bindingContext.addBinding(binding);
        // This table binding is bound at once as well as being added to the context.
        binding.bind();
        masterScrollPane.setViewportView(masterTable);

        jPanel1.setLayout(new GridBagLayout());

        laboratoryTestLabel.setText("Laboratory Test:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 10);
        jPanel1.add(laboratoryTestLabel, gridBagConstraints);

        patientLabel.setText("Patient:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 10);
        jPanel1.add(patientLabel, gridBagConstraints);

        requestingPhysicianLabel.setText("Requesting Physician:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 10);
        jPanel1.add(requestingPhysicianLabel, gridBagConstraints);

        amountLabel.setText("Amount:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 15, 2, 0);
        jPanel1.add(amountLabel, gridBagConstraints);

        resultLabel.setText("Result:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 10);
        jPanel1.add(resultLabel, gridBagConstraints);

        commendationLabel.setText("Commendation:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 10);
        jPanel1.add(commendationLabel, gridBagConstraints);

        // Each combo takes its entries from its lookup list and shows them by comboDisplay; its
        // code is bound to the matching property of the selected row, so choosing a row moves the
        // combo to that record's value.
        binding = new Binding(patientList, null, cboPatient, "elements");
        binding.addChildBinding("${comboDisplay}", null);
        bindingContext.addBinding(binding);
        bindingContext.addBinding(masterTable, "${selectedElement.patient}", cboPatient, "code");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // Each combo spans columns 1 to 3 and fills them horizontally; ipadx 245 widens its
        // minimum size.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 245;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        jPanel1.add(cboPatient, gridBagConstraints);

        binding = new Binding(laboratoryTestList, null, cboLaboratoryTest, "elements");
        binding.addChildBinding("${comboDisplay}", null);
        bindingContext.addBinding(binding);
        bindingContext.addBinding(masterTable, "${selectedElement.laboratoryTest}", cboLaboratoryTest, "code");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 245;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        jPanel1.add(cboLaboratoryTest, gridBagConstraints);

        binding = new Binding(physicianList, null, cboPhysician, "elements");
        binding.addChildBinding("${comboDisplay}", null);
        bindingContext.addBinding(binding);
        bindingContext.addBinding(masterTable, "${selectedElement.requestingPhysician}", cboPhysician, "code");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 245;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        jPanel1.add(cboPhysician, gridBagConstraints);

        // jTextFieldPallete1 shows the selected row's commendation in row 5; jTextFieldPallete2
        // below shows the amount; jTextFieldPallete3 shows the result in row 4.
        bindingContext.addBinding(masterTable, "${selectedElement.commendation}", jTextFieldPallete1, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 270;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        jPanel1.add(jTextFieldPallete1, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.amount}", jTextFieldPallete2, "text");
        gridBagConstraints = new GridBagConstraints();
        // The amount field sits at column 3 of row 3, right of amountLabel at column 2, and shares
        // that row with the date field.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 89;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(jTextFieldPallete2, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.result}", jTextFieldPallete3, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 270;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        jPanel1.add(jTextFieldPallete3, gridBagConstraints);

        newButton.setText("New");
        newButton.addActionListener(formListener);
        jPanel2.add(newButton);

        deleteButton.setText("Delete");
        // Delete is the only record button that starts disabled; the other three are enabled when
        // created.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);
        jPanel2.add(deleteButton);

        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);
        jPanel2.add(refreshButton);

        saveButton.setText("Save");
        saveButton.addActionListener(formListener);
        jPanel2.add(saveButton);

        // The button strip takes row 6 and spans five columns, under every form row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 154;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 0);
        jPanel1.add(jPanel2, gridBagConstraints);

        jLabel1.setText("Date:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 10);
        jPanel1.add(jLabel1, gridBagConstraints);

        // calDate shows the selected row's labDate, the same value saveRecord later reads back
        // from it.
        bindingContext.addBinding(masterTable, "${selectedElement.labDate}", calDate, "date");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 65;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        jPanel1.add(calDate, gridBagConstraints);

        // The image renderer is given the whole selected record; it spans six rows and fills its
        // cell both ways.
        bindingContext.addBinding(masterTable, "${selectedElement}", imageRendererPallete1, "bean");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridheight = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel1.add(imageRendererPallete1, gridBagConstraints);

        // The table goes above the form panel; both stretch horizontally from 642 pixels, the
        // table is fixed at 340 pixels high and the panel at 208.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 642, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 642, Short.MAX_VALUE))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(masterScrollPane, GroupLayout.PREFERRED_SIZE, 340, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE)));
        // Activates all bindings registered above; it must come after the last addBinding so every
        // field is connected.
        bindingContext.bind();
    }

    /**
     * Sends each button's action event to the matching private handler of the enclosing form.
     */
    private class FormListener implements ActionListener {

        FormListener() {
        }

        /**
         * The source is compared by reference with each button field; an event from any other
         * source is ignored.
         */
        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == btnShowReport) {
                LaboratoryResultForm.this.btnShowReportActionPerformed(evt);
            } else if (evt.getSource() == newButton) {
                LaboratoryResultForm.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                LaboratoryResultForm.this.deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                LaboratoryResultForm.this.refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                LaboratoryResultForm.this.saveButtonActionPerformed(evt);
            }
        }
    }
    // </editor-fold>

private void btnShowReportActionPerformed(ActionEvent evt) {
    // A new report is built on each click from the two dates picked in the range dialog.
    PatientLaboratoryReport report = new PatientLaboratoryReport();
    report.setStartDate(calStartDate.getDate());
    report.setEndDate(calEndDate.getDate());
    report.showReport();
}//GEN-LAST:event_btnShowReportActionPerformed

/**
 * Delegates straight to the inherited refresh operation.
 */
private void refreshButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
   refreshRecord();
}//GEN-LAST:event_refreshButtonActionPerformed

/**
 * Delegates straight to the inherited delete operation.
 */
private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
   deleteRecord();
}//GEN-LAST:event_deleteButtonActionPerformed

/**
 * Delegates straight to the inherited new-record operation.
 */
private void newButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newButtonActionPerformed
   newRecord();
}//GEN-LAST:event_newButtonActionPerformed

/**
 * Goes through this class's saveRecord, so the widget values are copied into the bean before the
 * inherited save.
 */
private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
   saveRecord();
}//GEN-LAST:event_saveButtonActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // invokeLater makes the frame be built and shown on the Swing event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                JFrame frame = new JFrame();
                // Creating the panel here also runs its database queries before the frame is
                // packed and shown.
                frame.setContentPane(new LaboratoryResultForm());
                // Closing the frame ends the whole JVM, so this entry point is only for running
                // the form alone.
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);

            }
        });

    }

    /**
     * Gets the value of title
     *
     * @return the value of title
     */
    public String getTitle() {
        // Fixed caption text that does not depend on the record shown.
        return "Laboratory Result";
    }

    /**
     * Gets the value of masterTable
     *
     * @return the value of masterTable
     */
    public JTable getMasterTable() {
        // Gives the same table instance that the bindings and the button manager use.
        return masterTable;
    }

    /**
     * Gets the value of list
     *
     * @return the value of list
     */
    public List getMasterList() {
        // Returns the live observable list behind the table, so changes made to it reach the
        // table.
        return list;
    }

    /**
     * Gets the value of entityManager
     *
     * @return the value of entityManager
     */
    public EntityManager getEntityManager() {
        // Shares the entity manager that loaded every list in this form.
        return entityManager;
    }

    /**
     * Gets the value of query
     *
     * @return the value of query
     */
    public Query getMasterQuery() {
        // Returns the query whose result filled the table list.
        return query;
    }

    /**
     * Gets the value of beanClass
     *
     * @return the value of beanClass
     */
    public Class getBeanClass() {
        // Fixed to PatientLaboratory, the type saveRecord casts the bean to.
        return PatientLaboratory.class;
    }
}
