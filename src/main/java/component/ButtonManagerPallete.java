/*
 * Every setter stores its part and then calls update, which recomputes all visibility and enabled
 * states from scratch, so the setters may be called in any order. setMasterTable also registers a
 * selection listener that reruns update whenever the chosen row changes. Components added through
 * the disable setters are collected in disabled; those added through the always-enable setters
 * override the row rule both for them and for the four buttons. The form validator is only held
 * here for callers to read.
 */
package component;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Manages a form's own buttons and fields over its master table: it hides the
 * buttons the form leaves to the main toolbar; Save, Delete and the fields to
 * disable are enabled only while a row is chosen (so a refresh, which clears the
 * choice, disables them), except the components that are always enabled.
 */
public class ButtonManagerPallete {

    private JButton btnNew;
    private JButton btnSave;
    private JButton btnDelete;
    private JButton btnRefresh;
    private boolean hideNewButton;
    private boolean hideSaveButton;
    private boolean hideDeleteButton;
    private boolean hideRefreshButton;
    private JTable masterTable;
    private FormValidator formValidator;
    /**
     * Components enabled only while a row is chosen; adding one component twice changes nothing
     * about its state.
     */
    private final List<JComponent> disabled = new ArrayList<JComponent>();
    /**
     * Checked with contains on each update, so a component listed here stays enabled even with no
     * row chosen.
     */
    private final List<JComponent> alwaysEnabled = new ArrayList<JComponent>();

    public void setBtnNew(JButton btnNew) {
        this.btnNew = btnNew;
        update();
    }

    public void setBtnSave(JButton btnSave) {
        this.btnSave = btnSave;
        update();
    }

    public void setBtnDelete(JButton btnDelete) {
        this.btnDelete = btnDelete;
        update();
    }

    public void setBtnRefresh(JButton btnRefresh) {
        this.btnRefresh = btnRefresh;
        update();
    }

    public void setHideNewButton(boolean hide) {
        hideNewButton = hide;
        update();
    }

    public void setHideSaveButton(boolean hide) {
        hideSaveButton = hide;
        update();
    }

    public void setHideDeleteButton(boolean hide) {
        hideDeleteButton = hide;
        update();
    }

    public void setHideRefreshButton(boolean hide) {
        hideRefreshButton = hide;
        update();
    }

    public void setMasterTable(JTable masterTable) {
        this.masterTable = masterTable;
        masterTable.getSelectionModel().addListSelectionListener(e -> update());
        update();
    }

    public FormValidator getFormValidator() {
        return formValidator;
    }

    public void setFormValidator(FormValidator formValidator) {
        this.formValidator = formValidator;
    }

    /**
     * All numbered disable setters, whatever their name, add to the same list under the same rule.
     */
    public void setDisableOnRefresh1(JComponent component) {
        disableWithoutRow(component);
    }

    public void setDisableOnRefresh2(JComponent component) {
        disableWithoutRow(component);
    }

    public void setDisableOnRefresh3(JComponent component) {
        disableWithoutRow(component);
    }

    public void setDisableOnRefresh4(JComponent component) {
        disableWithoutRow(component);
    }

    public void setDisableOnRefresh10(JComponent component) {
        disableWithoutRow(component);
    }

    public void setDisableOnUpdate1(JComponent component) {
        disableWithoutRow(component);
    }

    public void setAlwaysEnable1(JComponent component) {
        alwaysEnabled.add(component);
        update();
    }

    public void setAlwaysEnable10(JComponent component) {
        alwaysEnabled.add(component);
        update();
    }

    private void disableWithoutRow(JComponent component) {
        disabled.add(component);
        update();
    }

    private void update() {
        // Before a table is set no row counts as chosen, so Save, Delete and the listed components
        // start disabled.
        boolean rowChosen = masterTable != null && masterTable.getSelectedRow() >= 0;
        for (JComponent c : disabled) {
            c.setEnabled(rowChosen || alwaysEnabled.contains(c));
        }
        // New and Refresh, when shown, are always enabled; Save and Delete follow the row choice,
        // so after a refresh clears the choice they are disabled unless listed as always enabled.
        show(btnNew, hideNewButton, true);
        show(btnRefresh, hideRefreshButton, true);
        show(btnSave, hideSaveButton, rowChosen);
        show(btnDelete, hideDeleteButton, rowChosen);
    }

    private void show(JButton button, boolean hide, boolean enabled) {
        if (button != null) {
            // Visibility and enabled state are set independently, so a hidden button's enabled
            // state is still kept current.
            button.setVisible(!hide);
            button.setEnabled(enabled || alwaysEnabled.contains(button));
        }
    }
}
