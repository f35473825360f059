/*
 * A JPA entity for the vaccine_type table, where the vaccine type string is itself the primary key
 * and a description is optional. Two named queries select rows by either column, and identity in
 * hashCode and equals follows the key alone.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "vaccine_type")
@NamedQueries({
    // Each query binds one named parameter that matches the field it compares.
    @NamedQuery(name = "VaccineType.findByVaccineType", query = "SELECT v FROM VaccineType v WHERE v.vaccineType = :vaccineType"),
    @NamedQuery(name = "VaccineType.findByDescription", query = "SELECT v FROM VaccineType v WHERE v.description = :description")})
public class VaccineType extends AbstractIBean implements Serializable {
    // The key is a string of at most 30 characters, so no numeric id exists for this table.
    @Id
    @Column(name = "vaccineType", nullable = false, length = 30)
    private String vaccineType;
    @Column(name = "description", length = 150)
    private String description;

    public VaccineType() {
    }

    public VaccineType(String vaccineType) {
        this.vaccineType = vaccineType;
    }

    public VaccineType(String vaccineType, String description) {
        this.vaccineType = vaccineType;
        this.description = description;
    }

    public String getVaccineType() {
        return vaccineType;
    }

    public void setVaccineType(String vaccineType) {
        this.vaccineType = vaccineType;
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
        // A null key hashes to 0.
        hash += (vaccineType != null ? vaccineType.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof VaccineType)) {
            return false;
        }
        VaccineType other = (VaccineType) object;
        // The key strings are compared by String.equals unless they are the same reference or both
        // null, in which case the objects count as equal.
        if ((this.vaccineType != other.vaccineType) && (this.vaccineType == null || !this.vaccineType.equals(other.vaccineType))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.VaccineType[vaccineType=" + vaccineType + "]";
    }

    // Returns the name of the key column, matching the field used in equals.
    public String _Key() {
        return "vaccineType";
    }

}
