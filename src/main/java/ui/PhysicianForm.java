/*
 * Builds a master-detail Swing panel for physicians. It loads every Physician through a shared
 * EntityManager into an observable list, which fills a read-only two-column table. The selected
 * row's last name, first name, specialization and blood type are bound to text fields and combo
 * boxes below the table. The combo boxes take their choices from separately loaded specialization
 * and blood lists, and an appointments tab sits under the fields. All wiring happens in
 * initComponents, and none of the bindings take effect until bindingContext.bind() runs at its
 * end.
 */
package ui;

import bean.Blood;
import bean.DoctorSpecialization;
import bean.Physician;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.JComboBoxPallete;
import component.JTextFieldPallete;
import component.ReadonlyTable;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.beans.binding.Binding;
import javax.beans.binding.BindingContext;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import org.jdesktop.layout.GroupLayout;

import service.util.WSPersistenceEntityManager;

import ui.subpanel.PhysicianAppointmentSubPanel;

/**
 * Physicians, with their appointments.
 */
public class PhysicianForm extends AbstractPanel {

    private List<Blood> bloodList;
    private BindingContext bindingContext;
    private JLabel bloodTypeLabel;
    private JComboBoxPallete cboBloodType;
    private JComboBoxPallete cboSpecialization;
    private EntityManager entityManager;
    private JLabel firstNameLabel;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private JLabel lastNameLabel;
    /**
     * The table binding holds this exact list instance, so refreshing the rows should change this
     * list's contents rather than assign a new list to the field.
     */
    private List<Physician> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    /**
     * Kept so that getMasterQuery returns the same query that filled list.
     */
    private Query query;
    private JLabel specializationLabel;
    private List<DoctorSpecialization> specializationList;
    private JTextFieldPallete txtFirstName;
    private JTextFieldPallete txtLastName;

    public PhysicianForm() {
        initComponents();
    }

    private void initComponents() {
        // Collects every binding created below; none of them is active until bind() is called at
        // the end of this method.
        bindingContext = new BindingContext();
        entityManager = WSPersistenceEntityManager.getInstance();
        query = entityManager.createQuery("SELECT p FROM Physician p");
        // Wrapping the result in an observable list lets the table binding see rows that are added
        // to or removed from list.
        list = BindingCollections.observableList(query.getResultList());
        // These choice lists are loaded once here and are not wrapped like list, so this panel
        // does not refresh them.
        specializationList = entityManager.createQuery("SELECT d FROM DoctorSpecialization d").getResultList();
        bloodList = entityManager.createQuery("SELECT b FROM Blood b").getResultList();
        masterScrollPane = new JScrollPane();
        masterTable = new ReadonlyTable();
        jPanel1 = new JPanel();
        lastNameLabel = new JLabel();
        txtLastName = new JTextFieldPallete();
        firstNameLabel = new JLabel();
        txtFirstName = new JTextFieldPallete();
        specializationLabel = new JLabel();
        cboSpecialization = new JComboBoxPallete();
        bloodTypeLabel = new JLabel();
        cboBloodType = new JComboBoxPallete();
        jTabbedPane1 = new JTabbedPane();

        // Table rows come from list, and each child binding adds one column: column 0 shows
        // lastName and column 1 shows firstName, both as String.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${lastName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${firstName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        bindingContext.addBinding(binding);
        masterScrollPane.setViewportView(masterTable);

        jPanel1.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // gridy stays 0 until it is changed and gridx is relative, so each add takes the next
        // cell. The name labels and fields form row 0, specialization and blood type form row 1,
        // and all are left aligned.
        gridBagConstraints.anchor = GridBagConstraints.WEST;

        lastNameLabel.setText("Last Name:");
        jPanel1.add(lastNameLabel, gridBagConstraints);

        txtLastName.setColumns(25);
        txtLastName.setMandatory(true);
        txtLastName.setMaxColumns(50);
        // Follows the table selection, so picking a row puts that physician's lastName into this
        // field's text.
        bindingContext.addBinding(masterTable, "${selectedElement.lastName}", txtLastName, "text");
        jPanel1.add(txtLastName, gridBagConstraints);

        firstNameLabel.setText("First Name:");
        jPanel1.add(firstNameLabel, gridBagConstraints);

        txtFirstName.setColumns(25);
        txtFirstName.setMandatory(true);
        txtFirstName.setMaxColumns(50);
        bindingContext.addBinding(masterTable, "${selectedElement.firstName}", txtFirstName, "text");
        jPanel1.add(txtFirstName, gridBagConstraints);

        specializationLabel.setText("Specialization:");
        gridBagConstraints.gridy = 1;
        jPanel1.add(specializationLabel, gridBagConstraints);

        // The choices are the specialization values of each loaded DoctorSpecialization. The next
        // binding ties the selected physician's specialization to the combo's code property.
        binding = new Binding(specializationList, null, cboSpecialization, "elements");
        binding.addChildBinding("${specialization}", null);
        bindingContext.addBinding(binding);
        bindingContext.addBinding(masterTable, "${selectedElement.specialization}", cboSpecialization, "code");
        jPanel1.add(cboSpecialization, gridBagConstraints);

        bloodTypeLabel.setText("Blood Type:");
        jPanel1.add(bloodTypeLabel, gridBagConstraints);

        // Follows the same pattern as the specialization combo: it lists each Blood's description
        // and links the selected physician's bloodType to code.
        binding = new Binding(bloodList, null, cboBloodType, "elements");
        binding.addChildBinding("${description}", null);
        bindingContext.addBinding(binding);
        bindingContext.addBinding(masterTable, "${selectedElement.bloodType}", cboBloodType, "code");
        jPanel1.add(cboBloodType, gridBagConstraints);

        jTabbedPane1.addTab("Appointments", new PhysicianAppointmentSubPanel());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the table, the detail panel and the tab pane stack in one column between
        // container gaps. The table and the tabs prefer 640 pixels, and all three may grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)).addContainerGap()));
        // Vertically, only the table (preferred height 150) can stretch. The detail panel and the
        // tabs stay at their preferred height, with 10-pixel gaps between them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE).add(10, 10, 10).add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(10, 10, 10).add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // Called last so that it activates every binding added above.
        bindingContext.bind();
    }

    public static void main(String args[]) {
        // The frame and panel are created on the event dispatch thread, which Swing requires for
        // building components.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new PhysicianForm());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    public String getTitle() {
        return "Physician";
    }

    public JTable getMasterTable() {
        return masterTable;
    }

    /**
     * Returns the same observable list that the table is bound to, so changes made to it appear as
     * table rows.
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
     * Physician is the entity type that the master query selects.
     */
    public Class getBeanClass() {
        return Physician.class;
    }
}
