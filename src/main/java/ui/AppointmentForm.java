/*
 * Builds a Swing panel for entering appointments and for browsing them by patient or by physician,
 * backed by JPA queries through one shared EntityManager. initComponents runs every query once,
 * wraps most results as observable lists, and binds them to tables and combo boxes. The editor
 * fields follow the master table's selected row through a single BindingContext, which is bound
 * only after every component and list exists. One FormListener routes each button click to a
 * handler by comparing the event source. Saving copies the editor fields onto the current bean
 * and, for an appointment with no id yet, persists a PatientFee before the inherited save runs;
 * the search tabs refill their lists with a filtered query.
 */
package ui;

import bean.Appointment;
import bean.Patient;
import bean.PatientFee;
import bean.Person;
import bean.Physician;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.AbstractRobotTester;
import component.ButtonManagerPallete;
import component.FormValidator;
import component.JCalendarPallete;
import component.JComboBoxPallete;
import component.JLinkLabelPallete;
import component.JTextFieldPallete;
import component.ReadonlyTable;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.List;

import javax.beans.binding.Binding;
import javax.beans.binding.BindingContext;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import report.AppointmentReport;

import service.util.WSPersistenceEntityManager;

import util.DBClient;

/**
 * The Appointments form is used to record appointments with physicians. An
 * appointment type (check up, immunization, emergency, or consultation) is
 * entered followed by the patient, physician, appointment date, and
 * appointment reason.
 * <br/>
 * Patient and Physician labels are hyperlink pallete controls that navigate to
 * the respective forms.
 * <br/>
 * The Patient Appointment tab lists the appointments of the patient selected
 * in its combo box. The Physician Appointment tab does the same for the
 * selected physician; there appointment date, patient name, appointment type,
 * and reason will be shown.
 */
public class AppointmentForm extends AbstractPanel
{

  /**
   * Master list holding every Appointment returned by query. It is wrapped as observable so the
   * master table binding follows insertions and removals, and getMasterList hands this same object
   * to the base class.
   */
  private List<Appointment> list;
  /**
   * The unfiltered appointment query that filled list; getMasterQuery returns it.
   */
  private Query query;
  /**
   * Wired in initComponents to the four editor buttons, to the validator, to the master table and
   * to four inputs passed as disable-on-refresh controls.
   */
  private ButtonManagerPallete buttonManagerPallete1;
  private FormValidator formValidator1;
  private JButton btnSearchPatientAppointment;
  private JButton btnSearchPhysicianAppointment;
  private JButton btnShowReport;
  private JButton deleteButton;
  private JButton newButton;
  private JButton refreshButton;
  private JButton saveButton;
  /**
   * calStartDate and calEndDate live only in the report dialog and give the report range;
   * calFromDate is the appointment date editor that saveRecord reads.
   */
  private JCalendarPallete calEndDate;
  private JCalendarPallete calFromDate;
  private JCalendarPallete calStartDate;
  /**
   * cboAppointment holds the appointment type. cboPatient and cboPhysician hold ids that are read
   * back with getIntCode.
   */
  private JComboBoxPallete cboAppointment;
  private JComboBoxPallete cboPatient;
  private JComboBoxPallete cboPhysician;
  /**
   * The two search combos feed the ids used by the patient and physician search handlers.
   */
  private JComboBoxPallete cboSearchPatientAppointment;
  private JComboBoxPallete cboSearchPhysicianAppointment;
  /**
   * Modal dialog holding the report date range and the Show Report button; report() packs and
   * shows it.
   */
  private JDialog dlgReport;
  private JLabel appointmentTypeLabel;
  private JLabel fromDateLabel;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel reasonLabel;
  private JLinkLabelPallete jLinkLabelPallete1;
  private JLinkLabelPallete jLinkLabelPallete2;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JScrollPane masterScrollPane;
  private JTabbedPane masterTab;
  private JTable masterTable;
  private JTable tblPatientAppointment;
  private JTable tblPhysicianAppointment;
  private JTextFieldPallete txtReason;

