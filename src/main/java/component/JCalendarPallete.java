/*
 * Keeps a Date in step with the text of a field: typing goes through the document listener to
 * textChanged, which parses the text, while setDate writes the formatted text itself. Both report
 * the new value through a date property change.
 */
package component;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A date field, typed as yyyy-MM-dd; an empty field is no date (null).
 */
public class JCalendarPallete extends JTextField {

    private static final String PATTERN = "yyyy-MM-dd";

    private boolean mandatory;
    private Date date;
    /**
     * Set while setDate writes the text, so the listener does not parse it back and the given
     * Date, time of day included, is kept.
     */
    private boolean settingDate;

    public JCalendarPallete() {
        super(10);
        setToolTipText(PATTERN);
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                textChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                textChanged();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    /**
     * Reports its preferred size as the minimum, so layouts that honour it keep the ten columns.
     */
    @Override
    public java.awt.Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        settingDate = true;
        try {
            setText(date == null ? "" : new SimpleDateFormat(PATTERN).format(date));
        } finally {
            settingDate = false;
        }
        changeDate(date);
    }

    /**
     * A typed date replaces the value once it is whole; an emptied field clears it.
     */
    private void textChanged() {
        if (settingDate) {
            return;
        }
        String text = getText().trim();
        if (text.length() == 0) {
            changeDate(null);
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        // Strict parsing refuses a month 13 rather than rolling it into the next year; refused
        // text keeps the last whole date.
        format.setLenient(false);
        try {
            changeDate(format.parse(text));
        } catch (ParseException e) {
            // not a whole date yet
        }
    }

    private void changeDate(Date newDate) {
        Date old = date;
        date = newDate;
        firePropertyChange("date", old, newDate);
    }
}
