/*
 * A Swing panel that lists every Drug entity in a read-only table and edits the selected row
 * through seven text fields. initComponents runs a JPA query once, wraps the result in an
 * observable list, and binds that list to six table columns. It binds the table's selected element
 * to each text field, lays out the panels, and only then activates all bindings. Button clicks
 * pass through FormListener to handlers that call the inherited newRecord, deleteRecord,
 * refreshRecord and saveRecord. The table, list, entity manager, query and bean class are exposed
 * through public getters, and runRobot scripts the entry of five sample records.
 */
package ui;

import bean.Drug;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.AbstractRobotTester;
import component.FormValidator;
import component.ReadonlyTable;

import java.util.List;

import javax.beans.binding.Binding;
import javax.beans.binding.BindingContext;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import report.DrugListReport;

import service.util.WSPersistenceEntityManager;

/**
 * Panel built on AbstractPanel; every component, the query and the bindings are created in the
 * constructor, so opening the form needs a working entity manager.
 */
public class DrugForm extends AbstractPanel {

    private javax.swing.JLabel allowableCountLabel;
    /**
     * Holds references to the four local buttons and to masterTable.
     */
    private component.ButtonManagerPallete buttonManagerPallete1;
    private javax.swing.JButton deleteButton;
    private javax.swing.JLabel drugNameLabel;
    /**
     * Shared instance from WSPersistenceEntityManager, not one owned by this panel; the query is
     * created from it.
     */
    private EntityManager entityManager;
    private FormValidator formValidator1;
    private javax.swing.JLabel genericNameLabel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    /**
     * Observable wrapper over the query result; the table's "elements" binding reads rows from it,
     * so adding to or removing from it changes the table rows.
     */
    private List<Drug> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private javax.swing.JButton newButton;
    private javax.swing.JLabel priceLabel;
    /**
     * Kept after the initial load so getMasterQuery can hand the same query back out.
     */
    private Query query;
    private javax.swing.JButton refreshButton;
    private javax.swing.JLabel remarksLabel;
    private javax.swing.JLabel reorderCountLabel;
    private javax.swing.JButton saveButton;
    private javax.swing.JLabel stockCountLabel;
    private component.JTextFieldPallete txtAllowableCount;
    private component.JTextFieldPallete txtDrugname;
    private component.JTextFieldPallete txtGenericName;
    private component.JTextFieldPallete txtPrice;
    private component.JTextFieldPallete txtRemarks;
    private component.JTextFieldPallete txtReorderCount;
    private component.JTextFieldPallete txtStockCount;
    /**
     * Collects the table binding and the seven field bindings; none of them take effect until
     * bind() is called at the end of initComponents.
     */
    private BindingContext bindingContext;
    //Report

    protected boolean isEnableReportButton() {
        // Returning true turns the report button on for this form, which leads to report() below.
        return true;
    }

    public void report() {
        // A new DrugListReport is built on every call, so each report request starts from a fresh
        // report object.
        new DrugListReport().showReport();
    }
    //End-Report
    //Robot

    @Override
    protected void runRobot(AbstractRobotTester robot) {
        // The base robot step runs before any record is typed, so whatever it prepares is in place
        // first.
        super.runRobot(robot);

        //Record 1
        saveRecord(robot, "DRUGNAME 1", "GENERIC 1", "10", "1", "1", "1", "REM 1");

        //Record 2
        saveRecord(robot, "DRUGNAME 2", "GENERIC 2", "6", "2", "2", "2", "REM 2");

        //Record 3
        saveRecord(robot, "DRUGNAME 3", "GENERIC 3", "8", "3", "3", "3", "REM 3");

        //Record 4
        saveRecord(robot, "DRUGNAME 4", "GENERIC 4", "12", "4", "4", "4", "REM 4");

        //Record 5
        saveRecord(robot, "DRUGNAME 5", "GENERIC 5", "14", "5", "5", "5", "REM 5");
    }

