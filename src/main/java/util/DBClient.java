package util;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import service.util.AbstractIBean;
import service.util.WSPersistenceEntityManager;

/**
 * Reads and stores beans through the shared EntityManager.
 */
public final class DBClient {

    private DBClient() {
    }

    public static void persistBean(Object bean) {
        storeBean(WSPersistenceEntityManager.getInstance(), bean);
    }

    /**
     * Stores the bean: a numeric key that is null or 0 gets the next free key,
     * an existing key is updated.
     */
    public static void storeBean(final EntityManager em, final Object bean) {
        inTransaction(em, () -> {
            // A managed bean is already tracked, and the commit writes its changes.
            if (em.contains(bean)) {
                return;
            }
            Object id = getKeyValue(bean);
            PropertyDescriptor key = keyProperty(bean);
            // A numeric key that is null or 0 gets MAX + 1, for example 41 gives 42 and an empty
            // table gives 1. The editor turns the text into the key's own type.
            if (id == null && Number.class.isAssignableFrom(key.getPropertyType())
                    || id instanceof Number && ((Number) id).intValue() == 0) {
                Number max = (Number) em.createQuery("SELECT MAX(e." + key.getName() + ") FROM "
                        + key.getReadMethod().getDeclaringClass().getSimpleName() + " e").getSingleResult();
                PropertyEditor keyEditor = PropertyEditorManager.findEditor(key.getPropertyType());
                keyEditor.setAsText(String.valueOf(max == null ? 1 : max.longValue() + 1));
                invoke(key.getWriteMethod(), bean, keyEditor.getValue());
                em.persist(bean);
            } else if (id != null && em.find(bean.getClass(), id) != null) {
                em.merge(bean);
            } else {
                em.persist(bean);
            }
        });
    }

    /**
     * Removes the stored record of the bean, if there is one.
     */
    public static void removeBean(final EntityManager em, final Object bean) {
        inTransaction(em, () -> {
            Object id = getKeyValue(bean);
            // A bean that is not managed is found again by key, because remove needs a managed
            // instance. A bean with a null key is removed only if it is managed.
            Object stored = em.contains(bean) || id == null ? bean : em.find(bean.getClass(), id);
            if (stored != null && em.contains(stored)) {
                em.remove(stored);
            }
        });
    }

    /**
     * @return the value of the bean's key property (_Key()), or the object itself if it is no bean
     */
    public static Object getKeyValue(Object bean) {
        // A non-bean is returned as is, so a raw key can be passed where a bean is expected.
        return bean instanceof AbstractIBean ? invoke(keyProperty(bean).getReadMethod(), bean) : bean;
    }

    private static PropertyDescriptor keyProperty(Object bean) {
        try {
            return new PropertyDescriptor(((AbstractIBean) bean)._Key(), bean.getClass());
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object invoke(Method method, Object bean, Object... args) {
        try {
            return method.invoke(bean, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the work in a transaction of its own; one that was open before is committed first and begun again after it.
     */
    private static void inTransaction(EntityManager em, Runnable work) {
        // Committing the caller's open transaction first means its work stays stored even if the
        // caller later rolls back.
        boolean active = em.getTransaction().isActive();
        if (active) {
            em.getTransaction().commit();
        }
        em.getTransaction().begin();
        try {
            work.run();
            em.getTransaction().commit();
        } finally {
            // If the work or the commit throws, the transaction is rolled back and the exception
            // passes on. The caller's transaction is begun again in either case.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            if (active) {
                em.getTransaction().begin();
            }
        }
    }

    /**
     * Returns null for a null key, and find gives null when no record has that key.
     */
    public static Object getCacheRecord(Class cls, Object key) {
        if (key == null) {
            return null;
        }
        return WSPersistenceEntityManager.getInstance().find(cls, key);
    }

    /**
     * Runs a SELECT and returns its rows; a DELETE or UPDATE is executed and an empty list returned.
     */
    public static List getList(String jpql) {
        EntityManager em = WSPersistenceEntityManager.getInstance();
        // Only the leading word decides, ignoring case and leading spaces. Anything that does not
        // start with DELETE or UPDATE runs as a query.
        String verb = jpql.trim().toUpperCase();
        if (!verb.startsWith("DELETE") && !verb.startsWith("UPDATE")) {
            return em.createQuery(jpql).getResultList();
        }
        inTransaction(em, () -> em.createQuery(jpql).executeUpdate());
        return new ArrayList();
    }

    public static void updateRecordList(String jpql, List list) {
        PanelUtil.setListData(list, getList(jpql));
    }
}
