package component;

import javax.swing.JTable;

/**
 * A table whose cells are shown, not edited.
 */
public class ReadonlyTable extends JTable {

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
