/*
 * Runs the data migration twice and checks that the second run leaves the drug count unchanged, so
 * loading again over existing data adds no drugs. It then checks sample diagnoses, the diagnosis
 * count and the first three person types. All reads go through an EntityManager from a factory of
 * its own on hospitalPU, separate from the shared one.
 */
package test;

import static org.junit.Assert.assertEquals;

import bean.Diagnosis;
import bean.Person;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.junit.Test;

public class DataMigrationTest {

    @Test
    public void loadsTheReferenceDataAndLoadsItAgainOverItself() {
        DataMigration.main(new String[0]);
        EntityManager database = Persistence.createEntityManagerFactory("hospitalPU").createEntityManager();
        long drugs = count(database, "Drug");
        // The second run loads over the data the first run stored.
        DataMigration.main(new String[0]);

        assertEquals(drugs, count(database, "Drug"));
        assertEquals(70, count(database, "Diagnosis"));
        assertEquals("ARTHRISIS", database.find(Diagnosis.class, 10).getDiagnosis());
        assertEquals("CHOANAL ATRESIA", database.find(Diagnosis.class, 20).getDiagnosis());
        assertEquals("PATIENT", database.find(Person.class, 1).getPersonType());
        assertEquals("PHYSICIAN", database.find(Person.class, 2).getPersonType());
        assertEquals("NURSE", database.find(Person.class, 3).getPersonType());
    }

    private static long count(EntityManager database, String entity) {
        return (Long) database.createQuery("SELECT COUNT(e) FROM " + entity + " e").getSingleResult();
    }
}
