package component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import util.DBClient;
import util.PanelUtil;

/**
 * Base of the master forms: the records of getMasterQuery() in getMasterTable(),
 * the chosen one shown in the form's fields, with New, Save, Delete, Refresh,
 * Report and Robot on the window that holds the form. Sub-panels inside the form
 * show the records of the chosen one and are stored and deleted with it.
 */
public abstract class AbstractPanel extends JPanel {

    protected JButton mainNewButton = new JButton("New");
    protected JButton mainSaveButton = new JButton("Save");
    protected JButton mainDeleteButton = new JButton("Delete");
    protected JButton mainRefreshButton = new JButton("Refresh");
    protected JButton mainReportButton = new JButton("Report");
    protected JButton mainRobotButton = new JButton("Robot");
    private boolean started;

    public AbstractPanel() {
        mainNewButton.addActionListener(e -> newRecord());
        mainSaveButton.addActionListener(e -> {
            if (mandatoryFieldsFilled()) {
                try {
                    saveRecord();
                } catch (PersistenceException ex) {
                    Throwable reason = ex;
                    while (reason.getCause() != null) {
                        reason = reason.getCause();
                    }
                    JOptionPane.showMessageDialog(this, "The record was not stored:\n"
                            + String.valueOf(reason.getMessage()).trim(), getTitle(), JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        mainDeleteButton.addActionListener(e -> deleteRecord());
        mainRefreshButton.addActionListener(e -> refreshRecord());
        mainReportButton.addActionListener(e -> report());
        mainRobotButton.addActionListener(e -> runRobot(new RobotTester()));
    }

    public abstract String getTitle();

    public abstract JTable getMasterTable();

    public abstract List getMasterList();

    public abstract EntityManager getEntityManager();

    public abstract Query getMasterQuery();

    public abstract Class getBeanClass();

    /**
     * Puts the main buttons on the window whose content the form is and titles it;
     * from then on choosing a record loads the sub-panels.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        if (started) {
            return;
        }
        started = true;
        JRootPane root = getRootPane();
        if (root != null && root.getContentPane() == this) {
            JMenuBar bar = new JMenuBar();
            for (JButton button : new JButton[] {mainNewButton, mainSaveButton, mainDeleteButton,
                mainRefreshButton, mainReportButton, mainRobotButton}) {
                bar.add(button);
            }
            mainReportButton.setEnabled(isEnableReportButton());
            root.setJMenuBar(bar);
            Window window = SwingUtilities.getWindowAncestor(this);
            if (window instanceof Frame && ((Frame) window).getTitle().length() == 0) {
                ((Frame) window).setTitle(getTitle());
            }
        }
        getMasterTable().getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                recordChosen();
            }
        });
        recordChosen();
    }

    private void recordChosen() {
        Object bean = getBean();
        mainSaveButton.setEnabled(bean != null);
        mainDeleteButton.setEnabled(bean != null);
        for (AbstractSubPanel subPanel : getSubPanels()) {
            subPanel.loadSubRecords(bean);
        }
    }

    private List<AbstractSubPanel> getSubPanels() {
        return getSubPanels(this, new ArrayList<AbstractSubPanel>());
    }

    private static List<AbstractSubPanel> getSubPanels(Container container, List<AbstractSubPanel> found) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractSubPanel) {
                found.add((AbstractSubPanel) c);
            } else if (c instanceof Container) {
                getSubPanels((Container) c, found);
            }
        }
        return found;
    }

    /**
     * @return the record chosen in the master table, or null
     */
    protected Object getBean() {
        return chosenRecord(getMasterTable(), getMasterList());
    }

    static Object chosenRecord(JTable table, List records) {
        int row = table.getSelectedRow();
        return row < 0 ? null : records.get(table.convertRowIndexToModel(row));
    }

    /**
     * Chooses the record whose key is the code.
     */
    public void selectRecord(String code) {
        List list = getMasterList();
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(DBClient.getKeyValue(list.get(i))).equals(code)) {
                selectRow(i);
            }
        }
    }

    private void selectRow(int index) {
        JTable table = getMasterTable();
        int row = table.convertRowIndexToView(index);
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    protected void newRecord() {
        try {
            getMasterList().add(getBeanClass().getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        selectRow(getMasterList().size() - 1);
    }

    /**
     * Stores the chosen record and its sub-panels' records.
     */
    protected void saveRecord() {
        Object bean = getBean();
        if (bean == null || !mandatoryFieldsFilled()) {
            return;
        }
        DBClient.storeBean(getEntityManager(), bean);
        for (AbstractSubPanel subPanel : getSubPanels()) {
            subPanel.saveSubRecords(bean);
        }
        getMasterList().set(getMasterList().indexOf(bean), bean);
    }

    private boolean mandatoryFieldsFilled() {
        JComponent empty = new FormValidator().findEmptyField(this);
        if (empty != null) {
            JOptionPane.showMessageDialog(this, "Please fill in the mandatory field.", getTitle(),
                    JOptionPane.WARNING_MESSAGE);
            empty.requestFocusInWindow();
        }
        return empty == null;
    }

    /**
     * Deletes the chosen record with its sub-panels' records.
     */
    protected void deleteRecord() {
        Object bean = getBean();
        if (bean == null) {
            return;
        }
        for (AbstractSubPanel subPanel : getSubPanels()) {
            subPanel.deleteSubRecords();
        }
        DBClient.removeBean(getEntityManager(), bean);
        getMasterList().remove(getMasterTable().convertRowIndexToModel(getMasterTable().getSelectedRow()));
    }

    /**
     * Reads the records anew from the database; edits not saved are dropped.
     */
    protected void refreshRecord() {
        getEntityManager().clear();
        PanelUtil.setListData(getMasterList(), getMasterQuery().getResultList());
    }

    /**
     * Runs the robots of the sub-panels; a form adds the steps of its own.
     */
    protected void runRobot(AbstractRobotTester robot) {
        for (AbstractSubPanel subPanel : getSubPanels()) {
            subPanel.runRobot(robot);
        }
    }

    protected boolean isEnableReportButton() {
        return false;
    }

    /**
     * Shows the form's report, where it has one.
     */
    public void report() {
    }
}
