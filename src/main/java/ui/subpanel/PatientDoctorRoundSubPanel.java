/*
 * A Swing sub-panel for listing, adding, editing and deleting one patient's doctor-round records.
 * initSubRecord builds the form. The form loads rounds and physicians through an EntityManager,
 * binds the round list to a master table, and binds the selected row's fields to a physician
 * combo, a date calendar, time and notes text fields and a severity combo. loadSubRecords fills
 * the list with the rows for the parent patient's id, and putKeyValue stamps that id onto a child
 * round. Save commits the EntityManager's transaction and Refresh rolls it back; each then begins
 * a new one, so a transaction must already be active when either runs.
 */
package ui.subpanel;

import bean.Patient;
import bean.PatientDoctorRound;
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

/**
 * Gives the sub-panel base class its master list, table and New button through getters, plus the
 * parent-link hooks loadSubRecords, deleteSubRecords and putKeyValue.
 */
public class PatientDoctorRoundSubPanel extends AbstractSubPanel {

    @Override
    public void putOtherValues() {
        super.putOtherValues();
        // The values not handled by the bindings are copied into the current bean after the
        // superclass has run; with no current bean, for example when no row is selected, nothing
        // is written.
        PatientDoctorRound round = (PatientDoctorRound) getCurrentBean();
        if (round == null) {
            return;
        }
        // The physician is stored as an int id via getIntCode, while severity is stored as the
        // combo's code as returned.
        round.setPhysicianId(cboPhysician.getIntCode());
        round.setRoundDate(calRoundDate.getDate());
        round.setSeverity(cboSeverity.getCode());

    }

    @Override
    protected void runRobot(AbstractRobotTester robot) {
        // New is clicked first because the fields are bound to the selected row and New selects
        // the blank row it appends, so the values typed next fill that new bean.
        super.runRobot(robot);
        robot.clickButton(newButton);
        robot.setCode(cboPhysician, "1");
        robot.setDate(calRoundDate, new Date());
        robot.typeText(txtRoundTime, "10:00");
        robot.setCode(cboSeverity, "1");
        robot.typeText(txtNotes, "ROUND 1");
    }