  /**
   * Obtained once from WSPersistenceEntityManager.getInstance and used for every query in this
   * form; getEntityManager exposes it.
   */
  private EntityManager entityManager;
  /**
   * Patients and physicians are both Person rows, told apart by the personType filter in their
   * queries.
   */
  private Query patientQuery;
  private List<Patient> patientList;
  private Query physicianQuery;
  private List<Physician> physicianList;
  /**
   * Both search lists start out holding every appointment. A search button replaces their contents
   * in place, so they must stay the same list objects that the tab tables are bound to.
   */
  private Query patientAppointmentQuery;
  private List<Appointment> patientAppointmentList;
  private Query physicianAppointmentQuery;
  private List<Appointment> physicianAppointmentList;
  private Query personQuery;
  private List<Person> personList;
  private Appointment appointment1;
  
  /**
   * Collects every binding built in initComponents. The three table bindings are also bound one by
   * one as they are made; the rest wait for the final bindingContext.bind.
   */
  private BindingContext bindingContext;

  /** Simulates user input by saving a series of sample appointments.
   */
  @Override
  protected void runRobot(AbstractRobotTester robot)
  {
    // The base class prepares the robot first, then five sample appointments are entered.
    // Appointment and patient codes run from 1 to 5, physician codes alternate between 1 and 2,
    // and every date is the current time.
    super.runRobot(robot);
    saveRecord(robot , "1", "1", "1",  new Date(),  "test 1");
    saveRecord(robot , "2", "2", "2",  new Date(),  "test 2");
    saveRecord(robot , "3", "3", "1",  new Date(),  "test 3");
    saveRecord(robot , "4", "4", "2",  new Date(),  "test 4");
    saveRecord(robot , "5", "5", "1",  new Date(),  "test 5");
  }

  
  /** Simulates user input. Each field in the form is addressed and a value
   * for the field input is provided. To enter the value, the corresponding
   * implementation of JComponent used in the form or some API for the
   * implementation has to be used.
   */
  private void saveRecord( AbstractRobotTester robot , 
                           String appointment , 
                           String patient , 
                           String physician ,
                           Date calDate , 
                           String reason  )
  {
    // Clicks the inherited new button first, so the values below go into a newly started record;
    // the inherited save button at the end completes it.
    robot.clickButton(mainNewButton);
    // Combo boxes are set by code rather than by display text, which is the same code property the
    // selected-row bindings and saveRecord use.
    robot.setCode( cboAppointment , appointment);
    robot.setCode( cboPatient , patient);
    robot.setCode( cboPhysician , physician);
    // The date goes into calFromDate, the control that saveRecord reads as the appointment date.
    robot.setDate( calFromDate , calDate ); 
    robot.typeText( txtReason , reason );
    robot.clickButton(mainSaveButton);
  }

  /**
   * Add a patient fee to the appointment when the appointment is new.
   */
  @Override
  protected void saveRecord()
  {
    // The current bean is the Appointment being edited. Its date, type, patient and physician are
    // overwritten from the controls here, before anything is persisted, so the fee below sees the
    // chosen patient and date.
    Appointment appointment = (Appointment)getBean();
    appointment.setAppointmentDate(calFromDate.getDate());
    appointment.setAppointmentType(cboAppointment.getCode());
    appointment.setPatientId(cboPatient.getIntCode());
    appointment.setPhysicianId(cboPhysician.getIntCode());

    // A null or zero id marks an appointment that is not stored yet, so a fee is created only for
    // a new appointment. Example: a first save with id 0 creates one fee, while saving a row whose
    // id is 12 skips this block and adds no second fee.
    if ( appointment.getAppointmentId() == null
      || appointment.getAppointmentId()==0 )
    {
      // The fee carries the patient id and the appointment date, a 0.0 amount, APPOINTMENT in both
      // text fields, the current time and false. It is persisted by its own DBClient call, ahead
      // of the appointment itself.
      DBClient.persistBean( new PatientFee( 0 , appointment.getPatientId() ,
        appointment.getAppointmentDate() , 0.0 , "APPOINTMENT" , "APPOINTMENT" ,
        new Date() , false ));
    }

    // Hands the filled bean to the base class, which does the appointment save itself.
    super.saveRecord();
  }
  
