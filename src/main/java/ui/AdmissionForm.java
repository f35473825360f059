/*
 * A two-tab Swing panel for hospital admissions, backed by JPA queries and Beans Binding.
 * initComponents loads admissions, rooms, patients and physicians through one EntityManager. It
 * binds one admission list to the master table and the selected row's properties to the edit
 * controls, and binds a second admission list to the releasing table. FormListener sends every
 * button and combo event to a private handler. Saving a new admission persists two PatientFee rows
 * before the inherited save runs. Releasing stamps a release number and date on the selected
 * unreleased admission. All addBinding calls must come before the final bindingContext.bind().
 */
package ui;

import bean.Admission;
import bean.Patient;
import bean.PatientFee;
import bean.Physician;
import bean.Room;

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

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import service.util.WSPersistenceEntityManager;

import util.DBClient;
import util.PanelUtil;

public class AdmissionForm extends AbstractPanel {
    private JLabel admissionDateLabel;
    private JLabel admissionFeeLabel;
    /**
     * Feeds only the releasing table; it is loaded by admissionQuery and is not the list returned
     * by getMasterList.
     */
    private List<Admission> admissionList;
    private JLabel admissionNumberLabel;
    private Query admissionQuery;
    private JLabel amountDepositLabel;
    private JButton btnReleasePatient;
    private ButtonManagerPallete buttonManagerPallete1;
    private JCalendarPallete calAdmissionDate;
    private JComboBoxPallete cboPatientId;
    private JComboBoxPallete cboPhysicianId;
    private JComboBoxPallete cboRoom;
    private JButton deleteButton;
    private EntityManager entityManager;
    private FormValidator formValidator1;
    private JLabel jLabel1;
    private JLinkLabelPallete jLinkLabelPallete1;
    private JLinkLabelPallete jLinkLabelPallete2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    /**
     * Feeds the master table on the Admission tab and is what getMasterList returns; it is loaded
     * by query, which runs the same JPQL as admissionQuery but keeps a separate result list.
     */
    private List<Admission> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    private List<Patient> patientList;
    private Query patientQuery;
    private List<Physician> physicianList;
    private Query physicianQuery;
    /**
     * Master query returned by getMasterQuery; it is run once in initComponents to fill list.
     */
    private Query query;
    private JButton refreshButton;
    private JLabel roomIdLabel;
    private List<Room> roomList;
    private Query roomQuery;
    private JLabel roomRateLabel;
    private JButton saveButton;
    private JTable tblReleasing;
    private JTextFieldPallete txtAdmissionFee;
    private JTextFieldPallete txtAmountDeposit;
    private JTextFieldPallete txtRoomRate;
    /**
     * Holds every binding in the form; a binding added to it is not live until
     * bindingContext.bind() runs at the end of initComponents.
     */
    private BindingContext bindingContext;
    /**
     * Adds nothing to the inherited robot test run; it only calls through to AbstractPanel.
     */
    @Override
    protected void runRobot(AbstractRobotTester robot) {
        super.runRobot(robot);
    }

    /**
     * Copies the date, patient, physician and room chosen in the controls onto the current bean,
     * then lets AbstractPanel store it. The fee amounts are not read from the text fields here;
     * they are whatever the bean already holds.
     */
    @Override
    protected void saveRecord() {
        Admission a = (Admission) getBean();
        a.setAdmissionDate(calAdmissionDate.getDate());
        a.setPatientId(cboPatientId.getIntCode());
        a.setPhysicianId(cboPhysicianId.getIntCode());
        a.setRoom(cboRoom.getCode());
        // An admission number of 0 is how this method tells a not-yet-saved admission apart. Only
        // then are fee rows added, so saving an existing admission again does not create duplicate
        // fees. Example: a new admission with fee 500 and room rate 1200 persists one PatientFee
        // of 500 tagged "ADMISSION" and one of 1200 tagged "ROOM". Both use the patient id and
        // admission date set just above.
        if (a.getAdmissionNumber() == 0){
            DBClient.persistBean(new PatientFee(0, a.getPatientId(), a.getAdmissionDate(), a.getAdmissionFee(), "ADMISSION", "ADMISSION", new Date(), false));
            DBClient.persistBean(new PatientFee(0, a.getPatientId(), a.getAdmissionDate(), a.getRoomRate(), "ROOM", "ADMISSION", new Date(), false));
        }
        // Runs after the fee rows are persisted; each persistBean call is separate from this save.
        super.saveRecord();
    }
    