    /** This method is called from initSubRecord to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
	{
		// <editor-fold defaultstate="collapsed" desc="Init ">
		bindingContext = new BindingContext();
		// Both queries below use this manager, so the rounds loaded here are managed by the same
		// manager whose transaction Save and Refresh commit or roll back.
		entityManager = getEntityManager();
		query = entityManager.createQuery("SELECT p FROM PatientDoctorRound p");
		// The list is observable, so the additions and removals made by New, Delete, Refresh and
		// PanelUtil reach the table without rebinding; this first load holds every patient's
		// rounds.
		list = BindingCollections.observableList(query.getResultList());
		buttonManagerPallete1 = new ButtonManagerPallete();
		physicianQuery = entityManager.createQuery("SELECT p FROM Physician p");
		// The physician list is a plain list loaded once, and nothing in this class reloads it.
		physicianList = physicianQuery.getResultList();

		masterScrollPane = new JScrollPane();
		masterTable = new JTable();

		jPanel1 = new JPanel();
		physicianIdLabel = new JLabel();
		roundDateLabel = new JLabel();
		roundTimeLabel = new JLabel();
		severityLabel = new JLabel();
		notesLabel = new JLabel();
		cboPhysician = new JComboBoxPallete();
		calRoundDate = new JCalendarPallete();
		txtRoundTime = new JTextFieldPallete();
		txtNotes = new JTextFieldPallete();
		jPanel2 = new JPanel();
		refreshButton = new JButton();
		saveButton = new JButton();
		cboSeverity = new JComboBoxPallete();
		newButton = new JButton();
		deleteButton = new JButton();
		// </editor-fold>
		FormListener formListener = new FormListener();

		// <editor-fold defaultstate="collapsed" desc="Set attributes ">
		buttonManagerPallete1.setAlwaysEnable1(deleteButton);
		// Registers the buttons and the date, physician and severity fields with the button
		// manager, and asks it to hide the Refresh and Save buttons.
		buttonManagerPallete1.setAlwaysEnable10(newButton);
		buttonManagerPallete1.setBtnDelete(deleteButton);
		buttonManagerPallete1.setBtnNew(newButton);
		buttonManagerPallete1.setBtnRefresh(refreshButton);
		buttonManagerPallete1.setBtnSave(saveButton);
		buttonManagerPallete1.setDisableOnRefresh1(calRoundDate);
		buttonManagerPallete1.setDisableOnRefresh10(cboPhysician);
		buttonManagerPallete1.setDisableOnRefresh2(cboSeverity);
		buttonManagerPallete1.setHideRefreshButton(true);
		buttonManagerPallete1.setHideSaveButton(true);
		buttonManagerPallete1.setMasterTable(masterTable);
		// </editor-fold>
		Binding binding = new Binding(list, null, masterTable, "elements");
		// Each child binding maps a bean property to the table column given by COLUMN, so the
		// columns show physician name, date, time and severity in that order; COLUMN_CLASS makes
		// column 1 render as a Date. Notes are edited below but are not shown in the table.
		Binding childBinding = binding.addChildBinding("${physicianName}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 0);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		childBinding = binding.addChildBinding("${roundDate}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 1);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Date.class);
		childBinding = binding.addChildBinding("${roundTime}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 2);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		childBinding = binding.addChildBinding("${severity}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 3);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

		bindingContext.addBinding(binding);
		// The table binding is bound here directly; the detail bindings added later are only bound
		// by bindingContext.bind() at the end.
		binding.bind();

		// <editor-fold defaultstate="collapsed" desc="Add ">
		masterScrollPane.setViewportView(masterTable);
		// Grid plan: labels sit at columns 0, 4 and 6; row 0 holds physician (columns 1–3), date
		// (5) and time (7); row 1 holds severity (1–3) and notes (5–9); row 2 holds the button
		// strip across ten columns.
		jPanel1.setLayout(new GridBagLayout());
		physicianIdLabel.setText("Physician:");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(physicianIdLabel, gridBagConstraints);

		roundDateLabel.setText("Round Date:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 12, 2, 0);
		jPanel1.add(roundDateLabel, gridBagConstraints);

		roundTimeLabel.setText("Round Time:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 14, 2, 0);
		jPanel1.add(roundTimeLabel, gridBagConstraints);

		severityLabel.setText("Severity:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(severityLabel, gridBagConstraints);

		notesLabel.setText("Notes:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 11, 2, 0);
		jPanel1.add(notesLabel, gridBagConstraints);

		// </editor-fold>
		// <editor-fold defaultstate="collapsed" desc="Binding ">
		binding = new Binding(physicianList, null, cboPhysician, "elements");
		// The combo displays each physician's comboDisplay property.
		binding.addChildBinding("${comboDisplay}", null);
		bindingContext.addBinding(binding);
		// </editor-fold>
		bindingContext.addBinding(masterTable, "${selectedElement.physicianId}", cboPhysician, "code");
		// Any selection change in the combo calls putOtherValues, which writes the combo, calendar
		// and severity values into the current bean.
		cboPhysician.addItemListener(formListener);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// ipadx adds 150 pixels to the combo's width beyond its preferred size.
		gridBagConstraints.ipadx = 150;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(cboPhysician, gridBagConstraints);

		// <editor-fold defaultstate="collapsed" desc="Binding ">
		bindingContext.addBinding(masterTable, "${selectedElement.roundDate}", calRoundDate, "date");
		// </editor-fold>
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 6;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(calRoundDate, gridBagConstraints);

		// <editor-fold defaultstate="collapsed" desc="Binding ">
		bindingContext.addBinding(masterTable, "${selectedElement.roundTime}", txtRoundTime, "text");
		// </editor-fold>
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 7;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(txtRoundTime, gridBagConstraints);

		// <editor-fold defaultstate="collapsed" desc="Binding ">
		bindingContext.addBinding(masterTable, "${selectedElement.notes}", txtNotes, "text");
		// </editor-fold>
		gridBagConstraints = new GridBagConstraints();
		// Notes spans five columns (5–9) and stretches horizontally to fill them.
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(txtNotes, gridBagConstraints);

		// Refresh and Save go into their own inner panel, which is placed on row 2 of the form
		// grid.
		refreshButton.setText("Refresh");
		refreshButton.addActionListener(formListener);
		jPanel2.add(refreshButton);

		saveButton.setText("Save");
		saveButton.addActionListener(formListener);
		jPanel2.add(saveButton);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 10;
		jPanel1.add(jPanel2, gridBagConstraints);

		// Severity offers three fixed choices; its code is bound to the selected row's severity
		// below and is also written back by putOtherValues.
		cboSeverity.setModel(new DefaultComboBoxModel<String>(new String[] { "GOOD", "NEED ATTENTION", "SEVERE" }));
		// <editor-fold defaultstate="collapsed" desc="Binding ">
		bindingContext.addBinding(masterTable, "${selectedElement.severity}", cboSeverity, "code");
		// </editor-fold>
		cboSeverity.addItemListener(formListener);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(cboSeverity, gridBagConstraints);

		// New and Delete use default constraints, so they are placed relative to the components
		// added before them rather than at fixed cells.
		newButton.setText("New");
		newButton.addActionListener(formListener);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 10, 2, 0);
		jPanel1.add(newButton, gridBagConstraints);

		deleteButton.setText("Delete");
		deleteButton.addActionListener(formListener);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 0, 2, 0);
		jPanel1.add(deleteButton, gridBagConstraints);

		// </editor-fold>
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The table and the form share the full width, each preferring 650 pixels and able to grow
		// without limit.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE).add(GroupLayout.LEADING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)).addContainerGap()));
		// The table sits on top at a preferred height of 292 pixels and takes any extra height,
		// while the form below stays at its preferred height.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
		// All detail bindings are bound together here, after every component has been created and
		// registered.
		bindingContext.bind();
	}

    // Variables declaration - do not modify
    private ButtonManagerPallete buttonManagerPallete1;
    private JCalendarPallete calRoundDate;
    private JComboBoxPallete cboPhysician;
    private JComboBoxPallete cboSeverity;
    private JButton deleteButton;
    private EntityManager entityManager;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private List<PatientDoctorRound> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    private JLabel notesLabel;
    private JLabel physicianIdLabel;
    private List<Physician> physicianList;
    private Query physicianQuery;
    private Query query;
    private JButton refreshButton;
    private JLabel roundDateLabel;
    private JLabel roundTimeLabel;
    private JButton saveButton;
    private JLabel severityLabel;
    private JTextFieldPallete txtNotes;
    private JTextFieldPallete txtRoundTime;
    private BindingContext bindingContext;
    // End of variables declaration

	private class FormListener implements ActionListener, ItemListener {
		/**
		 * One listener serves all buttons and combos and dispatches each event by its source to
		 * the matching handler method.
		 */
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