  /** Creates the form that is used to enter the
   * information that describes everything about the appointment.
   */
  public AppointmentForm()
  {
    // All setup, including the database queries, runs here, so constructing the form requires the
    // persistence layer to be reachable.
    initComponents();
  }

  /** This method is used to create the form components including the
   * bindings and initialization of the data manipulation code.
   */
  private void initComponents()
  {
        
    // Created first because every binding below registers with it.
    bindingContext = new BindingContext();
    entityManager = WSPersistenceEntityManager.getInstance();
    query = entityManager.createQuery("SELECT a FROM Appointment a");
    // getResultList runs the query at once. The wrapper lets the master table binding react when
    // records are added or removed.
    list = BindingCollections.observableList( query.getResultList() );
    buttonManagerPallete1 = new ButtonManagerPallete();
    formValidator1 = new FormValidator();
    // Only persons whose personType is PATIENT are loaded; the result feeds cboPatient and the
    // patient search combo.
    patientQuery = entityManager.createQuery("SELECT p FROM Person p WHERE p.personType='PATIENT'");
    patientList = BindingCollections.observableList( patientQuery.getResultList() );

    // Physicians feed both cboPhysician and the physician search combo below.
    physicianQuery = entityManager.createQuery("SELECT p FROM Person p WHERE p.personType='PHYSICIAN'");
    physicianList = physicianQuery.getResultList();    
    // The tab lists use their own query objects, each unfiltered at start, so the tab tables show
    // all appointments until a search is run.
    patientAppointmentQuery = entityManager.createQuery("SELECT a FROM Appointment a");
    patientAppointmentList = BindingCollections.observableList( patientAppointmentQuery.getResultList() );
    physicianAppointmentQuery = entityManager.createQuery("SELECT a FROM Appointment a");
    physicianAppointmentList = BindingCollections.observableList( physicianAppointmentQuery.getResultList() );
    appointment1 = new Appointment();
    personQuery = entityManager.createQuery("SELECT p FROM Person p");
    personList = personQuery.getResultList();
    // Every component is constructed before any is configured, because the link labels and
    // bindings below refer to controls created later in this list, such as cboPatient.
    dlgReport = new javax.swing.JDialog();
    jPanel7 = new javax.swing.JPanel();
    jLabel3 = new javax.swing.JLabel();
    calStartDate = new JCalendarPallete();
    jLabel4 = new javax.swing.JLabel();
    calEndDate = new JCalendarPallete();
    btnShowReport = new javax.swing.JButton();
    masterTab = new javax.swing.JTabbedPane();
    jPanel3 = new javax.swing.JPanel();
    masterScrollPane = new javax.swing.JScrollPane();
    masterTable = new ReadonlyTable();
    jPanel4 = new javax.swing.JPanel();
    jPanel1 = new javax.swing.JPanel();
    appointmentTypeLabel = new javax.swing.JLabel();
    fromDateLabel = new javax.swing.JLabel();
    reasonLabel = new javax.swing.JLabel();
    jLinkLabelPallete1 = new JLinkLabelPallete();
    jLinkLabelPallete2 = new JLinkLabelPallete();
    cboAppointment = new JComboBoxPallete();
    cboPatient = new JComboBoxPallete();
    cboPhysician = new JComboBoxPallete();
    calFromDate = new JCalendarPallete();
    txtReason = new JTextFieldPallete();
    jPanel2 = new javax.swing.JPanel();
    newButton = new javax.swing.JButton();
    deleteButton = new javax.swing.JButton();
    refreshButton = new javax.swing.JButton();
    saveButton = new javax.swing.JButton();
    jPanel5 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    btnSearchPatientAppointment = new javax.swing.JButton();
    jScrollPane1 = new javax.swing.JScrollPane();
    tblPatientAppointment = new ReadonlyTable();
    cboSearchPatientAppointment = new JComboBoxPallete();
    jPanel6 = new javax.swing.JPanel();
    jLabel2 = new javax.swing.JLabel();
    btnSearchPhysicianAppointment = new javax.swing.JButton();
    jScrollPane2 = new javax.swing.JScrollPane();
    tblPhysicianAppointment = new ReadonlyTable();
    cboSearchPhysicianAppointment = new JComboBoxPallete();

    // One listener instance serves every button here and tells them apart by event source.
    FormListener formListener = new FormListener();

    // The manager receives the editor buttons and the validator. The four inputs given as
    // disable-on-refresh are the date, type, patient and physician controls; txtReason is not
    // among them.
    buttonManagerPallete1.setBtnDelete(deleteButton);
    buttonManagerPallete1.setBtnNew(newButton);
    buttonManagerPallete1.setBtnRefresh(refreshButton);
    buttonManagerPallete1.setBtnSave(saveButton);
    buttonManagerPallete1.setDisableOnRefresh1(calFromDate);
    buttonManagerPallete1.setDisableOnRefresh2(cboAppointment);
    buttonManagerPallete1.setDisableOnRefresh3(cboPatient);
    buttonManagerPallete1.setDisableOnRefresh4(cboPhysician);
    buttonManagerPallete1.setFormValidator(formValidator1);
    buttonManagerPallete1.setHideDeleteButton(true);
    buttonManagerPallete1.setHideNewButton(true);
    buttonManagerPallete1.setHideRefreshButton(true);
    buttonManagerPallete1.setHideSaveButton(true);
    // Linked to masterTable, the same table whose selected row drives the editor fields.
    buttonManagerPallete1.setMasterTable(masterTable);

    // Modal, so the setVisible call in report() blocks until the dialog closes. The dialog holds
    // only the start and end dates and the show button.
    dlgReport.setTitle("Show Billing Report");
    dlgReport.setAlwaysOnTop(true);
    dlgReport.setLocationByPlatform(true);
    dlgReport.setModal(true);
    // A GridLayout made without arguments has one cell, and jPanel7 fills it.
    dlgReport.getContentPane().setLayout(new java.awt.GridLayout());

    jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder("Report Range:"));
    jPanel7.setLayout(new java.awt.GridBagLayout());

