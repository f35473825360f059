package component;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

/**
 * Checks that the mandatory fields of a form are filled.
 */
public class FormValidator {

    /**
     * @return the first enabled mandatory field of the form that is empty
     * (sub-panels left out), or null
     */
    public JComponent findEmptyField(Container form) {
        for (Component c : form.getComponents()) {
            if (!c.isEnabled() || c instanceof AbstractSubPanel) {
                continue;
            }
            if (c instanceof JTextFieldPallete && ((JTextFieldPallete) c).isMandatory()
                    && ((JTextFieldPallete) c).getText().trim().length() == 0
                    || c instanceof JComboBoxPallete && ((JComboBoxPallete) c).isMandatory()
                    && ((JComboBoxPallete) c).getSelectedIndex() < 0
                    || c instanceof JCalendarPallete && ((JCalendarPallete) c).isMandatory()
                    && ((JCalendarPallete) c).getDate() == null) {
                return (JComponent) c;
            }
            if (c instanceof Container) {
                JComponent empty = findEmptyField((Container) c);
                if (empty != null) {
                    return empty;
                }
            }
        }
        return null;
    }
}