    /**
     * Enters one record as keystrokes in a fixed order: New first, then all seven fields, then
     * Save. Price values such as "10" must pass the DECIMAL field, and the counts must pass
     * WHOLE_NUMBER. It clicks the inherited mainNewButton and mainSaveButton, not this form's own
     * newButton and saveButton.
     */
    private void saveRecord(AbstractRobotTester robot, String drugname, String genericName, String price, String stockCount, String allowableCount, String reorderCount, String remarks) {
        robot.clickButton(mainNewButton);
        robot.typeText(txtDrugname, drugname);
        robot.typeText(txtGenericName, genericName);
        robot.typeText(txtPrice, price);
        robot.typeText(txtStockCount, stockCount);
        robot.typeText(txtAllowableCount, allowableCount);
        robot.typeText(txtReorderCount, reorderCount);
        robot.typeText(txtRemarks, remarks);
        robot.clickButton(mainSaveButton);
    }

    //End-Robot
    /** Creates new form DrugForm */
    public DrugForm() {
        // All building happens here; nothing else needs to be called before the panel is shown.
        initComponents();
    }

    /**
     * The order matters: the data and components are created first, then the bindings, then the
     * layout, and bind() comes last so every binding registered here is activated together.
     */
    private void initComponents() {

        bindingContext = new BindingContext();
        entityManager = WSPersistenceEntityManager.getInstance();
        // JPQL that selects all Drug rows with no ORDER BY, so the table shows rows in whatever
        // order the provider returns them.
        query = entityManager.createQuery("SELECT d FROM Drug d");
        // The query runs once here; later reloads are left to refreshRecord.
        list = BindingCollections.observableList(query.getResultList());
        buttonManagerPallete1 = new component.ButtonManagerPallete();
        formValidator1 = new component.FormValidator();
        masterScrollPane = new JScrollPane();
        // ReadonlyTable means rows are edited through the text fields below it, not in the cells.
        masterTable = new ReadonlyTable();
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        drugNameLabel = new javax.swing.JLabel();
        genericNameLabel = new javax.swing.JLabel();
        priceLabel = new javax.swing.JLabel();
        stockCountLabel = new javax.swing.JLabel();
        allowableCountLabel = new javax.swing.JLabel();
        reorderCountLabel = new javax.swing.JLabel();
        remarksLabel = new javax.swing.JLabel();
        txtDrugname = new component.JTextFieldPallete();
        txtGenericName = new component.JTextFieldPallete();
        txtPrice = new component.JTextFieldPallete();
        txtStockCount = new component.JTextFieldPallete();
        txtAllowableCount = new component.JTextFieldPallete();
        txtReorderCount = new component.JTextFieldPallete();
        txtRemarks = new component.JTextFieldPallete();
        jPanel2 = new javax.swing.JPanel();
        newButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        // One listener instance is shared by all four buttons; it tells them apart by event
        // source.
        FormListener formListener = new FormListener();

        // The manager gets the same button objects that are added to jPanel2 later. All four hide
        // flags are set to true.
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setHideDeleteButton(true);
        buttonManagerPallete1.setHideNewButton(true);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);

        buttonManagerPallete1.setMasterTable(masterTable);

