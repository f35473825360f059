/*
 * Maps the blood table to a JPA entity keyed by the bloodType string, which the column caps at
 * three characters, with a short description. Equality, hashing and the _Key string use bloodType
 * only.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "blood")
public class Blood extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "bloodType", nullable = false, length = 3)
    private String bloodType;
    @Column(name = "description", length = 30)
    private String description;

    public Blood() {
    }

    /**
     * Sets both columns, so the new instance already has its key.
     */
    public Blood(String bloodType, String description) {
        this.bloodType = bloodType;
        this.description = description;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null bloodType hashes to 0.
        hash += (bloodType != null ? bloodType.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Blood)) {
            return false;
        }
        Blood other = (Blood) object;
        // Two null values match through the reference test. Otherwise String.equals compares them,
        // case-sensitively.
        if ((this.bloodType != other.bloodType) && (this.bloodType == null || !this.bloodType.equals(other.bloodType))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.Blood[bloodType=" + bloodType + "]";
    }

    public String _Key() {
        // Returns the @Id field's name.
        return "bloodType";
    }
}
