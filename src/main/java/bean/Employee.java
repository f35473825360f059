package bean;

import java.io.Serializable;

import javax.persistence.Entity;

/**
 * A person working at the hospital: the common parent of Physician and Nurse.
 */
@Entity
public abstract class Employee extends Person implements Serializable {

    public Employee() {
    }
}
