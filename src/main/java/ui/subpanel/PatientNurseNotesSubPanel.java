/*
 * A Swing subpanel that shows a patient's nurse notes in a table and edits the selected note
 * through form fields bound to that table's selection. initSubRecord builds everything through
 * initComponents. It loads every note with a JPA query into an observable list, binds ten note
 * properties to table columns and eleven fields to the selected row, then lays out the table above
 * the form. loadSubRecords swaps in one patient's notes fetched through DBClient, putKeyValue
 * stamps a note with its patient's id, and deleteSubRecords removes that patient's notes in bulk.
 * The New, Delete, Refresh and Save buttons share one listener; Refresh and Save roll back or
 * commit the entity manager's transaction and then begin a new one, so both rely on a transaction
 * already being active.
 */
package ui.subpanel;

import bean.Nurse;
import bean.Patient;
import bean.PatientNurseNote;

import com.sun.java.util.BindingCollections;

import component.AbstractRobotTester;
import component.AbstractSubPanel;
import component.ButtonManagerPallete;
import component.JCalendarPallete;
import component.JTextFieldPallete;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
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
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import util.DBClient;
import util.PanelUtil;

/**
 * Subpanel whose widgets, bindings and entity manager are all created in initSubRecord rather than
 * in the constructor, so every field below is null until that call.
 */
public class PatientNurseNotesSubPanel extends AbstractSubPanel {

	/** Creates new form PatientNurseNotesSubPanel */
	public PatientNurseNotesSubPanel() {
	}

	/**
	 * Runs the inherited steps first, then writes the calendar's date straight into the current
	 * bean; when the inherited getCurrentBean gives null there is nothing to write and the method
	 * returns early.
	 */
	@Override
	public void putOtherValues() {
		super.putOtherValues();
		PatientNurseNote note = (PatientNurseNote) getCurrentBean();
		if (note == null)
			return;

		// The round date is taken from the calendar widget itself at this point, not only through
		// the table-selection binding set up in initComponents.
		note.setRoundDate(calRoundDate.getDate());
	}

	/**
	 * Drives the form with fixed sample values after the inherited robot steps; weight, height, RR
	 * and IE are left untouched.
	 */
	@Override
	protected void runRobot(AbstractRobotTester robot) {
		super.runRobot(robot);
		// New must be clicked first: it appends and selects an empty note, so the fields typed
		// into below are bound to that new row rather than to an existing one.
		robot.clickButton(newButton);
		robot.setDate(calRoundDate, new Date());
		robot.typeText(txtRoundTime, "10:30 PM");
		robot.typeText(txtBloodPressure, "100/80");
		robot.typeText(txtTemperature, "27");
		robot.typeText(txtPulseRate, "100");
		robot.typeText(txtSeverity, "GOOD");
		robot.typeText(txtMedicineTaken, "NOTHING");
	}

