package component;

import java.util.Date;

import javax.swing.JButton;

/**
 * Enters sample records into a form, one step after another, as a user would.
 */
public abstract class AbstractRobotTester {

    public abstract void clickButton(JButton button);

    public abstract void typeText(JTextFieldPallete field, String text);

    public abstract void setCode(JComboBoxPallete combo, String code);

    public abstract void setDate(JCalendarPallete calendar, Date date);
}