    /**
     * Creates new form AdmissionForm
     */
    public AdmissionForm() {
        initComponents();
    }

    /**
     * Builds the queries and lists first, then the widgets, then the bindings, and binds the
     * context last. Bindings refer to lists and components, so those must exist before them.
     */
    private void initComponents() {
        bindingContext = new BindingContext();
        entityManager = WSPersistenceEntityManager.getInstance();
        query = entityManager.createQuery("SELECT a FROM Admission a");
        // Wrapping the results in an observable list lets the table binding see elements added to
        // or removed from the list.
        list = BindingCollections.observableList(query.getResultList());
        admissionQuery = entityManager.createQuery("SELECT a FROM Admission a");
        admissionList = BindingCollections.observableList(admissionQuery.getResultList());
        
        buttonManagerPallete1 = new ButtonManagerPallete();
        formValidator1 = new FormValidator();
        roomQuery = entityManager.createQuery("SELECT r FROM Room r");
        // Rooms, patients and physicians are plain result lists, so the combos show what was
        // loaded at construction.
        roomList = roomQuery.getResultList();
        // Patients and physicians both come from the Person entity and differ only in the
        // personType filter.
        patientQuery = entityManager.createQuery("SELECT p FROM Person p WHERE p.personType='PATIENT'");
        patientList = patientQuery.getResultList();
        physicianQuery = entityManager.createQuery("SELECT p FROM Person p WHERE p.personType='PHYSICIAN'");
        physicianList = physicianQuery.getResultList();
        
        jTabbedPane1 = new JTabbedPane();
        jPanel3 = new JPanel();
        masterScrollPane = new JScrollPane();
        masterTable = new ReadonlyTable();
        jPanel6 = new JPanel();
        jPanel1 = new JPanel();
        admissionNumberLabel = new JLabel();
        admissionFeeLabel = new JLabel();
        roomIdLabel = new JLabel();
        roomRateLabel = new JLabel();
        amountDepositLabel = new JLabel();
        cboPhysicianId = new JComboBoxPallete();
        cboPatientId = new JComboBoxPallete();
        txtAmountDeposit = new JTextFieldPallete();
        txtRoomRate = new JTextFieldPallete();
        txtAdmissionFee = new JTextFieldPallete();
        admissionDateLabel = new JLabel();
        calAdmissionDate = new JCalendarPallete();
        cboRoom = new JComboBoxPallete();
        jPanel2 = new JPanel();
        saveButton = new JButton();
        refreshButton = new JButton();
        deleteButton = new JButton();
        newButton = new JButton();
        jLinkLabelPallete1 = new JLinkLabelPallete();
        jLinkLabelPallete2 = new JLinkLabelPallete();
        jLabel1 = new JLabel();
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblReleasing = new ReadonlyTable();
        jPanel5 = new JPanel();
        btnReleasePatient = new JButton();
        
        FormListener formListener = new FormListener();
        
        // The four CRUD buttons, the master table and the controls are handed to the button
        // manager in groups: controls to disable on refresh and the label to disable on update.
        // All four buttons also get its hide flag set to true.
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setDisableOnRefresh1(calAdmissionDate);
        buttonManagerPallete1.setDisableOnRefresh10(cboPatientId);
        buttonManagerPallete1.setDisableOnRefresh2(cboPhysicianId);
        buttonManagerPallete1.setDisableOnRefresh3(cboRoom);
        buttonManagerPallete1.setDisableOnUpdate1(admissionNumberLabel);
        buttonManagerPallete1.setHideDeleteButton(true);
        buttonManagerPallete1.setHideNewButton(true);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);
        // With auto row sorting, view row indexes can differ from model indexes after the user
        // sorts a column.
        masterTable.setAutoCreateRowSorter(true);

