/*
 * Maps the rows of the person table whose discriminator value is PATIENT to a Person subclass that
 * adds no columns of its own.
 */
package bean;

import java.io.Serializable;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "person")
@DiscriminatorValue("PATIENT")
public class Patient extends Person implements Serializable {

    public Patient() {
    }

    /**
     * Fills the id and both names through inherited setters.
     */
    public Patient(int personId, String lastName, String firstName) {
        setPersonId(personId);
        setLastName(lastName);
        setFirstName(firstName);
    }
}
