/*
 * Checks DBClient against the "hospitalPU" database. persistBean must give keyless records
 * consecutive keys and must overwrite a record whose key is already stored. getList must run both
 * SELECT and DELETE queries, and updateRecordList must fill an observable list with the same rows
 * that getList returns.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import bean.PatientAllergy;
import bean.PatientFee;

import com.sun.java.util.BindingCollections;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Persistence;

import org.junit.Test;

public class DBClientTest {

    @Test
    public void recordsWithoutKeyGetTheNextFreeKeyAndAStoredKeyIsUpdated() {
        PatientFee first = new PatientFee(0, 1, new Date(), 10d, "ROOM", "FIRST", new Date(), false);
        PatientFee second = new PatientFee(0, 1, new Date(), 10d, "ROOM", "SECOND", new Date(), false);
        DBClient.persistBean(first);
        DBClient.persistBean(second);
        assertTrue(first.getPatientFeeId() > 0);
        // Two saves in a row must take adjacent keys, the second being the first plus one.
        assertEquals(first.getPatientFeeId() + 1, second.getPatientFeeId().intValue());

        PatientFee again = new PatientFee(second.getPatientFeeId(), 1, new Date(), 20d, "ROOM", "AGAIN", new Date(), false);
        DBClient.persistBean(again);
        // A new factory and manager start with an empty persistence context, so the description is
        // read from the database.
        PatientFee stored = Persistence.createEntityManagerFactory("hospitalPU").createEntityManager()
                .find(PatientFee.class, second.getPatientFeeId());
        assertEquals("AGAIN", stored.getDescription());
        assertNotEquals(first.getDescription(), stored.getDescription());
    }

    @Test
    public void getListSelectsAndDeletesAndUpdateRecordListRefillsAList() {
        PatientAllergy allergy = new PatientAllergy();
        allergy.setPatientId(9001);
        allergy.setAllergy("ASTHMA");
        DBClient.persistBean(allergy);
        String where = " FROM PatientAllergy a WHERE a.patientId=9001";
        List shown = BindingCollections.observableList(new ArrayList());

        DBClient.updateRecordList("SELECT a" + where, shown);
        assertEquals(DBClient.getList("SELECT a" + where), shown);
        assertTrue(shown.contains(allergy));
        // The DELETE reuses the SELECT's WHERE text, so it removes exactly the rows just listed.
        DBClient.getList("DELETE" + where);
        assertTrue(DBClient.getList("SELECT a" + where).isEmpty());
    }
}
