/*
 * Shows and edits Room entities in a Swing panel. At construction, a JPQL query loads every Room
 * into an observable list, which is bound to a read-only master table with four columns. Four text
 * fields are bound to the selected row's properties. Button clicks go through one shared listener
 * to handlers that call record operations inherited from AbstractPanel, and the getters at the end
 * return this form's table, list, entity manager, query and bean class. runRobot scripts the entry
 * of four sample rooms through the same UI.
 */
package ui;

import bean.Room;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.AbstractRobotTester;
import component.ButtonManagerPallete;
import component.FormValidator;
import component.JTextFieldPallete;
import component.ReadonlyTable;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

import service.util.WSPersistenceEntityManager;

public class RoomForm extends AbstractPanel {
    
    // Variables declaration - do not modify                     
    private ButtonManagerPallete buttonManagerPallete1;
    private JButton deleteButton;
    private JLabel descriptionLabel;
    /**
     * Taken from WSPersistenceEntityManager.getInstance() rather than created here;
     * getEntityManager returns this same reference.
     */
    private EntityManager entityManager;
    private FormValidator formValidator1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * Observable wrapper around the query results, built once in initComponents. The master
     * table's rows come from this list, and getMasterList returns this same instance.
     */
    private List<Room> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    /**
     * Kept after the first load so getMasterQuery can return the query that selects every Room.
     */
    private Query query;
    private JButton refreshButton;
    private JLabel roomNumberLabel;
    private JLabel roomRateLabel;
    private JLabel roomTypeLabel;
    private JButton saveButton;
    private JTextFieldPallete txtDescription;
    private JTextFieldPallete txtRoomNumber;
    private JTextFieldPallete txtRoomRate;
    private JTextFieldPallete txtRoomType;
    /**
     * Holds the table binding and the four field bindings; they are activated together by bind()
     * at the end of initComponents.
     */
    private BindingContext bindingContext;
    // End of variables declaration                   
    
    @Override
    protected void runRobot(AbstractRobotTester robot) 
    {
        // The base class's robot steps run first. The four calls below then enter rooms in order,
        // each rate 50 higher than the last, from 300 to 450.
        super.runRobot(robot);
        saveRecord(robot, "RM#1", "300", "TYPE 1", "DESC 1");
        saveRecord(robot, "RM#2", "350", "TYPE 2", "DESC 2");
        saveRecord(robot, "RM#3", "400", "TYPE 3", "DESC 3");
        saveRecord(robot, "RM#4", "450", "TYPE 4", "DESC 4");
    }

    /**
     * Enters one room as a user would: a click on mainNewButton, text typed into each field, then
     * a click on mainSaveButton. Both buttons are inherited, not the local newButton and
     * saveButton. The rate arrives as text such as "350" for the DECIMAL field. Fields are typed
     * as number, type, rate, description, which is not the parameter order.
     */
    private void saveRecord(AbstractRobotTester robot, String roomNumber, String roomRate, String roomType, String description)
    {
        robot.clickButton(mainNewButton);
        
        robot.typeText(txtRoomNumber, roomNumber);
        robot.typeText(txtRoomType, roomType);
        robot.typeText(txtRoomRate, roomRate);
        robot.typeText(txtDescription, description);
        
        robot.clickButton(mainSaveButton);
    }
    
    public RoomForm() 
    {
        // Building the form also runs the Room query, so each new RoomForm loads the current
        // Rooms.
        initComponents();
    }
    
    private void initComponents() {
        bindingContext = new BindingContext();
        entityManager = WSPersistenceEntityManager.getInstance();
        query = entityManager.createQuery("SELECT r FROM Room r");
        // getResultList runs the query at this point, so the list holds the Rooms present at
        // construction. The observable wrapper lets the bound table follow later additions and
        // removals.
        list = BindingCollections.observableList(query.getResultList());
        buttonManagerPallete1 = new ButtonManagerPallete();
        formValidator1 = new FormValidator();
        masterScrollPane = new JScrollPane();
        // A ReadonlyTable is used, though the field is typed as JTable.
        masterTable = new ReadonlyTable();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        roomNumberLabel = new JLabel();
        txtRoomNumber = new JTextFieldPallete();
        jPanel2 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        saveButton = new JButton();
        roomTypeLabel = new JLabel();
        txtRoomType = new JTextFieldPallete();
        roomRateLabel = new JLabel();
        txtRoomRate = new JTextFieldPallete();
        descriptionLabel = new JLabel();
        txtDescription = new JTextFieldPallete();

        FormListener formListener = new FormListener();

        // The pallete receives all four local buttons and the master table, with every hide flag
        // set to true.
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setHideDeleteButton(true);
        buttonManagerPallete1.setHideNewButton(true);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);

        // Turning off reordering keeps the columns in the order set by the COLUMN parameters
        // below.
        masterTable.getTableHeader().setReorderingAllowed(false);
        // Binds the list to the table's elements. Each child binding maps one Room property to a
        // column index and class. For example, roomRate goes to column 2 as Double, while the
        // other three columns are String.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${roomNumber}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        childBinding = binding.addChildBinding("${roomType}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        childBinding = binding.addChildBinding("${roomRate}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Double.class);

