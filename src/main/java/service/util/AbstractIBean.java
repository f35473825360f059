package service.util;

/**
 * Base of the stored beans.
 */
public abstract class AbstractIBean {

    /**
     * @return the name of the bean's key property
     */
    public abstract String _Key();
}
