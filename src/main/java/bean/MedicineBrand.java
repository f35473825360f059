/*
 * Maps rows of the medicine_brand table to a JPA entity whose primary key is the brand text
 * itself, with an optional description of up to 150 characters. The two named queries look a row
 * up by exact key or by exact description. Equality and hashing rest on the key alone, so a caller
 * should set the key before placing an instance in a hash-based collection.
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
@Table(name = "medicine_brand")
@NamedQueries({
    @NamedQuery(name = "MedicineBrand.findByMedicineBrand", query = "SELECT m FROM MedicineBrand m WHERE m.medicineBrand = :medicineBrand"),
    @NamedQuery(name = "MedicineBrand.findByDescription", query = "SELECT m FROM MedicineBrand m WHERE m.description = :description")})
public class MedicineBrand extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "medicineBrand", nullable = false, length = 50)
    private String medicineBrand;
    @Column(name = "description", length = 150)
    private String description;

    public MedicineBrand() {
    }

    public MedicineBrand(String medicineBrand) {
        this.medicineBrand = medicineBrand;
    }

    public MedicineBrand(String medicineBrand, String description) {
        this.medicineBrand = medicineBrand;
        this.description = description;
    }

    public String getMedicineBrand() {
        return medicineBrand;
    }

    public void setMedicineBrand(String medicineBrand) {
        this.medicineBrand = medicineBrand;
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
        hash += (medicineBrand != null ? medicineBrand.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof MedicineBrand)) {
            return false;
        }
        MedicineBrand other = (MedicineBrand) object;
        // Two null keys pass the reference test and count as equal; otherwise String.equals
        // decides, so keys that differ only in letter case count as different.
        if ((this.medicineBrand != other.medicineBrand && (this.medicineBrand == null || !this.medicineBrand.equals(other.medicineBrand)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.MedicineBrand[medicineBrand=" + medicineBrand + "]";
    }

    // Returns the name of the key field as text, spelled exactly as the field and the query
    // parameter above.
    public String _Key() {
       return "medicineBrand";
    }
    
}