	/**
	 * Order matters here: the binding context must exist before any addBinding call, the entity
	 * manager before both queries, and every field binding must be registered before the final
	 * bindingContext.bind().
	 */
	private void initComponents() {
		bindingContext = new BindingContext();

		jPanel2 = new JPanel();
		refreshButton = new JButton();
		saveButton = new JButton();
		entityManager = getEntityManager();
		query = entityManager
				.createQuery("SELECT p FROM PatientNurseNote p");
		// The query results are wrapped as an observable list so that adds and removals made by
		// New, Delete, Refresh and loadSubRecords reach the table binding.
		list = BindingCollections.observableList(query.getResultList());
		buttonManagerPallete1 = new ButtonManagerPallete();
		// Nurses are loaded through the same entity manager into nurseList.
		nurseQuery = entityManager.createQuery("SELECT p FROM Nurse p");
		nurseList = nurseQuery.getResultList();
		masterScrollPane = new JScrollPane();
		masterTable = new JTable();
		jPanel1 = new JPanel();
		roundDateLabel = new JLabel();
		roundTimeLabel = new JLabel();
		severityLabel = new JLabel();
		bloodPressureLabel = new JLabel();
		temperatureLabel = new JLabel();
		pulseRateLabel = new JLabel();
		medicineTakenLabel = new JLabel();
		calRoundDate = new JCalendarPallete();
		txtRoundTime = new JTextFieldPallete();
		txtSeverity = new JTextFieldPallete();
		txtBloodPressure = new JTextFieldPallete();
		txtTemperature = new JTextFieldPallete();
		txtPulseRate = new JTextFieldPallete();
		txtMedicineTaken = new JTextFieldPallete();
		newButton = new JButton();
		deleteButton = new JButton();
		jLabel1 = new JLabel();
		txtWeight = new JTextFieldPallete();
		jLabel2 = new JLabel();
		txtHeight = new JTextFieldPallete();
		jLabel3 = new JLabel();
		txtRR = new JTextFieldPallete();
		jLabel4 = new JLabel();
		txtIE = new JTextFieldPallete();

		FormListener formListener = new FormListener();

		refreshButton.setText("Refresh");
		refreshButton.addActionListener(formListener);
		jPanel2.add(refreshButton);

		saveButton.setText("Save");
		saveButton.addActionListener(formListener);
		jPanel2.add(saveButton);

		// Hands the four buttons, the calendar and the master table to the button manager and
		// marks the refresh and save buttons as hidden there.
		buttonManagerPallete1.setAlwaysEnable1(deleteButton);
		buttonManagerPallete1.setAlwaysEnable10(newButton);
		buttonManagerPallete1.setBtnDelete(deleteButton);
		buttonManagerPallete1.setBtnNew(newButton);
		buttonManagerPallete1.setBtnRefresh(refreshButton);
		buttonManagerPallete1.setBtnSave(saveButton);
		buttonManagerPallete1.setDisableOnRefresh1(calRoundDate);
		buttonManagerPallete1.setHideRefreshButton(true);
		buttonManagerPallete1.setHideSaveButton(true);
		buttonManagerPallete1.setMasterTable(masterTable);

		// Binds the whole note list to the table's rows; each child binding below maps one note
		// property to a column index and a column class.
		Binding binding = new Binding(list, null, masterTable, "elements");
		// Column layout: 0 roundDate as Date, then String columns 1 roundTime, 2 severity, 3
		// bloodPressure, 4 temperature, 5 pulseRate, 6 weight, 7 height, 8 respiratoryRate, 9 ie;
		// medicineTaken has a form field but no column.
		Binding childBinding = binding.addChildBinding("${roundDate}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 0);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Date.class);
		
		childBinding = binding.addChildBinding("${roundTime}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 1);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		
		childBinding = binding.addChildBinding("${severity}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 2);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		
		childBinding = binding.addChildBinding("${bloodPressure}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 3);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		
		childBinding = binding.addChildBinding("${temperature}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 4);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		
		childBinding = binding.addChildBinding("${pulseRate}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 5);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		
		childBinding = binding.addChildBinding("${weight}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 6);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		
		childBinding = binding.addChildBinding("${height}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 7);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		
		childBinding = binding.addChildBinding("${respiratoryRate}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 8);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		
		childBinding = binding.addChildBinding("${ie}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 9);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
	
		// The table binding is registered with the context and bound right away; the field
		// bindings added further down are bound together at the end of the method.
		bindingContext.addBinding(binding);
		binding.bind();
		masterScrollPane.setViewportView(masterTable);

		// jPanel1 is a six-row grid: row 0 holds date, time, New and Delete; row 1 weight, height
		// and RR; row 2 blood pressure, temperature and pulse; rows 3 to 5 hold severity, medicine
		// and IE, each spanning five columns. Labels sit in even columns and fields in odd ones.
		jPanel1.setLayout(new GridBagLayout());

		roundDateLabel.setText("Record Date:");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(roundDateLabel, gridBagConstraints);

		roundTimeLabel.setText("Record Time:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// A left inset of 18 instead of 2 sets off labels in columns 2 and 4 from the field to
		// their left.
		gridBagConstraints.insets = new Insets(0, 18, 2, 0);
		jPanel1.add(roundTimeLabel, gridBagConstraints);

		severityLabel.setText("Severity/Pain:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(severityLabel, gridBagConstraints);

		bloodPressureLabel.setText("Blood Pressure:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(bloodPressureLabel, gridBagConstraints);

		temperatureLabel.setText("Temperature:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 18, 2, 0);
		jPanel1.add(temperatureLabel, gridBagConstraints);

		pulseRateLabel.setText("Pulse Rate:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 18, 2, 0);
		jPanel1.add(pulseRateLabel, gridBagConstraints);

		medicineTakenLabel.setText("Medicine Taken:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(medicineTakenLabel, gridBagConstraints);

		// Each field binding reads a property of the table's selectedElement, so choosing a row
		// loads that note's values into the field; the same pattern repeats for every field below.
		bindingContext.addBinding(masterTable, "${selectedElement.roundDate}",
				calRoundDate, "date");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		// ipadx widens the component beyond its preferred width by that many pixels; the text
		// fields below use 30 or 50.
		gridBagConstraints.ipadx = 7;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(calRoundDate, gridBagConstraints);

		bindingContext.addBinding(masterTable, "${selectedElement.roundTime}",
				txtRoundTime, "text");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(txtRoundTime, gridBagConstraints);

		bindingContext.addBinding(masterTable, "${selectedElement.severity}",
				txtSeverity, "text");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(txtSeverity, gridBagConstraints);

		bindingContext.addBinding(masterTable,
				"${selectedElement.bloodPressure}", txtBloodPressure, "text");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 50;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(txtBloodPressure, gridBagConstraints);

		bindingContext.addBinding(masterTable,
				"${selectedElement.temperature}", txtTemperature, "text");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.ipadx = 50;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(txtTemperature, gridBagConstraints);

		bindingContext.addBinding(masterTable,
				"${selectedElement.pulseRate}", txtPulseRate, "text");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 50;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(txtPulseRate, gridBagConstraints);

		bindingContext.addBinding(masterTable,
				"${selectedElement.medicineTaken}", txtMedicineTaken, "text");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(txtMedicineTaken, gridBagConstraints);

		newButton.setText("New");
		newButton.addActionListener(formListener);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 18, 2, 0);
		jPanel1.add(newButton, gridBagConstraints);

		deleteButton.setText("Delete");
		deleteButton.addActionListener(formListener);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(deleteButton, gridBagConstraints);

		jLabel1.setText("Weight:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(jLabel1, gridBagConstraints);

		bindingContext.addBinding(masterTable, "${selectedElement.weight}",
				txtWeight, "text");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(txtWeight, gridBagConstraints);

		jLabel2.setText("Height:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 18, 2, 0);
		jPanel1.add(jLabel2, gridBagConstraints);

		bindingContext.addBinding(masterTable, "${selectedElement.height}",
				txtHeight, "text");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(txtHeight, gridBagConstraints);

		jLabel3.setText("RR:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 18, 2, 0);
		jPanel1.add(jLabel3, gridBagConstraints);

		bindingContext.addBinding(masterTable,
				"${selectedElement.respiratoryRate}", txtRR, "text");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(txtRR, gridBagConstraints);

		jLabel4.setText("IE:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(jLabel4, gridBagConstraints);

		bindingContext.addBinding(masterTable, "${selectedElement.ie}", txtIE,
				"text");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(txtIE, gridBagConstraints);

		// The table's scroll pane sits above the form. Both stretch horizontally from a preferred
		// width of 738, the table also grows vertically from 228, and the form stays at its
		// preferred height.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												layout
														.createParallelGroup(
																GroupLayout.LEADING)
														.add(
																GroupLayout.TRAILING,
																jPanel1,
																GroupLayout.DEFAULT_SIZE,
																738,
																Short.MAX_VALUE)
														.add(
																masterScrollPane,
																GroupLayout.DEFAULT_SIZE,
																738,
																Short.MAX_VALUE))
										.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(
						masterScrollPane, GroupLayout.DEFAULT_SIZE, 228,
						Short.MAX_VALUE).addPreferredGap(
						LayoutStyle.RELATED).add(jPanel1,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// Binds every field binding registered above in one step; an addBinding placed after this
		// line would not be bound by it.
		bindingContext.bind();
	}

	/**
	 * Routes all four buttons to their handlers by comparing the event source with each button
	 * field; an event from any other source is ignored.
	 */
	private class FormListener implements ActionListener {
		FormListener() {
		}

		public void actionPerformed(ActionEvent evt) {
			if (evt.getSource() == refreshButton) {
				refreshButtonActionPerformed(evt);
			} else if (evt.getSource() == saveButton) {
				saveButtonActionPerformed(evt);
			} else if (evt.getSource() == newButton) {
				newButtonActionPerformed(evt);
			} else if (evt.getSource() == deleteButton) {
				deleteButtonActionPerformed(evt);
			}
		}
	}

	/**
	 * Rolling back discards pending changes, and beginning again leaves a transaction open for the
	 * next Save or Refresh. If no transaction is active, rollback throws IllegalStateException
	 * under the JPA contract.
	 */
	private void refreshButtonActionPerformed(ActionEvent evt) {
		entityManager.getTransaction().rollback();
		entityManager.getTransaction().begin();
		// The existing list is emptied and refilled in place rather than replaced, because the
		// table binding watches this exact list object. The reload uses the unfiltered query, so
		// it brings back every note, not only the loaded patient's.
		list.clear();
		list.addAll(query.getResultList());
	}

	/**
	 * Collects the selected notes first and removes them afterwards. Removing by index inside the
	 * loop would shift later indices: with rows 1 and 3 selected, removing row 1 first turns the
	 * old row 3 into row 2.
	 */
	private void deleteButtonActionPerformed(ActionEvent evt) {
		int[] selected = masterTable.getSelectedRows();

		List<PatientNurseNote> toRemove = new ArrayList<PatientNurseNote>(
				selected.length);
		for (int idx = 0; idx < selected.length; idx++) {
			// convertRowIndexToModel maps a view row, which can differ under sorting, back to the
			// index of the note in the list.
			PatientNurseNote p = list.get(masterTable
					.convertRowIndexToModel(selected[idx]));
			toRemove.add(p);
		}
		// This changes only the in-memory list; the method itself issues no database delete.
		list.removeAll(toRemove);
	}

	/**
	 * Appends an empty note and selects it so the bound fields start editing it. With four notes
	 * already present, the new note is at index 4, which is both selected and scrolled into view.
	 */
	private void newButtonActionPerformed(ActionEvent evt) {
		PatientNurseNote p = new PatientNurseNote();
		list.add(p);
		int row = list.size() - 1;
		masterTable.setRowSelectionInterval(row, row);
		masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
	}

	/**
	 * Commits pending changes and immediately opens a new transaction so later Refresh or Save
	 * calls find one active. If the commit throws, begin is not reached.
	 */
	private void saveButtonActionPerformed(ActionEvent evt) {
		entityManager.getTransaction().commit();
		entityManager.getTransaction().begin();
	}

	/**
	 * Shows the panel in its own frame on the Swing event thread; closing that frame exits the
	 * JVM.
	 */
	public static void main(String args[]) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				frame.setContentPane(new PatientNurseNotesSubPanel());
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.pack();
				frame.setVisible(true);
			}
		});
	}

	/**
	 * Must run before getMasterList, getMasterTable, getNewButton or the button handlers are used,
	 * since those rely on the fields created here.
	 */
	public void initSubRecord() {
		initComponents();
	}

	/**
	 * Returns the live observable list behind the table, not a copy, so changes a caller makes
	 * show up in the table.
	 */
	public List getMasterList() {
		return list;
	}

	public JTable getMasterTable() {
		return masterTable;
	}

	/**
	 * Stores the parent so deleteSubRecords can use it later. The parent must be a Patient or
	 * null; any other type throws ClassCastException on the cast.
	 */
	public void loadSubRecords(Object parent) {
		parentRecord = parent;

		// Starts from an empty list, so a null patient or a patient without a person id leaves
		// both lists empty instead of querying.
		List lst = new ArrayList();

		Patient person = (Patient) parent;
		if (person != null && person.getPersonId() != null) {
			// The patient id is concatenated into the query text, so only this patient's notes are
			// fetched.
			lst = DBClient
					.getList("SELECT a FROM PatientNurseNote a WHERE a.patientId="
							+ person.getPersonId());
		}

		// The same results fill both origRecords, held by the inherited class, and the table's
		// list through PanelUtil.setListData.
		PanelUtil.setListData(origRecords, lst);
		PanelUtil.setListData(list, lst);
	}

	/**
	 * Works on the parent stored by the most recent loadSubRecords call; if none was stored or it
	 * has no person id, only the on-screen list is emptied.
	 */
	public void deleteSubRecords() {
		Patient person = (Patient) parentRecord;
		if (person != null && person.getPersonId() != null) {
			// The bulk delete is sent through DBClient.getList with the patient id concatenated
			// into the statement, so it targets every note of that patient at once.
			DBClient
					.getList("DELETE FROM PatientNurseNote a WHERE a.patientId="
							+ person.getPersonId());
		}
		// Empties the table after the delete so it no longer shows rows that were removed from the
		// database.
		PanelUtil.setListData(list, new ArrayList());
	}

	public JButton getNewButton() {
		return newButton;
	}

	/**
	 * Links a child note to its parent by copying the patient's person id into the note. Both
	 * arguments must be non-null and of these types, or the cast or the call throws.
	 */
	public void putKeyValue(Object parent, Object child) {
		Patient patient = (Patient) parent;
		PatientNurseNote note = (PatientNurseNote) child;
		note.setPatientId(patient.getPersonId());
	}

	private JLabel bloodPressureLabel;

	/**
	 * Manages the buttons, the calendar and the master table it is given in initComponents.
	 */
	private ButtonManagerPallete buttonManagerPallete1;

	private JCalendarPallete calRoundDate;

	private JButton deleteButton;

	/**
	 * Obtained from getEntityManager in initComponents; Refresh rolls back and Save commits its
	 * transaction, and both then begin a new one.
	 */
	private EntityManager entityManager;

	private JLabel jLabel1;

	private JLabel jLabel2;

	private JLabel jLabel3;

	private JLabel jLabel4;

	private JPanel jPanel1;

	private JPanel jPanel2;

	/**
	 * The observable list shared by the table binding, the button handlers and the load and delete
	 * methods. Its contents are replaced in place, never the list itself, so the binding keeps
	 * tracking it.
	 */
	private List<PatientNurseNote> list;

	private JScrollPane masterScrollPane;

	private JTable masterTable;

	private JLabel medicineTakenLabel;

	private JButton newButton;

	/**
	 * Filled from nurseQuery in initComponents.
	 */
	private List<Nurse> nurseList;

	private Query nurseQuery;

	private JLabel pulseRateLabel;

	/**
	 * Unfiltered query for every nurse note, run once at startup and again on each Refresh.
	 */
	private Query query;

	private JButton refreshButton;

	private JLabel roundDateLabel;

	private JLabel roundTimeLabel;

	private JButton saveButton;

	private JLabel severityLabel;

	private JLabel temperatureLabel;

	private JTextFieldPallete txtBloodPressure;

	private JTextFieldPallete txtHeight;

	private JTextFieldPallete txtIE;

	private JTextFieldPallete txtMedicineTaken;

	private JTextFieldPallete txtPulseRate;

	private JTextFieldPallete txtRR;

	private JTextFieldPallete txtRoundTime;

	private JTextFieldPallete txtSeverity;

	private JTextFieldPallete txtTemperature;

	private JTextFieldPallete txtWeight;

	/**
	 * Holds the table binding and every field binding; created first in initComponents and bound
	 * as a whole at the end of it.
	 */
	private BindingContext bindingContext;
}