        childBinding = binding.addChildBinding("${description}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 3);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        bindingContext.addBinding(binding);
        masterScrollPane.setViewportView(masterTable);

        jPanel3.setLayout(new GridBagLayout());

        roomNumberLabel.setText("Room Number:");

        txtRoomNumber.setMandatory(true);
        txtRoomNumber.setMaxColumns(30);
        // The field follows the table selection: choosing another row shows that Room's roomNumber
        // here. The other three fields below use the same pattern.
        bindingContext.addBinding(masterTable, "${selectedElement.roomNumber}", txtRoomNumber, "text");

        newButton.setText("New");
        newButton.addActionListener(formListener);

        deleteButton.setText("Delete");
        // Delete and Save start disabled, while New and Refresh start enabled.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);

        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);

        saveButton.setText("Save");
        saveButton.setEnabled(false);
        saveButton.addActionListener(formListener);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().add(newButton).addPreferredGap(LayoutStyle.RELATED).add(deleteButton).addPreferredGap(LayoutStyle.RELATED).add(refreshButton).addPreferredGap(LayoutStyle.RELATED).add(saveButton)));

        // Gives all four buttons one shared width, whatever the length of their labels.
        jPanel2Layout.linkSize(new Component[] {deleteButton, newButton, refreshButton, saveButton}, GroupLayout.HORIZONTAL);

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE).add(saveButton).add(refreshButton).add(deleteButton).add(newButton)));

        roomTypeLabel.setText("Room Type:");

        txtRoomType.setMandatory(true);
        txtRoomType.setMaxColumns(30);
        bindingContext.addBinding(masterTable, "${selectedElement.roomType}", txtRoomType, "text");

        roomRateLabel.setText("Room Rate:");

        // Only the rate field gets the DECIMAL type, and it is neither mandatory nor
        // length-limited. Number and type are mandatory with 30 columns, and the description
        // allows 150.
        txtRoomRate.setDataType(JTextFieldPallete.DECIMAL);
        bindingContext.addBinding(masterTable, "${selectedElement.roomRate}", txtRoomRate, "text");

        descriptionLabel.setText("Description:");

        txtDescription.setMaxColumns(150);
        bindingContext.addBinding(masterTable, "${selectedElement.description}", txtDescription, "text");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Each row is a 10-pixel indent, a label, a gap of 3, 16, 17 or 17 pixels, then a field.
        // The room number field is 44 pixels wide, against 299 for the others. The button panel
        // starts 81 pixels in.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(10, 10, 10).add(roomNumberLabel).add(3, 3, 3).add(txtRoomNumber, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(10, 10, 10).add(roomTypeLabel).add(16, 16, 16).add(txtRoomType, GroupLayout.PREFERRED_SIZE, 299, GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(10, 10, 10).add(roomRateLabel).add(17, 17, 17).add(txtRoomRate, GroupLayout.PREFERRED_SIZE, 299, GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(10, 10, 10).add(descriptionLabel).add(17, 17, 17).add(txtDescription, GroupLayout.PREFERRED_SIZE, 299, GroupLayout.PREFERRED_SIZE)).add(jPanel1Layout.createSequentialGroup().add(81, 81, 81).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        // Each label sits 3 pixels below its field's top edge. Rows are 3 pixels apart, and the
        // button panel comes 13 pixels under the description row.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(6, 6, 6).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(3, 3, 3).add(roomNumberLabel)).add(txtRoomNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(3, 3, 3).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(3, 3, 3).add(roomTypeLabel)).add(txtRoomType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(3, 3, 3).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(3, 3, 3).add(roomRateLabel)).add(txtRoomRate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(3, 3, 3).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(3, 3, 3).add(descriptionLabel)).add(txtDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(13, 13, 13).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        // With default GridBagConstraints, jPanel1 keeps its preferred size in the middle of
        // jPanel3 as that panel grows.
        jPanel3.add(jPanel1, new GridBagConstraints());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The table and the form area share one column that starts at 542 pixels and can stretch.
        // Vertically, the table takes any extra height while jPanel3 keeps its preferred size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE).add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE)).addContainerGap()));

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE).add(27, 27, 27).add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(38, 38, 38)));

        // Runs after every addBinding call so that all of them, the table rows and the
        // selection-driven fields, are activated together.
        bindingContext.bind();
    }
    
       
    /**
     * A single listener serves all four buttons. It picks a handler by comparing the event source
     * by identity, and ignores events from any other source.
     */
    private class FormListener implements ActionListener {

        FormListener() {
        }

        public void actionPerformed(ActionEvent evt) {

            if (evt.getSource() == newButton) {
                RoomForm.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                RoomForm.this.deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                RoomForm.this.refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                RoomForm.this.saveButtonActionPerformed(evt);
            }
        }
    }

    /**
     * Forwards to refreshRecord, inherited from AbstractPanel, as the other handlers do with their
     * own operations.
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

    /**
     * Calls the inherited no-argument saveRecord, not the five-argument robot overload above.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
            saveRecord();
    }                            
    /**
     * Standalone launch: invokeLater builds the frame on the Swing event thread, and closing the
     * frame exits the JVM.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new RoomForm());
               frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
               frame.pack();
               frame.setVisible(true);
            }
        });
    }

    public String getTitle() {
        return "Room";
    }
    
    /**
     * Returns the field itself, so a caller works on the same table the bindings drive.
     */
    public JTable getMasterTable() {
        return masterTable;
    }

    /**
     * The same list the table is bound to, so adding or removing elements through it changes the
     * table.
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
     * Names Room as the entity type of the master list, matching the query's SELECT r FROM Room r.
     */
    public Class getBeanClass() {
        return Room.class;
    }
}
