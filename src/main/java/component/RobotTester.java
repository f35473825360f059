package component;

import java.util.Date;

import javax.swing.JButton;

/**
 * The robot the forms are run with: it works on the real components.
 */
public class RobotTester extends AbstractRobotTester {

    public void clickButton(JButton button) {
        button.doClick();
    }

    public void typeText(JTextFieldPallete field, String text) {
        field.requestFocusInWindow();
        field.setText(text);
    }

    /**
     * Chooses the item with the code, else the item at the code's place in the list
     * (1 for the first), else none: a user can choose only the items there are.
     */
    public void setCode(JComboBoxPallete combo, String code) {
        combo.setCode(code);
        if (combo.getSelectedIndex() < 0) {
            int place = code.matches("\\d+") ? Integer.parseInt(code) : 0;
            if (place >= 1 && place <= combo.getItemCount()) {
                combo.setSelectedIndex(place - 1);
            } else {
                combo.setCode(null);
            }
        }
    }

    public void setDate(JCalendarPallete calendar, Date date) {
        calendar.setDate(date);
    }
}