        // Keeps the visible column order the same as the fixed COLUMN indices 0 to 5 given below.
        masterTable.getTableHeader().setReorderingAllowed(false);
        // Each Drug in list becomes one table row; each child binding below maps one property to a
        // column by index and sets the column class. Remarks is bound only to a text field, so the
        // table has six columns, not seven.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${drugName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${genericName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${price}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        // Column 2 (price) is given Integer as its column class, like the three count columns.
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Integer.class);
        childBinding = binding.addChildBinding("${stockCount}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 3);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Integer.class);
        childBinding = binding.addChildBinding("${allowableCount}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 4);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Integer.class);
        childBinding = binding.addChildBinding("${reorderCount}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 5);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Integer.class);
        bindingContext.addBinding(binding);
        masterScrollPane.setViewportView(masterTable);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        drugNameLabel.setText("Drug Name:");

        genericNameLabel.setText("Generic Name:");

        priceLabel.setText("Price:");

        stockCountLabel.setText("Stock Count:");

        allowableCountLabel.setText("Allowable Count:");

        reorderCountLabel.setText("Reorder Count:");

        remarksLabel.setText("Remarks:");

        // Drug name and generic name are mandatory, with caps of 30 and 50 columns; remarks is
        // capped at 200 and is optional.
        txtDrugname.setMandatory(true);
        txtDrugname.setMaxColumns(30);
        // Each field is bound to a property of the row selected in masterTable, so choosing a row
        // fills the fields with that Drug's values.
        bindingContext.addBinding(masterTable, "${selectedElement.drugName}", txtDrugname, "text");
        txtGenericName.setMandatory(true);
        txtGenericName.setMaxColumns(50);
        bindingContext.addBinding(masterTable, "${selectedElement.genericName}", txtGenericName, "text");
        // Price accepts DECIMAL input, while the three counts below accept only WHOLE_NUMBER.
        txtPrice.setDataType(component.JTextFieldPallete.DECIMAL);
        bindingContext.addBinding(masterTable, "${selectedElement.price}", txtPrice, "text");
        txtStockCount.setDataType(component.JTextFieldPallete.WHOLE_NUMBER);
        bindingContext.addBinding(masterTable, "${selectedElement.stockCount}", txtStockCount, "text");
        txtAllowableCount.setDataType(component.JTextFieldPallete.WHOLE_NUMBER);
        bindingContext.addBinding(masterTable, "${selectedElement.allowableCount}", txtAllowableCount, "text");
        txtReorderCount.setDataType(component.JTextFieldPallete.WHOLE_NUMBER);
        bindingContext.addBinding(masterTable, "${selectedElement.reorderCount}", txtReorderCount, "text");
        txtRemarks.setMaxColumns(200);
        bindingContext.addBinding(masterTable, "${selectedElement.remarks}", txtRemarks, "text");

        newButton.setText("New");
        newButton.addActionListener(formListener);

        jPanel2.add(newButton);

        deleteButton.setText("Delete");
        // Delete and Save start disabled, while New and Refresh start enabled.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);

        jPanel2.add(deleteButton);

        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);

        jPanel2.add(refreshButton);

        saveButton.setText("Save");
        saveButton.setEnabled(false);
        saveButton.addActionListener(formListener);

        jPanel2.add(saveButton);

        // The form is laid out as five rows with fixed pixel gaps and widths. Name, generic name
        // and remarks each sit on their own row, and price and the three counts share one row. The
        // button bar is indented 102 pixels.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
            .add(5, 5, 5)
            .add(drugNameLabel)
            .add(14, 14, 14)
            .add(txtDrugname, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 239, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(jPanel1Layout.createSequentialGroup()
            .add(5, 5, 5)
            .add(genericNameLabel)
            .add(1, 1, 1)
            .add(txtGenericName, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 239, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(jPanel1Layout.createSequentialGroup()
            .add(5, 5, 5)
            .add(priceLabel)
            .add(44, 44, 44)
            .add(txtPrice, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(4, 4, 4)
            .add(stockCountLabel)
            .add(1, 1, 1)
            .add(txtStockCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(4, 4, 4)
            .add(allowableCountLabel)
            .add(1, 1, 1)
            .add(txtAllowableCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(4, 4, 4)
            .add(reorderCountLabel)
            .add(1, 1, 1)
            .add(txtReorderCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(jPanel1Layout.createSequentialGroup()
            .add(5, 5, 5)
            .add(remarksLabel)
            .add(26, 26, 26)
            .add(txtRemarks, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 392, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(jPanel1Layout.createSequentialGroup()
            .add(102, 102, 102)
            .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
            .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each label sits 3 pixels below its field's top edge to line up with the field text. Rows
        // are 1 pixel apart, with a 7 pixel top margin.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
            .add(7, 7, 7)
            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
            .add(3, 3, 3)
            .add(drugNameLabel))
            .add(txtDrugname, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(1, 1, 1)
            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
            .add(3, 3, 3)
            .add(genericNameLabel))
            .add(txtGenericName, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(1, 1, 1)
            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
            .add(3, 3, 3)
            .add(priceLabel))
            .add(txtPrice, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(jPanel1Layout.createSequentialGroup()
            .add(3, 3, 3)
            .add(stockCountLabel))
            .add(txtStockCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(jPanel1Layout.createSequentialGroup()
            .add(3, 3, 3)
            .add(allowableCountLabel))
            .add(txtAllowableCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(jPanel1Layout.createSequentialGroup()
            .add(3, 3, 3)
            .add(reorderCountLabel))
            .add(txtReorderCount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(1, 1, 1)
            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
            .add(3, 3, 3)
            .add(remarksLabel))
            .add(txtRemarks, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(1, 1, 1)
            .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // GridBagConstraints with default values centre jPanel1 inside jPanel3 when the panel is
        // wider than the form.
        jPanel3.add(jPanel1, new java.awt.GridBagConstraints());

        // The table and the form are stacked. Both are right-aligned at a preferred width of 519
        // and can grow to Short.MAX_VALUE.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, masterScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE))
            .addContainerGap())
        );
        // Vertically the table gets 346 pixels, then a 33 pixel gap, then 143 pixels for the form,
        // and the bottom gap takes at least 40 pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(masterScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 346, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(33, 33, 33)
            .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 143, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addContainerGap(40, Short.MAX_VALUE))
        );
        // Must run after every addBinding call above; this is the point at which the list fills
        // the table and the selection drives the fields.
        bindingContext.bind();
    }
    // Code for dispatching events from components to event handlers.

    private class FormListener implements java.awt.event.ActionListener {

        /**
         * Inner class, so each handler runs against the enclosing DrugForm instance.
         */
        FormListener() {
        }

        /**
         * Dispatches by object identity against the four buttons. An event from any other source
         * matches no branch and is ignored.
         */
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            if (evt.getSource() == newButton) {
                DrugForm.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                DrugForm.this.deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                DrugForm.this.refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                DrugForm.this.saveButtonActionPerformed(evt);
            }
        }
    }

    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
        // Delegates to the inherited refreshRecord. The same pattern holds for the delete, new and
        // save handlers below.
        refreshRecord();
    }//GEN-LAST:event_refreshButtonActionPerformed

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
        // Delete goes through the inherited deleteRecord; selection handling is not done here.
        deleteRecord();
    }//GEN-LAST:event_deleteButtonActionPerformed

    private void newButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_newButtonActionPerformed
        // New goes through the inherited newRecord.
        newRecord();
    }//GEN-LAST:event_newButtonActionPerformed

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        // Save goes through the inherited saveRecord. This no-argument overload differs from the
        // robot helper saveRecord, which takes eight arguments.
        saveRecord();
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the frame on the event dispatch thread, because the DrugForm constructor creates
        // Swing components and runs the query.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                JFrame frame = new JFrame();
                // Constructing the form runs the Drug query immediately, so the entity manager
                // must be reachable before the window appears.
                frame.setContentPane(new DrugForm());
                // Closing this standalone window ends the JVM.
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                // pack() sizes the frame from the preferred sizes set in the group layouts above,
                // about 519 pixels wide plus container gaps.
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    public String getTitle() {
        // Fixed caption string returned for this panel.
        return "Drug Table";
    }

    public JTable getMasterTable() {
        // Returns the same table that the bindings and buttonManagerPallete1 use, not a copy.
        return masterTable;
    }

    public List getMasterList() {
        // Returns the bound observable list itself, so changes made through this reference show up
        // in the table.
        return list;
    }

    public EntityManager getEntityManager() {
        // Returns the shared instance obtained from WSPersistenceEntityManager in initComponents.
        return entityManager;
    }

    public Query getMasterQuery() {
        // Returns the "SELECT d FROM Drug d" query built once in initComponents, so running it
        // again reads the whole Drug table.
        return query;
    }

    public Class getBeanClass() {
        // Tells callers that the rows in the master list are Drug entities.
        return Drug.class;
    }
}
