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
     * Chooses the item with the code, else the code's place in the list (1 for the first item).
     */
    public void setCode(JComboBoxPallete combo, String code) {
        combo.setCode(code);
        if (combo.getSelectedIndex() < 0 && code.matches("\\d+") && Integer.parseInt(code) <= combo.getItemCount()) {
            combo.setSelectedIndex(Integer.parseInt(code) - 1);
        }
    }

    public void setDate(JCalendarPallete calendar, Date date) {
        calendar.setDate(date);
    }
}
