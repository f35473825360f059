package component;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;

import service.util.WSPersistenceEntityManager;

import util.DBClient;
import util.PanelUtil;

/**
 * Base of the sub-panels: the records of one parent record (parentRecord) in
 * getMasterTable(), beside them the records as loaded (origRecords). The form that
 * holds a sub-panel loads it when a parent is chosen and stores it with the parent.
 */
public abstract class AbstractSubPanel extends JPanel {

    protected Object parentRecord;
    protected List origRecords = new ArrayList();

    public AbstractSubPanel() {
        initSubRecord();
    }

    public abstract void initSubRecord();

    public abstract List getMasterList();

    public abstract JTable getMasterTable();

    public abstract void loadSubRecords(Object parent);

    public abstract void deleteSubRecords();

    public abstract JButton getNewButton();

    public abstract void putKeyValue(Object parent, Object child);

    /**
     * @return the shared EntityManager
     */
    public EntityManager getEntityManager() {
        return WSPersistenceEntityManager.getInstance();
    }

    /**
     * @return the record chosen in the table, or null
     */
    public Object getCurrentBean() {
        return AbstractPanel.chosenRecord(getMasterTable(), getMasterList());
    }

    /**
     * Copies the values of the combo boxes and calendars into the current record;
     * each sub-panel adds its own.
     */
    public void putOtherValues() {
    }

    /**
     * Stores the records: new ones get the parent's key, those removed since
     * loading are deleted.
     */
    public void saveSubRecords(Object parent) {
        putOtherValues();
        EntityManager em = getEntityManager();
        for (Object record : getMasterList()) {
            if (!origRecords.contains(record)) {
                putKeyValue(parent, record);
            }
            DBClient.storeBean(em, record);
        }
        for (Object record : origRecords) {
            if (!getMasterList().contains(record)) {
                DBClient.removeBean(em, record);
            }
        }
        PanelUtil.setListData(origRecords, getMasterList());
    }

    /**
     * A sub-panel's robot enters its sample records; the form that holds it runs it.
     */
    protected void runRobot(AbstractRobotTester robot) {
    }
}
