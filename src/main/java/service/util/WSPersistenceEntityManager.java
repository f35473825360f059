package service.util;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

/**
 * The EntityManager of the persistence unit hospitalPU that the forms share.
 */
public final class WSPersistenceEntityManager {

    private static EntityManager instance;

    private WSPersistenceEntityManager() {
    }

    public static synchronized EntityManager getInstance() {
        if (instance == null) {
            instance = Persistence.createEntityManagerFactory("hospitalPU").createEntityManager();
        }
        return instance;
    }
}
