/*
 * Paints a bean as a card: setBean stores it, fires a bean property change and repaints, and
 * paintComponent draws each readable property as its name and value, one line each.
 */
package component;

import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import javax.swing.JPanel;

/**
 * Draws the properties of a bean, a line each, as a card.
 */
public class ImageRendererPallete extends JPanel {

    private Object bean;

    public ImageRendererPallete() {
        setPreferredSize(new Dimension(260, 160));
        setMinimumSize(getPreferredSize());
    }

    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        Object old = this.bean;
        this.bean = bean;
        firePropertyChange("bean", old, bean);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (bean == null) {
            return;
        }
        // The first baseline is one line height down, so the top line is not cut off.
        int y = g.getFontMetrics().getHeight();
        try {
            // Stopping introspection at Object leaves getClass out of the list.
            for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
                if (p.getReadMethod() != null) {
                    g.drawString(p.getDisplayName() + ": " + p.getReadMethod().invoke(bean), 5, y);
                    y += g.getFontMetrics().getHeight();
                }
            }
        } catch (Exception e) {
            // A failing getter ends the list, and its exception is drawn where the next line would
            // have gone.
            g.drawString(e.toString(), 5, y);
        }
    }
}