    jLabel3.setText("Start Date:");
    // Each component gets a fresh GridBagConstraints. With gridx left at its relative default,
    // each control lands to the right of the previous one on row 0.
    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.insets = new java.awt.Insets(0, 2, 2, 0);
    jPanel7.add(jLabel3, gridBagConstraints);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.ipadx = 9;
    gridBagConstraints.insets = new java.awt.Insets(0, 2, 2, 0);
    jPanel7.add(calStartDate, gridBagConstraints);

    jLabel4.setText("End Date:");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.insets = new java.awt.Insets(0, 19, 2, 0);
    jPanel7.add(jLabel4, gridBagConstraints);
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.ipadx = 9;
    gridBagConstraints.insets = new java.awt.Insets(0, 2, 2, 0);
    jPanel7.add(calEndDate, gridBagConstraints);

    btnShowReport.setText("Show Report");
    btnShowReport.addActionListener(formListener);
    // gridy 1 with a width of 4 places the button alone on a second row, spanning the two labels
    // and two calendars above it.
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 4;
    jPanel7.add(btnShowReport, gridBagConstraints);

    dlgReport.getContentPane().add(jPanel7);

    // Column dragging is off, so the column positions stay the ones set by the COLUMN parameters
    // below.
    masterTable.getTableHeader().setReorderingAllowed(false);

