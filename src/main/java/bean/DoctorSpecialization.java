/*
 * Maps one row of the doctor_specialization table to a JPA entity whose primary key is the
 * specialization text itself. Each row pairs that text with a department and free-form remarks.
 * Three named queries each select by equality on one field. equals and hashCode depend only on the
 * specialization string, and _Key names that field.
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
@Table(name = "doctor_specialization")
@NamedQueries({
    @NamedQuery(name = "DoctorSpecialization.findBySpecialization", query = "SELECT d FROM DoctorSpecialization d WHERE d.specialization = :specialization"),
    @NamedQuery(name = "DoctorSpecialization.findByDepartment", query = "SELECT d FROM DoctorSpecialization d WHERE d.department = :department"),
    @NamedQuery(name = "DoctorSpecialization.findByRemarks", query = "SELECT d FROM DoctorSpecialization d WHERE d.remarks = :remarks")})
public class DoctorSpecialization extends AbstractIBean implements Serializable {
    // The key is a String of up to 50 characters, so changing the specialization text changes the
    // entity's identity rather than an ordinary attribute.
    @Id
    @Column(name = "specialization", nullable = false, length = 50)
    private String specialization;
    @Column(name = "department", nullable = false, length = 30)
    private String department;
    // remarks is the only column here without nullable=false or a length, so it may be left null.
    @Column(name = "remarks")
    private String remarks;

    public DoctorSpecialization() {
    }

    public DoctorSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public DoctorSpecialization(String specialization, String department, String remarks) {
        this.specialization = specialization;
        this.department = department;
        this.remarks = remarks;
    }

    public String getSpecialization() {
        return specialization;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // String.hashCode depends on the exact characters, so a difference in case or whitespace
        // gives a different hash and, through equals, a different entity.
        hash += (specialization != null ? specialization.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DoctorSpecialization)) {
            return false;
        }
        DoctorSpecialization other = (DoctorSpecialization) object;
        // Equality uses case-sensitive String.equals, and two instances whose specialization is
        // null count as equal.
        if ((this.specialization != other.specialization && (this.specialization == null || !this.specialization.equals(other.specialization)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.DoctorSpecialization[specialization=" + specialization + "]";
    }
    
    public String _Key(){return "specialization";}

}
