/*
 * JPA entity that adds a blood type and a specialization to the inherited employee fields.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Rows in the person table whose discriminator column holds NURSE are loaded as this class.
 */
@Entity
@Table(name = "person")
@DiscriminatorValue("NURSE")
public class Nurse extends Employee implements Serializable
{
    /**
     * Length 3 sets the column width when the schema is generated.
     */
    @Column(name = "bloodType", length = 3)
    private String bloodType;
    @Column(name = "specialization", length = 50)
    private String specialization;

    public Nurse()
    {
    }

    /**
     * Sets only the three identifying fields through inherited setters, so blood type and
     * specialization stay null until they are set.
     */
    public Nurse(int personId, String lastName, String firstName)
    {
        this.setPersonId(personId);
        this.setLastName(lastName);
        this.setFirstName(firstName);
    }

    public String getBloodType()
    {
        return bloodType;
    }

    public void setBloodType(String bloodType)
    {
        this.bloodType = bloodType;
    }

    public String getSpecialization()
    {
        return specialization;
    }

    public void setSpecialization(String specialization)
    {
        this.specialization = specialization;
    }
}
