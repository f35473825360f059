/*
 * Builds a Swing master-detail editor for patient fee records loaded through JPA, plus a modal
 * dialog that runs a billing report for a chosen date range. initComponents fetches every
 * PatientFee and Patient row through one shared EntityManager and binds the fee list to the
 * table's rows. It also binds each detail editor to a property of the table's selected element.
 * All button clicks go through a single FormListener, which dispatches on the event source to thin
 * handlers that call record operations inherited from AbstractPanel. saveRecord copies the
 * patient, fee code and both dates from the editors into the current bean before deferring to the
 * superclass, and the getters at the end expose the table, list, query, entity manager and bean
 * class.
 */
package ui;

import bean.Patient;
import bean.PatientFee;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.AbstractRobotTester;
import component.JCalendarPallete;
import component.JComboBoxPallete;
import component.JTextFieldPallete;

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
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import report.PatientBillingReport;

import service.util.WSPersistenceEntityManager;

/**
 * getBean, refreshRecord, deleteRecord and newRecord are not declared here, so they come from
 * AbstractPanel; this form supplies the widgets and data access they are given through the getters
 * below.
 */
public class PatientFeeForm extends AbstractPanel {

  private JLabel amountLabel;

  private JButton btnShowReport;

  private JCalendarPallete calEndDate;

  private JCalendarPallete calIncurDate;

  private JCalendarPallete calPayDate;

  private JCalendarPallete calStartDate;

  private JComboBoxPallete cboFee;

  private JComboBoxPallete cboPatient;

  private JCheckBox chkPaid;

  private JButton deleteButton;

  private JLabel descriptionLabel;

  /**
   * Modal, always-on-top dialog holding the report date range; report() opens it and its Show
   * Report button builds the report.
   */
  private JDialog dlgReport;

  /**
   * Obtained once in initComponents; both queries are created on it and getEntityManager hands out
   * this same instance.
   */
  private EntityManager entityManager;

  private JLabel feeCodeLabel;

  private JLabel incurDateLabel;

  private JLabel jLabel1;

  private JLabel jLabel2;

  private JLabel jLabel3;

  private JPanel jPanel1;

  private JPanel jPanel2;

  /**
   * Observable wrapper around the fee query's result, used as the element source of the table
   * binding so that changes made through it can reach the table.
   */
  private java.util.List<PatientFee> list;

  private JScrollPane masterScrollPane;

  private JTable masterTable;

  private JButton newButton;

  /**
   * Plain result list of all patients, used as the element source of cboPatient; unlike the fee
   * list, it is not wrapped as observable.
   */
  private java.util.List<Patient> patientList;

  private Query patientQuery;

  private JLabel payDateLabel;

  /**
   * Kept in a field so getMasterQuery can return it; it is executed once while the form is built.
   */
  private Query query;

  private JButton refreshButton;

  private JButton saveButton;

  private JTextFieldPallete txtAmount;

  private JTextFieldPallete txtDescription;

  /**
   * Collects the table, detail and patient bindings; its bind() is called as the final step of
   * initComponents, after every widget exists.
   */
  private BindingContext bindingContext;

  /**
   * Returns true unconditionally, so the report action is always offered for this form.
   */
  protected boolean isEnableReportButton() {
    return true;
  }

  /**
   * pack() runs before showing so the dialog takes the size of its range panel; because the dialog
   * is modal, setVisible blocks the caller until it is closed.
   */
  public void report() {
    dlgReport.pack();
    dlgReport.setVisible(true);
  }

  protected void runRobot(AbstractRobotTester robot) {
    super.runRobot(robot);
  }