        // Binds each element of list to a row of the master table. Each child binding maps one
        // Admission property to a fixed column index, 0 to 7. The column class tells the table how
        // to sort and render it, so dates and Double amounts sort by value rather than as text.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding columnBinding = binding.addChildBinding("${admissionNumber}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 0);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.String.class);
        columnBinding = binding.addChildBinding("${patientName}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 1);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.String.class);
        columnBinding = binding.addChildBinding("${physicianName}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 2);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.String.class);
        columnBinding = binding.addChildBinding("${admissionDate}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 3);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.util.Date.class);
        columnBinding = binding.addChildBinding("${admissionFee}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 4);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.Double.class);
        columnBinding = binding.addChildBinding("${room}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 5);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.String.class);
        columnBinding = binding.addChildBinding("${roomRate}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 6);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.Double.class);
        columnBinding = binding.addChildBinding("${amountDeposit}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 7);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.Double.class);
        // The binding is bound right away as well as registered, so the table rows exist before
        // the selection-driven bindings below are attached.
        bindingContext.addBinding(binding);
        binding.bind();       
        masterScrollPane.setViewportView(masterTable);

        jPanel6.setLayout(new GridBagLayout());

        admissionNumberLabel.setText("Admission Number:");

        admissionFeeLabel.setText("Admission Fee:");

        roomIdLabel.setText("Room:");

        roomRateLabel.setText("Room Rate:");

        amountDepositLabel.setText("Amount Deposit:");

        
        // The combo receives the physician list twice: through setList, and through an elements
        // binding that shows each entry as "lastName, firstName".
        cboPhysicianId.setList(physicianList);
        cboPhysicianId.setMandatory(true);
        binding = new Binding(physicianList, null, cboPhysicianId, "elements");
        binding.addChildBinding("${lastName}, ${firstName}", null);
        bindingContext.addBinding(binding);
        // The combo's code follows the selected master row's physicianId, so clicking a row
        // selects that row's physician. saveRecord reads it back with getIntCode.
        bindingContext.addBinding(masterTable,
                "${selectedElement.physicianId}",
                cboPhysicianId,
                "code");
        
        cboPatientId.setList(patientList);
        cboPatientId.setMandatory(true);
        binding = new Binding(patientList, null, cboPatientId, "elements");
        binding.addChildBinding("${lastName}, ${firstName}", null);
        bindingContext.addBinding(binding);
        // Same pattern as the physician combo: the selected row's patientId drives the combo's
        // code, and saveRecord reads it back as an int.
        bindingContext.addBinding(masterTable,
                "${selectedElement.patientId}",
                cboPatientId,
                "code");
        cboPatientId.addActionListener(formListener);

        // The three amount fields show the selected admission's deposit, room rate and admission
        // fee as text.
        bindingContext.addBinding(masterTable,
                "${selectedElement.amountDeposit}",
                txtAmountDeposit,
                "text");
        
        bindingContext.addBinding(masterTable,
                "${selectedElement.roomRate}",
                txtRoomRate,
                "text");

        bindingContext.addBinding(masterTable,
                "${selectedElement.admissionFee}",
                txtAdmissionFee,
                "text");

        admissionDateLabel.setText("Admission Date:");

        calAdmissionDate.setMandatory(true);
        // The calendar shows the selected admission's date; saveRecord copies getDate() back onto
        // the bean.
        bindingContext.addBinding(masterTable,
                "${selectedElement.admissionDate}",
                calAdmissionDate,
                "date");

        cboRoom.setMandatory(true);
        // Rooms are shown as "roomType - roomNumber", while the code bound to the selected row's
        // room property is what saveRecord stores through getCode.
        binding = new Binding(roomList, null, cboRoom, "elements");
        binding.addChildBinding("${roomType} - ${roomNumber}", null);
        bindingContext.addBinding(binding);
        bindingContext.addBinding(masterTable,
                "${selectedElement.room}",
                cboRoom,
                "code");
        cboRoom.addItemListener(formListener);

        saveButton.setText("Save");
        saveButton.addActionListener(formListener);

        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);

        deleteButton.setText("Delete");
        // Delete starts disabled.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);

        newButton.setText("New");
        newButton.addActionListener(formListener);

        // Lays out the New, Delete, Refresh and Save buttons in one row with related gaps between
        // them.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(newButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(deleteButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(refreshButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(saveButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the four buttons the same width whatever their label lengths.
        jPanel2Layout.linkSize(new Component[] {deleteButton, newButton, refreshButton, saveButton}, GroupLayout.HORIZONTAL);

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(saveButton)
                .add(refreshButton)
                .add(deleteButton)
                .add(newButton))
        );

        // Each link label is tied to a combo and carries a panel name ("PatientForm" or
        // "PhysicianForm") for the link component to use.
        jLinkLabelPallete1.setText("Patient:");
        jLinkLabelPallete1.setLinkFor(cboPatientId);
        jLinkLabelPallete1.setLinkPanel("PatientForm");

        jLinkLabelPallete2.setText("Physician:");
        jLinkLabelPallete2.setLinkFor(cboPhysicianId);
        jLinkLabelPallete2.setLinkPanel("PhysicianForm");

        // The admission number has no input field; jLabel1 just displays the selected row's number
        // next to its caption.
        bindingContext.addBinding(masterTable,
                "${selectedElement.admissionNumber}",
                jLabel1,
                "text");

        // Stacks the edit rows in order: number and date, fee, patient, physician, room, then rate
        // and deposit, with the button row at the bottom.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(admissionFeeLabel)
                        .add(26, 26, 26)
                        .add(txtAdmissionFee, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(roomRateLabel)
                        .add(41, 41, 41)
                        .add(txtRoomRate, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                        .add(36, 36, 36)
                        .add(amountDepositLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(txtAmountDeposit, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(57, 57, 57)
                        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(roomIdLabel)
                        .add(67, 67, 67)
                        .add(cboRoom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLinkLabelPallete2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(50, 50, 50)
                        .add(cboPhysicianId, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(admissionNumberLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(admissionDateLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(calAdmissionDate, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLinkLabelPallete1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(60, 60, 60)
                        .add(cboPatientId, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(4, 4, 4)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(admissionNumberLabel)
                            .add(jLabel1, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(5, 5, 5)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(admissionDateLabel)
                            .add(calAdmissionDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .add(6, 6, 6)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(3, 3, 3)
                        .add(admissionFeeLabel))
                    .add(txtAdmissionFee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(3, 3, 3)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(5, 5, 5)
                        .add(jLinkLabelPallete1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(cboPatientId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(3, 3, 3)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(5, 5, 5)
                        .add(jLinkLabelPallete2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(cboPhysicianId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(7, 7, 7)
                        .add(roomIdLabel))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(3, 3, 3)
                        .add(cboRoom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(3, 3, 3)
                        .add(roomRateLabel))
                    .add(txtRoomRate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(3, 3, 3)
                        .add(amountDepositLabel))
                    .add(txtAmountDeposit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(10, 10, 10)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jPanel6 uses GridBagLayout with default constraints, which centers the fixed-size edit
        // form in the space below the table.
        jPanel6.add(jPanel1, new GridBagConstraints());

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The master table and the centered form share the tab width, with a preferred width of
        // 696.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel6, GroupLayout.DEFAULT_SIZE, 696, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 696, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The table has a fixed height of 255 above the form; the stretchable gap between them
        // absorbs extra height.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(masterScrollPane, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 29, Short.MAX_VALUE)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                .add(32, 32, 32))
        );

        // The first tab holds the master table and its edit form.
        jTabbedPane1.addTab("Admission", jPanel3);

        tblReleasing.setAutoCreateRowSorter(true);
        // The releasing table is bound to admissionList, not list. Its ten columns put the release
        // number and release date beside the admission data so released rows can be told apart.
        binding = new Binding(admissionList, null, tblReleasing, "elements");
        columnBinding = binding.addChildBinding("${releaseNumber}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 0);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.String.class);
        columnBinding = binding.addChildBinding("${admissionNumber}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 1);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.String.class);
        columnBinding = binding.addChildBinding("${admissionDate}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 2);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.util.Date.class);
        columnBinding = binding.addChildBinding("${releaseDate}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 3);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.util.Date.class);
        columnBinding = binding.addChildBinding("${patientName}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 4);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.String.class);
        columnBinding = binding.addChildBinding("${physicianName}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 5);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.String.class);
        columnBinding = binding.addChildBinding("${room}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 6);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.String.class);
        columnBinding = binding.addChildBinding("${roomRate}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 7);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.Double.class);
        columnBinding = binding.addChildBinding("${admissionFee}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 8);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.Double.class);
        columnBinding = binding.addChildBinding("${amountDeposit}", null);
        columnBinding.putParameter(ParameterKeys.COLUMN, 9);
        columnBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.lang.Double.class);
        bindingContext.addBinding(binding);
        // Bound immediately, like the master table binding, so rows exist as soon as the panel is
        // built.
        binding.bind();

        
        jScrollPane1.setViewportView(tblReleasing);

        // The release button sits alone in a panel under the releasing table.
        btnReleasePatient.setText("Release Selected Patient");
        btnReleasePatient.addActionListener(formListener);
        jPanel5.add(btnReleasePatient);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 696, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, 696, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The second tab holds the releasing table and its button.
        jTabbedPane1.addTab("Releasing", jPanel4);
        // The listener fires on every tab switch, in either direction. Each time, it re-runs
        // admissionQuery and passes admissionList and the new results to PanelUtil.setListData, so
        // the releasing data is reloaded from the database rather than kept from construction.
        jTabbedPane1.addChangeListener(evt -> PanelUtil.setListData(admissionList, admissionQuery.getResultList()));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 721, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The tabbed pane has a fixed preferred height of 545, and any extra space goes to the
        // bottom gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 545, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(28, Short.MAX_VALUE))
        );
        
       
        // Binds every binding registered above, including the selection bindings that link the
        // master table to the edit controls.
        bindingContext.bind();

    }

    /**
     * One listener serves all the components; it compares the event source by identity and calls
     * the matching private handler. An event from an unlisted source is ignored.
     */
    private class FormListener implements ActionListener, ItemListener {
        FormListener() {}
        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == cboPatientId) {
                AdmissionForm.this.cboPatientIdActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                AdmissionForm.this.saveButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                AdmissionForm.this.refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                AdmissionForm.this.deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == newButton) {
                AdmissionForm.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == btnReleasePatient) {
                AdmissionForm.this.btnReleasePatientActionPerformed(evt);
            }
        }
        /**
         * Only room combo item changes are routed; other item events fall through.
         */
        public void itemStateChanged(ItemEvent evt) {
            if (evt.getSource() == cboRoom) {
                AdmissionForm.this.cboRoomItemStateChanged(evt);
            }
        }
    }

    /**
     * Releases the patient on the selected row of the releasing table. Nothing happens when no row
     * is selected, or when the admission already has a release date.
     */
    private void btnReleasePatientActionPerformed(ActionEvent evt) {
        int row = tblReleasing.getSelectedRow();
        if (row < 0) {
            return;
        }
        // The selected view row is converted to a model index because the table sorts, and
        // admissionList is in model order.
        Admission a = admissionList.get(tblReleasing.convertRowIndexToModel(row));
        if (a.getReleaseDate() == null) {
            // The next release number is one more than the number of admissions in admissionList
            // that already have one. Example: if two of five loaded admissions carry release
            // numbers, the selected one gets "3". The count uses the list as last loaded by the
            // tab-change listener.
            int released = 0;
            for (Admission admission : admissionList) {
                released += admission.getReleaseNumber() == null ? 0 : 1;
            }
            a.setReleaseNumber(String.valueOf(released + 1));
            a.setReleaseDate(new Date());
            // The updated admission is persisted, then the table is repainted so the new release
            // number and date appear in the row.
            DBClient.persistBean(a);
            tblReleasing.repaint();
        }
    }

    private void cboRoomItemStateChanged(ItemEvent evt) {
        
    }

    private void cboPatientIdActionPerformed(ActionEvent evt) {
        
    }

    /**
     * These handlers call the inherited record operations. For Save, saveRecord resolves to the
     * override above, which adds the fee rows for new admissions.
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
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            // Builds and shows the form in its own frame on the event dispatch thread. The JPA
            // queries in initComponents therefore run on that thread too.
            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new AdmissionForm());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    /**
     * Tab title text shown for this panel.
     */
    public String getTitle() {
        return "Admission/Releasing";
    }

    public JTable getMasterTable() {
        return masterTable;
    }

    /**
     * Returns list, the master-tab list, not admissionList; with getMasterTable and getMasterQuery
     * it refers to the first tab only.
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
     * Admission.class matches the cast in saveRecord, which treats getBean() as an Admission.
     */
    public Class getBeanClass() {
        return Admission.class;
    }
 
}
