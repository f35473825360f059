package util;

import java.util.ArrayList;
import java.util.List;

public final class PanelUtil {

    private PanelUtil() {
    }

    /**
     * Replaces the elements of target by those of data.
     */
    public static void setListData(List target, List data) {
        List copy = new ArrayList(data);
        target.clear();
        target.addAll(copy);
    }
}