    // Each Appointment in list becomes one row, and each child binding picks the property for one
    // column index: patient name, physician name, type, date. COLUMN_CLASS tells the table each
    // value's type; Date for column 3 lets the table render a date instead of plain text.
    Binding binding = new Binding(list, null, masterTable, "elements");
    Binding childBinding = binding.addChildBinding("${patientName}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 0);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
    childBinding = binding.addChildBinding("${physicianName}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 1);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
    childBinding = binding.addChildBinding("${appointmentType}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 2);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
    childBinding = binding.addChildBinding("${appointmentDate}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 3);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.util.Date.class);
    // Bound immediately, unlike the editor bindings, which wait for bindingContext.bind at the
    // end.
    bindingContext.addBinding(binding);
    binding.bind();

    masterScrollPane.setViewportView(masterTable);

    jPanel4.setLayout(new java.awt.GridBagLayout());

    appointmentTypeLabel.setText("Appointment Type:");

    fromDateLabel.setText("Appointment Date:");

    reasonLabel.setText("Reason:");

    // The two link labels are tied to cboPatient and cboPhysician and to the panel names
    // PatientForm and PhysicianForm.
    jLinkLabelPallete1.setText("Patient:");
    jLinkLabelPallete1.setLinkFor(cboPatient);
    jLinkLabelPallete1.setLinkPanel("PatientForm");
    jLinkLabelPallete1.setTitle("Patient");

    jLinkLabelPallete2.setText("Physician:");
    jLinkLabelPallete2.setLinkFor(cboPhysician);
    jLinkLabelPallete2.setLinkPanel("PhysicianForm");
    jLinkLabelPallete2.setTitle("Physician");

    // The combo offers four type names. Its code property is synced with the selected row's
    // appointmentType, the same property saveRecord writes back.
    cboAppointment.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Check Up", "Immunization", "Emergency", "Consultation" }));
    cboAppointment.setMandatory(true);
    // Every editor field follows masterTable through a selectedElement path, so selecting a row
    // loads that appointment's values into the editors.
    bindingContext.addBinding(masterTable, "${selectedElement.appointmentType}", cboAppointment, "code");

    // The patient combo receives patientList directly through setList and also through an elements
    // binding that shows each Person's comboDisplay. Its code follows the row's patientId, which
    // saveRecord reads back with getIntCode.
    cboPatient.setList(patientList);
    cboPatient.setMandatory(true);
    binding = new Binding(patientList, null, cboPatient, "elements");
    binding.addChildBinding("${comboDisplay}", null);
    bindingContext.addBinding(binding);
    bindingContext.addBinding(masterTable, "${selectedElement.patientId}", cboPatient, "code");

    // Same arrangement as the patient combo, using physicianList and the row's physicianId.
    cboPhysician.setList(physicianList);
    cboPhysician.setMandatory(true);
    binding = new Binding(physicianList, null, cboPhysician, "elements");
    binding.addChildBinding("${comboDisplay}", null);
    bindingContext.addBinding(binding);
    bindingContext.addBinding(masterTable, "${selectedElement.physicianId}", cboPhysician, "code");

    // The date editor follows the selected row's appointmentDate; saveRecord copies it back
    // through calFromDate.getDate.
    bindingContext.addBinding(masterTable, "${selectedElement.appointmentDate}", calFromDate, "date");

    // Reason is mandatory, like the type, patient and physician, and setMaxColumns is given 150.
    txtReason.setMandatory(true);
    txtReason.setMaxColumns(150);
    bindingContext.addBinding(masterTable, "${selectedElement.reason}", txtReason, "text");

    newButton.setText("New");
    newButton.addActionListener(formListener);
    jPanel2.add(newButton);

    deleteButton.setText("Delete");
    // Delete starts disabled. Besides the listener, the only other holder of this button is
    // buttonManagerPallete1.
    deleteButton.setEnabled(false);
    deleteButton.addActionListener(formListener);
    jPanel2.add(deleteButton);

    refreshButton.setText("Refresh");
    refreshButton.addActionListener(formListener);
    jPanel2.add(refreshButton);

    saveButton.setText("Save");
    saveButton.addActionListener(formListener);
    jPanel2.add(saveButton);

    // Horizontally, each row is its own sequential group: a 1-pixel gap, the label, a fixed gap
    // that differs per row, then the control at a fixed preferred width. The button panel is
    // indented 78 pixels.
    org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .add(1, 1, 1)
        .add(appointmentTypeLabel)
        .add(5, 5, 5)
        .add(cboAppointment, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 252, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .add(jPanel1Layout.createSequentialGroup()
        .add(1, 1, 1)
        .add(jLinkLabelPallete1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(59, 59, 59)
        .add(cboPatient, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 327, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .add(jPanel1Layout.createSequentialGroup()
        .add(1, 1, 1)
        .add(jLinkLabelPallete2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(49, 49, 49)
        .add(cboPhysician, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 327, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .add(jPanel1Layout.createSequentialGroup()
        .add(1, 1, 1)
        .add(fromDateLabel)
        .add(6, 6, 6)
        .add(calFromDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 182, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .add(jPanel1Layout.createSequentialGroup()
        .add(1, 1, 1)
        .add(reasonLabel)
        .add(57, 57, 57)
        .add(txtReason, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 328, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .add(jPanel1Layout.createSequentialGroup()
        .add(78, 78, 78)
        .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );
    // Vertically, each label shares a parallel group with its control and is pushed down a few
    // pixels inside it; rows are separated by 3-pixel gaps.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jPanel1Layout.createSequentialGroup()
            .add(5, 5, 5)
            .add(appointmentTypeLabel))
          .add(jPanel1Layout.createSequentialGroup()
            .add(1, 1, 1)
            .add(cboAppointment, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jPanel1Layout.createSequentialGroup()
            .add(4, 4, 4)
            .add(jLinkLabelPallete1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
          .add(cboPatient, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .add(3, 3, 3)
        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jPanel1Layout.createSequentialGroup()
            .add(4, 4, 4)
            .add(jLinkLabelPallete2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
          .add(cboPhysician, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .add(3, 3, 3)
        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jPanel1Layout.createSequentialGroup()
            .add(4, 4, 4)
            .add(fromDateLabel))
          .add(calFromDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .add(3, 3, 3)
        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jPanel1Layout.createSequentialGroup()
            .add(3, 3, 3)
            .add(reasonLabel))
          .add(txtReason, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .add(3, 3, 3)
        .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );
    // With default GridBagConstraints and no weights, jPanel1 sits centered inside jPanel4 at its
    // preferred size.
    jPanel4.add(jPanel1, new java.awt.GridBagConstraints());

    // The master table sits on top and the editor panel below, both stretched to the same width;
    // the flexible 29-pixel gap between them absorbs extra height.
    org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 674, Short.MAX_VALUE)
          .add(org.jdesktop.layout.GroupLayout.TRAILING, masterScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 674, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .add(masterScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 310, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 29, Short.MAX_VALUE)
        .add(jPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 176, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(35, 35, 35))
    );

    // Tabs are added in index order: the editor is 0, the patient search 1 and the physician
    // search 2.
    masterTab.addTab("New Appointment", jPanel3);

    jLabel1.setText("Patient:");

    btnSearchPatientAppointment.setText("Show Patient Appointments");
    btnSearchPatientAppointment.addActionListener(formListener);

    tblPatientAppointment.getTableHeader().setReorderingAllowed(false);

    // Patient tab columns are type, physician, date and reason. The patient is left out because a
    // search fills this list with one patient's appointments.
    binding = new Binding(patientAppointmentList, null, tblPatientAppointment, "elements");
    childBinding = binding.addChildBinding("${appointmentType}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 0);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
    childBinding = binding.addChildBinding("${physicianName}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 1);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
    childBinding = binding.addChildBinding("${appointmentDate}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 2);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.util.Date.class);
    childBinding = binding.addChildBinding("${reason}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 3);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
    bindingContext.addBinding(binding);
    binding.bind();
    jScrollPane1.setViewportView(tblPatientAppointment);

    // Shares patientList with cboPatient but displays lastName, firstName. The search handler
    // reads its id with getIntCode.
    cboSearchPatientAppointment.setList(patientList);
    binding = new Binding(patientList, null, cboSearchPatientAppointment, "elements");
    binding.addChildBinding("${lastName}, ${firstName}", null);
    bindingContext.addBinding(binding);

    // The search row (label, 400-pixel combo, button) is aligned on the baseline above a table
    // that takes the remaining space.
    org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel5Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 674, Short.MAX_VALUE)
          .add(jPanel5Layout.createSequentialGroup()
            .add(jLabel1)
            .add(18, 18, 18)
            .add(cboSearchPatientAppointment, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 400, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(18, 18, 18)
            .add(btnSearchPatientAppointment)))
        .addContainerGap())
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel5Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(jLabel1)
          .add(btnSearchPatientAppointment)
          .add(cboSearchPatientAppointment, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
        .addContainerGap())
    );

    masterTab.addTab("Patient Appointment", jPanel5);

    jLabel2.setText("Physician:");

    btnSearchPhysicianAppointment.setText("Show Physician Appointments");
    btnSearchPhysicianAppointment.addActionListener(formListener);

    tblPhysicianAppointment.getTableHeader().setReorderingAllowed(false);

    // Physician tab columns are date, patient, type and reason; the physician is left out because
    // the list is filtered to one physician.
    binding = new Binding(physicianAppointmentList, null, tblPhysicianAppointment, "elements");
    childBinding = binding.addChildBinding("${appointmentDate}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 0);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.util.Date.class);
    childBinding = binding.addChildBinding("${patientName}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 1);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
    childBinding = binding.addChildBinding("${appointmentType}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 2);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
    childBinding = binding.addChildBinding("${reason}", null);
    childBinding.putParameter(ParameterKeys.COLUMN, 3);
    childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
    bindingContext.addBinding(binding);
    binding.bind();
    jScrollPane2.setViewportView(tblPhysicianAppointment);

    // Shares physicianList with cboPhysician and displays lastName, firstName; its id drives the
    // physician search.
    cboSearchPhysicianAppointment.setList(physicianList);
    binding = new Binding(physicianList, null, cboSearchPhysicianAppointment, "elements");
    binding.addChildBinding("${lastName}, ${firstName}", null);
    bindingContext.addBinding(binding);

    // Same arrangement as the patient tab: a baseline-aligned search row over a growable table.
    org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jPanel6Layout.createSequentialGroup()
            .add(jLabel2)
            .add(18, 18, 18)
            .add(cboSearchPhysicianAppointment, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 400, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(18, 18, 18)
            .add(btnSearchPhysicianAppointment))
          .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 674, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
          .add(jLabel2)
          .add(btnSearchPhysicianAppointment)
          .add(cboSearchPhysicianAppointment, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
        .addContainerGap())
    );

    masterTab.addTab("Physician Appointment", jPanel6);

    // The tabbed pane fills the panel's width with container gaps on both sides and keeps a
    // preferred height of 589.
    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(masterTab, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 699, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(masterTab, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 589, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(33, Short.MAX_VALUE))
    );

    // Binds the context's bindings, including every selectedElement editor binding. It must come
    // after all components and lists they refer to have been created and configured.
    bindingContext.bind();

    }

  /**
   * Compares the event source against each button by identity and calls the matching handler; a
   * source not listed here is ignored.
   */
  private class FormListener implements java.awt.event.ActionListener
    {
        FormListener() {}
        public void actionPerformed( ActionEvent evt) 
    {
      if (evt.getSource() == newButton)
      {
        AppointmentForm.this.newButtonActionPerformed(evt);
      }
      else if (evt.getSource() == deleteButton)
      {
        AppointmentForm.this.deleteButtonActionPerformed(evt);
      }
      else if (evt.getSource() == refreshButton)
      {
        AppointmentForm.this.refreshButtonActionPerformed(evt);
      }
      else if (evt.getSource() == saveButton)
      {
        AppointmentForm.this.saveButtonActionPerformed(evt);
      }
      else if (evt.getSource() == btnSearchPatientAppointment)
      {
        AppointmentForm.this.btnSearchPatientAppointmentActionPerformed(evt);
      }
      else if (evt.getSource() == btnSearchPhysicianAppointment)
      {
        AppointmentForm.this.btnSearchPhysicianAppointmentActionPerformed(evt);
      }
      else if (evt.getSource() == btnShowReport)
      {
        AppointmentForm.this.btnShowReportActionPerformed(evt);
      }
    }
  }

    /**
     * A new AppointmentReport is made on each click, so no range carries over between clicks. The
     * dates are read from the calendars at click time.
     */
    private void btnShowReportActionPerformed(ActionEvent evt) {
        AppointmentReport report1 = new AppointmentReport();
        report1.setStartDate(calStartDate.getDate());
        report1.setEndDate(calEndDate.getDate());
        report1.showReport();
    }

    /**
     * Reads the selected physician's numeric id and refills physicianAppointmentList in place; the
     * tab table follows because it is bound to that same list object. Example: id 2 gives the
     * query ending in a.physicianId = 2.
     */
    private void btnSearchPhysicianAppointmentActionPerformed(ActionEvent evt) 
    {
        int physicianId = cboSearchPhysicianAppointment.getIntCode();
        String sql = "SELECT a FROM Appointment a WHERE a.physicianId = "
        					+ physicianId;
        DBClient.updateRecordList(sql, physicianAppointmentList);
    }

    /**
     * Same steps for patients. Example: patient id 3 yields the query ending in a.patientId =3,
     * and tblPatientAppointment shows only that patient's appointments.
     */
    private void btnSearchPatientAppointmentActionPerformed(ActionEvent evt) 
    {
        int patientId = cboSearchPatientAppointment.getIntCode();
        String sql = "SELECT a FROM Appointment a WHERE a.patientId ="
        					+ patientId;
       DBClient.updateRecordList(sql, patientAppointmentList);
    }

    /**
     * These four handlers only forward to the inherited record operations. The save button
     * therefore lands in the overriding saveRecord above, so the fee logic applies to clicks as
     * well as to the robot.
     */
    private void refreshButtonActionPerformed(ActionEvent evt)
    {
    refreshRecord();
    }

    private void deleteButtonActionPerformed(ActionEvent evt)
    {
    deleteRecord();
    }

    private void newButtonActionPerformed(ActionEvent evt)
    {
    newRecord();
    }

    private void saveButtonActionPerformed(ActionEvent evt)
    {
    saveRecord();
    }
  
  /**
   * Create the AppointmentForm in an application frame.
   */
  public static void main( String args[] )
  {
    // Builds and shows the form on the event dispatch thread in a frame that exits the VM on
    // close. The constructor still runs every query, so the persistence setup must be available.
    EventQueue.invokeLater(new Runnable()
    {
      public void run()
      {
        JFrame frame = new JFrame();
        frame.setContentPane(new AppointmentForm());
        frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
      }
    });
  }
  
  public String getTitle()
  {
    return "Appointments";
  }

  /**
   * These accessors give the base class the master table, list, EntityManager, query and bean
   * class. Each returns the field that initComponents assigned.
   */
  public JTable getMasterTable()
  {
    return masterTable;
  }

  public List getMasterList()
  {
    return list;
  }
  
  public EntityManager getEntityManager()
  {
    return entityManager;
  }

  public Query getMasterQuery()
  {
    return query;
  }

  public Class getBeanClass() 
  {
    return Appointment.class;
  }
  
  /**
   * Returns true unconditionally for this form.
   */
  @Override
  protected boolean isEnableReportButton()
  {
    return true;
  }
  
  @Override
  public void report()
  {
    // Packs the range dialog before showing it. Because it is modal, this call returns only after
    // the dialog closes; the report itself is produced by the Show Report button inside.
    dlgReport.pack();
    dlgReport.setVisible(true);
  }
}
