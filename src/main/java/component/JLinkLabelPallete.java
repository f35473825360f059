/*
 * Turns a label into a link: a click builds the form named by linkPanel and shows it as the
 * content of a new window. When linkFor is a JComboBoxPallete, it then chooses the record whose
 * key is that combo box's code.
 */
package component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * A label that opens the form it names (in package ui) in its own window, at the
 * record chosen in the combo box it is linked to.
 */
public class JLinkLabelPallete extends JLabel {

    private Component linkFor;
    private String linkPanel;
    private String title;

    public JLinkLabelPallete() {
        setForeground(Color.BLUE);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                openLinkPanel();
            }
        });
    }

    public Component getLinkFor() {
        return linkFor;
    }

    public void setLinkFor(Component linkFor) {
        this.linkFor = linkFor;
    }

    public String getLinkPanel() {
        return linkPanel;
    }

    public void setLinkPanel(String linkPanel) {
        this.linkPanel = linkPanel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public AbstractPanel openLinkPanel() {
        AbstractPanel panel;
        try {
            // The name is looked up in package ui, and the class needs a constructor without
            // parameters; any reflective failure is rethrown with the name.
            panel = (AbstractPanel) Class.forName("ui." + linkPanel).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(linkPanel, e);
        }
        // An empty title lets AbstractPanel.addNotify give the window the form's own title.
        JFrame frame = new JFrame(title == null ? "" : title);
        frame.setContentPane(panel);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.pack();
        frame.setLocationRelativeTo(this);
        frame.setVisible(true);
        // The record is chosen after pack and setVisible, when addNotify has hooked the table, so
        // the sub-panels load too.
        if (linkFor instanceof JComboBoxPallete) {
            panel.selectRecord(((JComboBoxPallete) linkFor).getCode());
        }
        return panel;
    }
}
