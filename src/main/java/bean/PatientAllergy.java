/*
 * Maps the patient_allergy table to a JPA entity keyed by the Integer patientAllergyId, recording
 * an allergy, medication and remarks for a patient against a physician. The allergy is a plain
 * String column, not a reference to an Allergy entity. getPhysician turns physicianId into a name
 * through Person.nameOf on each call. Equality falls back to object identity while the id is
 * unset.
 */
package bean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import service.util.AbstractIBean;

@Entity
@Table(name = "patient_allergy")
public class PatientAllergy extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "patientAllergyId", nullable = false)
    private Integer patientAllergyId;
    @Column(name = "patientId")
    private Integer patientId;
    /**
     * Unlike patientId, this is a primitive int, so it defaults to 0 rather than null when never
     * set.
     */
    @Column(name = "physicianId")
    private int physicianId;
    @Column(name = "allergy", length = 50)
    private String allergy;
    @Column(name = "dateOfMedication")
    @Temporal(TemporalType.DATE)
    private Date dateOfMedication;
    @Column(name = "medication", length = 150)
    private String medication;
    @Column(name = "remarks", length = 150)
    private String remarks;

    public PatientAllergy() {
    }

    public Integer getPatientAllergyId() {
        return patientAllergyId;
    }

    public void setPatientAllergyId(Integer patientAllergyId) {
        this.patientAllergyId = patientAllergyId;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public int getPhysicianId() {
        return physicianId;
    }

    public void setPhysicianId(int physicianId) {
        this.physicianId = physicianId;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public Date getDateOfMedication() {
        return dateOfMedication;
    }

    public void setDateOfMedication(Date dateOfMedication) {
        this.dateOfMedication = dateOfMedication;
    }

    public String getMedication() {
        return medication;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPhysician() {
        // Returns a name String from Person.nameOf, not an entity, and looks it up again on every
        // call.
        return Person.nameOf(Physician.class, physicianId);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An unset id hashes to 0.
        hash += (patientAllergyId != null ? patientAllergyId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (patientAllergyId == null) {
            // An unsaved record equals only itself, so distinct new records are not merged in
            // hash-based collections even though they all hash to 0.
            return this == object;
        }
        if (!(object instanceof PatientAllergy)) {
            return false;
        }
        PatientAllergy other = (PatientAllergy) object;
        // Once the references differ, the Integer values are compared through equals, so two
        // separately boxed equal ids still match.
        if ((this.patientAllergyId != other.patientAllergyId) && (this.patientAllergyId == null || !this.patientAllergyId.equals(other.patientAllergyId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.PatientAllergy[patientAllergyId=" + patientAllergyId + "]";
    }

    public String _Key() {
        // Returns the @Id field's name.
        return "patientAllergyId";
    }
}
