/*
 * Installs a DocumentFilter on its own document so every insert, typed or pasted, goes through one
 * replace that checks the characters against the data type and trims the text to the room left
 * under maxColumns. mandatory is only stored, for FormValidator to read; the limits take effect on
 * the next edit, not on text already present.
 */
package component;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that may be mandatory, holds at most maxColumns characters and,
 * with data type WHOLE_NUMBER or DECIMAL, takes only whole or decimal numbers.
 */
public class JTextFieldPallete extends JTextField {

    public static final int WHOLE_NUMBER = 2;
    public static final int DECIMAL = 3;

    private boolean mandatory;
    private int maxColumns;
    private int dataType;

    public JTextFieldPallete() {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
                // Treats an insert as replacing nothing, so both kinds of edit share one rule.
                replace(fb, offset, 0, text, attr);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                String value = text == null ? "" : text;
                // Checks the characters only, not the number's shape: "1-2" or "1.2.3" pass, while
                // a rejected edit is dropped whole with a beep.
                if (dataType == WHOLE_NUMBER && !value.matches("[-0-9]*")
                        || dataType == DECIMAL && !value.matches("[-0-9.]*")) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
                // Room is the limit less the text that remains once the replaced part goes: with
                // maxColumns 5, 4 characters present and 1 replaced, room is 2, so pasting "abc"
                // keeps "ab".
                int room = maxColumns - (fb.getDocument().getLength() - length);
                if (maxColumns > 0 && value.length() > room) {
                    // Math.max keeps the cut at zero when the text already exceeds the limit and
                    // room is negative.
                    value = value.substring(0, Math.max(0, room));
                }
                fb.replace(offset, length, value, attrs);
            }
        });
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public int getMaxColumns() {
        return maxColumns;
    }

    public void setMaxColumns(int maxColumns) {
        this.maxColumns = maxColumns;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
