/*
 * Root entity for all people, mapped with single-table inheritance onto table person, where column
 * personType holds the subclass's discriminator and is only read here. getPersonType falls back to
 * the class's @DiscriminatorValue for an object not loaded from the table. nameOf looks a person
 * up in DBClient's cache to build the display names other beans show. Equality and hashing go by
 * personId.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import service.util.AbstractIBean;

import util.DBClient;

/**
 * Root of the people stored in table person; the column personType tells them apart
 * (PATIENT, PHYSICIAN, NURSE).
 */
@Entity
@Table(name = "person")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "personType")
public abstract class Person extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "personId", nullable = false)
    private Integer personId;
    @Column(name = "lastName", length = 50)
    private String lastName;
    @Column(name = "firstName", length = 50)
    private String firstName;
    /**
     * Read-only mapping of the discriminator column: JPA writes that column from the entity class,
     * so there is no setter and inserts and updates skip this field.
     */
    @Column(name = "personType", insertable = false, updatable = false)
    private String personType;

    public Person() {
    }

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return the discriminator value of the person's class (PATIENT, PHYSICIAN or NURSE)
     */
    public String getPersonType() {
        // personType is null on an object built in memory and not read back, so the class's
        // annotation supplies the value; a subclass without @DiscriminatorValue yields null.
        if (personType == null) {
            DiscriminatorValue value = getClass().getAnnotation(DiscriminatorValue.class);
            return value == null ? null : value.value();
        }
        return personType;
    }

    public String getComboDisplay() {
        return lastName + ", " + firstName;
    }

    /**
     * @return "lastName, firstName" of the stored person of the given class and id, or "" if there is none
     */
    static String nameOf(Class<? extends Person> type, Object personId) {
        // PatientLaboratory passes int ids here; they box to Integer, matching the type of the @Id
        // field.
        Person person = (Person) DBClient.getCacheRecord(type, personId);
        if (person == null) {
            return "";
        }
        return person.getLastName() + ", " + person.getFirstName();
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (personId != null ? personId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Without an id only the very same object is equal.
        if (personId == null) {
            return this == object;
        }
        if (!(object instanceof Person)) {
            return false;
        }
        Person other = (Person) object;
        if ((this.personId != other.personId) && (this.personId == null || !this.personId.equals(other.personId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Uses the runtime class, giving for example "hospital.bean.Patient[personId=7]".
        return "hospital.bean." + getClass().getSimpleName() + "[personId=" + personId + "]";
    }

    public String _Key() {
        return "personId";
    }
}
