package component;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import util.DBClient;

/**
 * A combo box whose value is a code: the key of the chosen bean, or the chosen
 * string. A code that no item has is kept until another item is chosen.
 */
public class JComboBoxPallete extends JComboBox {

    private boolean mandatory;
    private String code;
    private boolean settingCode;

    public void setList(List list) {
        setModel(new DefaultComboBoxModel(list.toArray()));
    }

    /**
     * Keeps the code when the items change.
     */
    @Override
    public void setModel(ComboBoxModel model) {
        super.setModel(model);
        setCode(code);
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getCode() {
        return code;
    }

    public int getIntCode() {
        return code == null || code.length() == 0 ? 0 : Integer.parseInt(code);
    }

    /**
     * Chooses the item with the code, without telling the item listeners:
     * they hear of the user's choices only.
     */
    public void setCode(String code) {
        settingCode = true;
        try {
            setSelectedIndex(-1);
            for (int i = 0; i < getItemCount(); i++) {
                if (codeOf(getItemAt(i)).equals(code)) {
                    setSelectedIndex(i);
                }
            }
        } finally {
            settingCode = false;
        }
        changeCode(code);
    }

    @Override
    protected void selectedItemChanged() {
        super.selectedItemChanged();
        if (!settingCode && getSelectedItem() != null) {
            changeCode(codeOf(getSelectedItem()));
        }
    }

    @Override
    protected void fireItemStateChanged(java.awt.event.ItemEvent e) {
        if (!settingCode) {
            super.fireItemStateChanged(e);
        }
    }

    @Override
    protected void fireActionEvent() {
        if (!settingCode) {
            super.fireActionEvent();
        }
    }

    private void changeCode(String newCode) {
        String old = code;
        code = newCode;
        firePropertyChange("code", old, newCode);
    }

    private static String codeOf(Object item) {
        return String.valueOf(DBClient.getKeyValue(item));
    }
}