  /**
   * Copies the patient id (as an int via getIntCode), the fee code string and both calendar dates
   * from the editors into the current bean, then lets super.saveRecord finish. Description, amount
   * and paid are not copied here and rely on their bindings to the selected element.
   */
  protected void saveRecord() {
    PatientFee fee = (PatientFee) getBean();
    fee.setPatientId(cboPatient.getIntCode());
    fee.setFeeCode(cboFee.getCode());
    fee.setIncurDate(calIncurDate.getDate());
    fee.setPayDate(calPayDate.getDate());
    super.saveRecord();
  }

  public PatientFeeForm() {
    initComponents();
  }

  /**
   * Order matters: the binding context and entity manager come first because both queries run
   * immediately. Widgets are then created, configured and laid out, and only at the end are all
   * registered bindings bound.
   */
  private void initComponents() {
    bindingContext = new BindingContext();
    entityManager = WSPersistenceEntityManager.getInstance();

    deleteButton = new JButton();
    newButton = new JButton();
    refreshButton = new JButton();
    saveButton = new JButton();
    query = entityManager.createQuery(
        "SELECT p FROM PatientFee p");
    // The query executes here, at construction time, so the table has rows as soon as the form is
    // shown.
    list = BindingCollections.observableList(query.getResultList());
    patientQuery = entityManager.createQuery(
        "SELECT p FROM Patient p");
    patientList = patientQuery.getResultList();

    dlgReport = new JDialog();
    jPanel2 = new JPanel();
    jLabel2 = new JLabel();
    calStartDate = new JCalendarPallete();
    jLabel3 = new JLabel();
    calEndDate = new JCalendarPallete();
    btnShowReport = new JButton();
    masterScrollPane = new JScrollPane();
    masterTable = new JTable();
    jPanel1 = new JPanel();
    feeCodeLabel = new JLabel();
    amountLabel = new JLabel();
    payDateLabel = new JLabel();
    incurDateLabel = new JLabel();
    descriptionLabel = new JLabel();
    cboFee = new JComboBoxPallete();
    txtDescription = new JTextFieldPallete();
    chkPaid = new JCheckBox();
    calIncurDate = new JCalendarPallete();
    calPayDate = new JCalendarPallete();
    txtAmount = new JTextFieldPallete();
    jLabel1 = new JLabel();
    cboPatient = new JComboBoxPallete();

    // One listener instance serves all five buttons; it tells them apart by comparing the event
    // source.
    FormListener formListener = new FormListener();

    deleteButton.setText("Delete");
    // The Delete button starts out disabled.
    deleteButton.setEnabled(false);
    deleteButton.addActionListener(formListener);

    newButton.setText("New");
    newButton.addActionListener(formListener);

    refreshButton.setText("Refresh");
    refreshButton.addActionListener(formListener);

    saveButton.setText("Save");
    saveButton.addActionListener(formListener);

    dlgReport.setTitle("Show Billing Report");
    dlgReport.setAlwaysOnTop(true);
    dlgReport.setLocationByPlatform(true);
    dlgReport.setModal(true);
    // GridLayout(1, 0) means one row with as many columns as needed, so the single range panel
    // fills the dialog.
    dlgReport.getContentPane()
      .setLayout(new GridLayout(1, 0));

    jPanel2.setBorder(BorderFactory.createTitledBorder("Report Range:"));
    jPanel2.setLayout(new GridBagLayout());

    jLabel2.setText("Start Date:");

    // Fresh constraints leave gridx and gridy at RELATIVE, so the two labels and two calendars
    // line up left to right in the first row.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
    jPanel2.add(jLabel2, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.ipadx = 9;
    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
    jPanel2.add(calStartDate, gridBagConstraints);

    jLabel3.setText("End Date:");

    gridBagConstraints = new GridBagConstraints();
    // The wider left inset of 19 separates the End Date label from the start calendar before it.
    gridBagConstraints.insets = new Insets(0, 19, 2, 0);
    jPanel2.add(jLabel3, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.ipadx = 9;
    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
    jPanel2.add(calEndDate, gridBagConstraints);

    btnShowReport.setText("Show Report");
    btnShowReport.addActionListener(formListener);

    // gridy 1 with gridwidth 4 puts the button on its own second row, spanning all four cells of
    // the row above.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 4;
    jPanel2.add(btnShowReport, gridBagConstraints);

    dlgReport.getContentPane().add(jPanel2);

    // Binds the fee list to the table's rows; each child binding below defines one column by index
    // and value class.
    Binding binding = new Binding(
        this.list, null, masterTable, "elements");

    // The column class tells JTable which renderer to use, for example Double for amounts, Date
    // for the two dates and Boolean for a check box in column 5.
    Binding childBinding = binding.addChildBinding("${patientName}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 0);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

    childBinding = binding.addChildBinding("${amount}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 1);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Double.class);

    childBinding = binding.addChildBinding("${feeCode}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 2);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

    childBinding = binding.addChildBinding("${payDate}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 3);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Date.class);

    childBinding = binding.addChildBinding("${incurDate}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 4);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Date.class);

    childBinding = binding.addChildBinding("${paid}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 5);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Boolean.class);

    // This binding is added to the context and also bound directly at once.
    bindingContext.addBinding(binding);
    binding.bind();

    masterScrollPane.setViewportView(masterTable);

    jPanel1.setLayout(new GridBagLayout());

    // In the detail panel, labels sit in columns 0 and 2 and editors in columns 1 and 3 across
    // rows 1 to 3, while the Paid check box takes column 4; the left inset of 13 on column-2
    // labels and the check box spaces the two pairs apart.
    feeCodeLabel.setText("Fee Code:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
    jPanel1.add(feeCodeLabel, gridBagConstraints);

    amountLabel.setText("Amount:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 13, 2, 0);
    jPanel1.add(amountLabel, gridBagConstraints);

    payDateLabel.setText("Pay Date:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
    jPanel1.add(payDateLabel, gridBagConstraints);

    incurDateLabel.setText("Incur Date:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 13, 2, 0);
    jPanel1.add(incurDateLabel, gridBagConstraints);

    descriptionLabel.setText("Description:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
    jPanel1.add(descriptionLabel, gridBagConstraints);

    // The fee codes are a fixed list of five strings; the table selection drives the combo through
    // its code property.
    cboFee.setModel(new DefaultComboBoxModel<>(new String[]{
          "CHECK UP","LAB TEST","ADMISSION","ROOM","APPOINTMENT"
        }));
    // Each such binding follows the table selection: when another row is selected, the editor
    // shows that row's property, here feeCode.
    bindingContext.addBinding(masterTable, "${selectedElement.feeCode}", cboFee, "code");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
    jPanel1.add(cboFee, gridBagConstraints);

    bindingContext.addBinding(masterTable, "${selectedElement.description}", txtDescription, "text");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    // gridwidth 4 lets the description field stretch across columns 1 to 4 under both field pairs.
    gridBagConstraints.gridwidth = 4;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
    jPanel1.add(txtDescription, gridBagConstraints);

    chkPaid.setText("Paid");
    chkPaid.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkPaid.setMargin(new Insets(0, 0, 0, 0));
    // The check box's selected state follows the paid flag of the selected row.
    bindingContext.addBinding(masterTable, "${selectedElement.paid}", chkPaid, "selected");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 13, 2, 0);
    jPanel1.add(chkPaid, gridBagConstraints);

    bindingContext.addBinding(masterTable, "${selectedElement.incurDate}", calIncurDate, "date");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.ipadx = 12;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
    jPanel1.add(calIncurDate, gridBagConstraints);

    bindingContext.addBinding(masterTable, "${selectedElement.payDate}", calPayDate, "date");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.ipadx = 12;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
    jPanel1.add(calPayDate, gridBagConstraints);

    // The amount reaches the text field through its text property; saveRecord does not copy it
    // back, so it depends on this binding.
    bindingContext.addBinding(masterTable, "${selectedElement.amount}", txtAmount, "text");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
    jPanel1.add(txtAmount, gridBagConstraints);

    jLabel1.setText("Patient:");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
    jPanel1.add(jLabel1, gridBagConstraints);

    // The binding variable is reused for the patient combo, whose items come from patientList and
    // are displayed through each patient's comboDisplay property.
    binding = new Binding(this.patientList, null, cboPatient, "elements");
    binding.addChildBinding("${comboDisplay}", null);
    bindingContext.addBinding(binding);
    // The selected row's patientId drives cboPatient's code property, the same value saveRecord
    // reads back with getIntCode.
    bindingContext.addBinding(masterTable, "${selectedElement.patientId}", cboPatient, "code");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = 4;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 2, 2, 0);
    jPanel1.add(cboPatient, gridBagConstraints);

    // Both the table and the detail panel stretch horizontally from a preferred width of 503;
    // vertically the table takes any extra height, while the detail panel stays at its preferred
    // height.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE)
          .add(GroupLayout.TRAILING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );
    // Binds every binding registered in the context; it runs last so that all widgets and the
    // layout already exist.
    bindingContext.bind();
  }

  private class FormListener implements ActionListener {

    FormListener() {
    }

    public void actionPerformed(ActionEvent evt) {
      // Sources are compared by identity against the form's own button fields; events from any
      // other source are ignored.
      if (evt.getSource() == PatientFeeForm.this.deleteButton) {
        deleteButtonActionPerformed(evt);
      }
      else if (evt.getSource() == PatientFeeForm.this.newButton) {
        newButtonActionPerformed(evt);
      }
      else if (evt.getSource() == PatientFeeForm.this.refreshButton) {
        refreshButtonActionPerformed(evt);
      }
      else if (evt.getSource() == PatientFeeForm.this.saveButton) {
        saveButtonActionPerformed(evt);
      }
      else if (evt.getSource() == PatientFeeForm.this.btnShowReport) {
        PatientFeeForm.this.btnShowReportActionPerformed(evt);
      }
    }
  }

  /**
   * Each click creates a new report, takes the start and end dates straight from the two calendars
   * and shows it; the dates are not checked against each other here.
   */
  private void btnShowReportActionPerformed(ActionEvent evt) {
    PatientBillingReport report = new PatientBillingReport();
    report.setStartDate(calStartDate.getDate());
    report.setEndDate(calEndDate.getDate());
    report.showReport();
  }

  /**
   * Each handler below only forwards to the matching record operation, keeping FormListener a
   * plain dispatcher.
   */
  private void refreshButtonActionPerformed(ActionEvent evt) {
    refreshRecord();
  }

  private void deleteButtonActionPerformed(ActionEvent evt) {
    deleteRecord();
  }

  private void newButtonActionPerformed(ActionEvent evt) {
    newRecord();
  }

  private void saveButtonActionPerformed(ActionEvent evt) {
    saveRecord();
  }

  /**
   * Standalone launch: the frame is built on the event dispatch thread through invokeLater, and
   * EXIT_ON_CLOSE ends the JVM when the window closes.
   */
  public static void main(String args[]) {
    java.awt.EventQueue.invokeLater(new Runnable() {

      public void run() {
        JFrame frame = new JFrame();
        frame.setContentPane(new PatientFeeForm());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
      }
    });
  }

  public String getTitle() {
    return "Patient Fee";
  }

  public JTable getMasterTable() {
    return masterTable;
  }

  /**
   * Returns the same observable list that backs the table, not a copy.
   */
  public java.util.List getMasterList() {
    return list;
  }

  public EntityManager getEntityManager() {
    return entityManager;
  }

  public Query getMasterQuery() {
    return query;
  }

  /**
   * Names PatientFee as the bean class this form edits, matching the cast in saveRecord.
   */
  public Class getBeanClass() {
    return PatientFee.class;
  }
}