		public void itemStateChanged(ItemEvent evt) {
			if (evt.getSource() == cboPhysician) {
				cboPhysicianItemStateChanged(evt);
			} else if (evt.getSource() == cboSeverity) {
				cboSeverityItemStateChanged(evt);
			}
		}
	}

	/**
	 * A severity change writes the edited values back into the current bean at once.
	 */
	private void cboSeverityItemStateChanged(ItemEvent evt) {
		putOtherValues();
	}


	/**
	 * A physician change writes the edited values back in the same way.
	 */
	private void cboPhysicianItemStateChanged(ItemEvent evt) {
		putOtherValues();
	}

	private void refreshButtonActionPerformed(ActionEvent evt)
	{
		// The rollback discards uncommitted edits to managed entities, and the new transaction
		// keeps one active for the next Save or Refresh.
		entityManager.getTransaction().rollback();
		entityManager.getTransaction().begin();
		// The list is refilled in place, so the observable list notifies the table. The query is
		// the unfiltered one from initComponents, so this brings in rounds for every patient,
		// unlike loadSubRecords.
		list.clear();
		list.addAll(query.getResultList());
	}

	private void deleteButtonActionPerformed(ActionEvent evt)
	{
		// Selected indices are view rows; each one is converted to a model index in case the table
		// is sorted.
		int[] selected = masterTable.getSelectedRows();
		List<PatientDoctorRound> toRemove = new ArrayList<PatientDoctorRound>(selected.length);
		for (int idx = 0; idx < selected.length; idx++)
		{
			PatientDoctorRound p = list.get(masterTable.convertRowIndexToModel(selected[idx]));
			toRemove.add(p);
		}
		// Beans are collected first and removed together, so removal cannot shift the indices
		// still to be read; for example, selected view rows {0, 2} yield two beans that are both
		// fetched before either is removed.
		list.removeAll(toRemove);
	}

	private void newButtonActionPerformed(ActionEvent evt)
	{
		PatientDoctorRound p = new PatientDoctorRound();
		// The blank bean is appended last, so with four rows already present it becomes row 4.
		// Selecting that row points the detail bindings at it, and the table then scrolls to it.
		list.add(p);
		int row = list.size() - 1;
		masterTable.setRowSelectionInterval(row, row);
		masterTable
				.scrollRectToVisible(
						masterTable.getCellRect(row, 0, true));

	}

	private void saveButtonActionPerformed(ActionEvent evt)
	{
		// Commit writes changes to the managed entities. If it throws, the next line is not
		// reached and no new transaction is begun.
		entityManager.getTransaction().commit();
		entityManager.getTransaction().begin();
	}

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds the panel on the Swing event thread and shows it in a standalone frame that exits
        // the program when closed.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new PatientDoctorRoundSubPanel());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    public void initSubRecord() {
        // Must run before the getters and handlers are used, because the list, the table and the
        // buttons stay null until initComponents creates them.
        initComponents();
    }

    public List getMasterList() {
        return list;
    }

    public JTable getMasterTable() {
        return masterTable;
    }

    public void loadSubRecords(Object parent) {
        // The parent is kept for deleteSubRecords.
        parentRecord = parent;
        List lst=new ArrayList();
        Patient person = (Patient) parent;
        // Only a patient with an id is queried, and the id is concatenated into the JPQL; for
        // example, personId 42 gives "... WHERE a.patientId=42". A null parent or null id leaves
        // both lists empty.
        if(person!=null && person.getPersonId()!=null){
            lst = DBClient
                .getList("SELECT a FROM PatientDoctorRound a WHERE a.patientId="
                + person.getPersonId());
        }
        // The same rows are copied into origRecords and into the displayed list.
        PanelUtil.setListData(origRecords, lst);
        PanelUtil.setListData(list, lst);
    }

    public void deleteSubRecords() {
        // This uses the parent from the last loadSubRecords call, and the DELETE statement is sent
        // through DBClient.getList.
        Patient person = (Patient) parentRecord;
        if(person!=null && person.getPersonId()!=null){
            DBClient
                .getList("DELETE FROM PatientDoctorRound a WHERE a.patientId="
                + person.getPersonId());
            }
        
        // The displayed list is cleared even when no parent id was available and nothing was
        // deleted.
        PanelUtil.setListData(list, new ArrayList());
    }

    public JButton getNewButton() {
        return newButton;
    }

    public void putKeyValue(Object parent, Object child) {
        Patient patient = (Patient) parent;
        PatientDoctorRound round = (PatientDoctorRound) child;
        // Links a child round to its patient by copying the patient's personId; a parent or child
        // of another type throws ClassCastException.
        round.setPatientId(patient.getPersonId());
    }
}
