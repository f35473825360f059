/*
 * Lists every MedicineBrand entity in a read-only master table above a two-field edit form, and
 * sends the form's New, Delete, Refresh and Save clicks to the record methods inherited from
 * AbstractPanel. At construction one query loads all rows into an observable list bound to the
 * table. The medicine brand and description fields are bound to the selected row's properties, so
 * picking a row fills them. All bindings take effect only at the bind() call that ends
 * initComponents. The getters expose the table, list, query, entity manager and bean class, and
 * runRobot enters sample records through the UI.
 */
package ui;

import bean.MedicineBrand;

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

import report.MedicineBrandReport;

import service.util.WSPersistenceEntityManager;

/**
 * Form panel for the MedicineBrand entity; raw List, Class and Binding types are used, hence the
 * suppressed warnings.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class MedicineBrandForm extends AbstractPanel {
	private ButtonManagerPallete buttonManagerPallete1;
	private JButton deleteButton;
	private JLabel descriptionLabel;
	// Comes from WSPersistenceEntityManager at construction and is exposed through
	// getEntityManager.
	private EntityManager entityManager;
	private FormValidator formValidator1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	// Observable wrapper around the query result and the source of the table's rows; it must be
	// set before the table binding is built.
	private List<MedicineBrand> list;
	private JScrollPane masterScrollPane;
	private JTable masterTable;
	private JLabel medicineBrandLabel;
	private JButton newButton;
	// JPQL query for all MedicineBrand rows; it is run once in initComponents and also returned by
	// getMasterQuery.
	private Query query;
	private JButton refreshButton;
	private JButton saveButton;
	private JTextFieldPallete txtDescription;
	private JTextFieldPallete txtMedicineBrand;
	// Holds every binding of this form; they stay inactive until bind() at the end of
	// initComponents.
	private BindingContext bindingContext;

	// Always true, so the report button is enabled here.
	protected boolean isEnableReportButton() {
		return true;
	}

	// Builds a new MedicineBrandReport on each call and shows it.
	public void report() {
		new MedicineBrandReport().showReport();
	}

	// Runs the inherited robot steps, then saves four sample records, "MED 1"/"DESC 1" through
	// "MED 4"/"DESC 4", one after another.
	@Override
	protected void runRobot(AbstractRobotTester robot) {
		super.runRobot(robot);

		this.saveRecord(robot, "MED 1", "DESC 1");
		this.saveRecord(robot, "MED 2", "DESC 2");
		this.saveRecord(robot, "MED 3", "DESC 3");
		this.saveRecord(robot, "MED 4", "DESC 4");
	}

	// Enters one record the way a user would: it clicks the inherited main New button, types into
	// the brand and description fields and clicks the inherited main Save button. The local
	// buttons from initComponents are not used here.
	private void saveRecord(AbstractRobotTester robot, String medicineBrand, String description) {
		robot.clickButton(this.mainNewButton);

		robot.typeText(this.txtMedicineBrand, medicineBrand);
		robot.typeText(this.txtDescription, description);

		robot.clickButton(this.mainSaveButton);
	}

	public MedicineBrandForm() {
		this.initComponents();
	}

	// Sets up the query and list first, because the table binding takes the list. It then
	// registers all bindings and lays out the button, form and outer panels, and ends with bind()
	// so every binding starts at once.
	private void initComponents() {
		this.bindingContext = new BindingContext();
		this.entityManager = WSPersistenceEntityManager.getInstance();
		this.query = this.entityManager.createQuery("SELECT m FROM MedicineBrand m");
		// getResultList runs the query now, so the table starts with the rows present at
		// construction.
		this.list = BindingCollections.observableList(this.query.getResultList());
		this.buttonManagerPallete1 = new ButtonManagerPallete();
		this.formValidator1 = new FormValidator();
		this.masterScrollPane = new JScrollPane();
		this.masterTable = new ReadonlyTable();
		this.jPanel3 = new JPanel();
		this.jPanel1 = new JPanel();
		this.medicineBrandLabel = new JLabel();
		this.descriptionLabel = new JLabel();
		this.txtMedicineBrand = new JTextFieldPallete();
		this.txtDescription = new JTextFieldPallete();
		this.jPanel2 = new JPanel();
		this.newButton = new JButton();
		this.deleteButton = new JButton();
		this.refreshButton = new JButton();
		this.saveButton = new JButton();
		// A single listener is shared by the four buttons and routes each click by its source.
		FormListener formListener = new FormListener();
		// Gives the button manager the local buttons, the validator and the master table, with all
		// four hide flags set to true.
		this.buttonManagerPallete1.setBtnDelete(this.deleteButton);
		this.buttonManagerPallete1.setBtnNew(this.newButton);
		this.buttonManagerPallete1.setBtnRefresh(this.refreshButton);
		this.buttonManagerPallete1.setBtnSave(this.saveButton);
		this.buttonManagerPallete1.setFormValidator(this.formValidator1);
		this.buttonManagerPallete1.setHideDeleteButton(true);
		this.buttonManagerPallete1.setHideNewButton(true);
		this.buttonManagerPallete1.setHideRefreshButton(true);
		this.buttonManagerPallete1.setHideSaveButton(true);
		this.buttonManagerPallete1.setMasterTable(this.masterTable);
		// Columns cannot be dragged, so the indexes set by the child bindings below stay in place.
		this.masterTable.getTableHeader().setReorderingAllowed(false);
		// Binds the list to the table's rows. Column 0 shows the medicineBrand property and column
		// 1 the description property, both typed as String.
		Binding binding = new Binding(this.list, null, this.masterTable, "elements");
		Binding childBinding = binding.addChildBinding("${medicineBrand}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 0);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		childBinding = binding.addChildBinding("${description}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 1);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		this.bindingContext.addBinding(binding);
		this.masterScrollPane.setViewportView(this.masterTable);
		this.jPanel3.setLayout(new GridBagLayout());
		this.medicineBrandLabel.setText("Medicine Brand:");
		this.descriptionLabel.setText("Description:");
		// Mirrors the selected row's medicineBrand into this field's text; this field has no
		// mandatory flag or column cap set.
		this.bindingContext.addBinding(this.masterTable, "${selectedElement.medicineBrand}", this.txtMedicineBrand,
				"text");
		// Here the description field is the mandatory one, capped at 50 columns.
		this.txtDescription.setMandatory(true);
		this.txtDescription.setMaxColumns(50);
		this.bindingContext.addBinding(this.masterTable, "${selectedElement.description}", this.txtDescription, "text");
		this.newButton.setText("New");
		this.newButton.addActionListener(formListener);
		this.deleteButton.setText("Delete");
		// Delete and Save start disabled, while New and Refresh are enabled.
		this.deleteButton.setEnabled(false);
		this.deleteButton.addActionListener(formListener);
		this.refreshButton.setText("Refresh");
		this.refreshButton.addActionListener(formListener);
		this.saveButton.setText("Save");
		this.saveButton.setEnabled(false);
		this.saveButton.addActionListener(formListener);
		// Button row layout: the four buttons sit left to right with 5-pixel gaps, and linkSize
		// gives them all the same width, that of the widest.
		GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
		this.jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel2Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(this.newButton)
						.add(5, 5, 5)
						.add(this.deleteButton)
						.add(5, 5, 5)
						.add(this.refreshButton)
						.add(5, 5, 5)
						.add(this.saveButton).addContainerGap(
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		jPanel2Layout.linkSize(
				new Component[] { this.deleteButton, this.newButton,
						this.refreshButton, this.saveButton }, GroupLayout.HORIZONTAL);
		// All four buttons share one vertical band between container gaps, so they line up on the
		// same row.
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel2Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(
								jPanel2Layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(this.newButton)
										.add(this.deleteButton)
										.add(this.refreshButton)
										.add(this.saveButton)).addContainerGap(
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Form layout: the description label is fixed at 67 pixels plus a 9-pixel gap, so its
		// 363-pixel field lines up under the brand field. The button panel is indented 98 pixels.
		GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
		this.jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel1Layout
						.createSequentialGroup()
						.add(this.medicineBrandLabel).add(this.txtMedicineBrand,
								GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)).add(
				jPanel1Layout
						.createSequentialGroup()
						.add(this.descriptionLabel, GroupLayout.PREFERRED_SIZE, 67,
								GroupLayout.PREFERRED_SIZE).add(9, 9, 9).add(
								this.txtDescription, GroupLayout.PREFERRED_SIZE, 363,
								GroupLayout.PREFERRED_SIZE)).add(
				jPanel1Layout.createSequentialGroup().add(98, 98, 98).add(
						this.jPanel2, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel1Layout.createSequentialGroup().add(
						jPanel1Layout
								.createParallelGroup(GroupLayout.LEADING).add(
										jPanel1Layout.createSequentialGroup()
												.add(3, 3, 3).add(
														this.medicineBrandLabel)).add(
										this.txtMedicineBrand,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)).add(3, 3, 3).add(
						jPanel1Layout
								.createParallelGroup(GroupLayout.LEADING).add(
										jPanel1Layout.createSequentialGroup()
												.add(3, 3, 3).add(
														this.descriptionLabel)).add(
										this.txtDescription,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)).add(10, 10, 10).add(
						this.jPanel2, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
		// Default GridBagConstraints center jPanel1 at its preferred size inside jPanel3.
		this.jPanel3.add(this.jPanel1, new GridBagConstraints());
		// Outer layout: the form panel and the table's scroll pane share the width, preferring 535
		// pixels and able to grow.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(
						layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING,
								this.jPanel3, GroupLayout.DEFAULT_SIZE, 535,
								Short.MAX_VALUE).add(GroupLayout.LEADING, this.masterScrollPane,
								GroupLayout.DEFAULT_SIZE, 535, Short.MAX_VALUE)).addContainerGap()));
		// The table prefers 266 pixels of height but can stretch to any height, with 38 pixels
		// above the form and 37 below it.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(
						layout.createSequentialGroup().addContainerGap().add(
								this.masterScrollPane, GroupLayout.DEFAULT_SIZE,
								266, Short.MAX_VALUE).add(38, 38, 38).add(
								this.jPanel3, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).add(37, 37, 37)));
		// Switches on every binding registered above; before this the table and fields are empty.
		this.bindingContext.bind();
	}

	// Routes each click to its handler by comparing the event source with each button in turn; any
	// other source does nothing.
	private class FormListener implements ActionListener {
		FormListener() {
		}

		public void actionPerformed(ActionEvent evt) {
			if (evt.getSource() == MedicineBrandForm.this.newButton) {
				MedicineBrandForm.this.newButtonActionPerformed(evt);
			} else if (evt.getSource() == MedicineBrandForm.this.deleteButton) {
				MedicineBrandForm.this.deleteButtonActionPerformed(evt);
			} else if (evt.getSource() == MedicineBrandForm.this.refreshButton) {
				MedicineBrandForm.this.refreshButtonActionPerformed(evt);
			} else if (evt.getSource() == MedicineBrandForm.this.saveButton) {
				MedicineBrandForm.this.saveButtonActionPerformed(evt);
			}
		}
	}

	private void refreshButtonActionPerformed(ActionEvent evt) {
		this.refreshRecord();
	}

	private void deleteButtonActionPerformed(ActionEvent evt) {
		this.deleteRecord();
	}

	private void newButtonActionPerformed(ActionEvent evt) {
		this.newRecord();
	}

	private void saveButtonActionPerformed(ActionEvent evt) {
		this.saveRecord();
	}

	// Standalone launcher that creates the frame and form on the event dispatch thread through
	// invokeLater; closing the frame exits the JVM.
	public static void main(String args[]) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				frame.setContentPane(new MedicineBrandForm());
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.pack();
				frame.setVisible(true);
			}
		});
	}

	public String getTitle() {
		return "Medicine Brands";
	}

	public JTable getMasterTable() {
		return this.masterTable;
	}

	// Returns the live observable list the table is bound to, the same object held in the field.
	public List getMasterList() {
		return this.list;
	}

	public EntityManager getEntityManager() {
		return this.entityManager;
	}

	public Query getMasterQuery() {
		return this.query;
	}

	// The entity class this form edits, the same type its query selects.
	public Class getBeanClass() {
		return MedicineBrand.class;
	}

}
