/*
 * Maps the patient_medical_record table to a JPA entity keyed by the Integer
 * patientMedicalRecordId. It holds a dated entry for a patient by a physician, with chief
 * complaints, remarks and three short text columns named gp, lmp and aog. getPhysician turns
 * physicianId into a name through Person.nameOf on each call. hashCode and equals depend on the id
 * only, with object identity standing in while the id is null.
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
@Table(name = "patient_medical_record")
public class PatientMedicalRecord extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "patientMedicalRecordId", nullable = false)
    private Integer patientMedicalRecordId;
    @Column(name = "patientId")
    private Integer patientId;
    /**
     * A primitive int that defaults to 0 when unset, while patientId is a nullable Integer.
     */
    @Column(name = "physicianId")
    private int physicianId;
    @Column(name = "recordDate")
    @Temporal(TemporalType.DATE)
    private Date recordDate;
    /**
     * One of the two widest columns of the record at 250 characters, along with remarks.
     */
    @Column(name = "chiefComplaints", length = 250)
    private String chiefComplaints;
    @Column(name = "gp", length = 30)
    private String gp;
    @Column(name = "lmp", length = 30)
    private String lmp;
    /**
     * gp, lmp and aog are each a 30-character string stored exactly as given, and nothing here
     * parses them.
     */
    @Column(name = "aog", length = 30)
    private String aog;
    @Column(name = "remarks", length = 250)
    private String remarks;

    public PatientMedicalRecord() {
    }

    public Integer getPatientMedicalRecordId() {
        return patientMedicalRecordId;
    }

    public void setPatientMedicalRecordId(Integer patientMedicalRecordId) {
        this.patientMedicalRecordId = patientMedicalRecordId;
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

    public Date getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }

    public String getChiefComplaints() {
        return chiefComplaints;
    }

    public void setChiefComplaints(String chiefComplaints) {
        this.chiefComplaints = chiefComplaints;
    }

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }

    public String getLmp() {
        return lmp;
    }

    public void setLmp(String lmp) {
        this.lmp = lmp;
    }

    public String getAog() {
        return aog;
    }

    public void setAog(String aog) {
        this.aog = aog;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPhysician() {
        // Returns a name, not an entity, computed again on every call from the current
        // physicianId.
        return Person.nameOf(Physician.class, physicianId);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A record without an id hashes to 0.
        hash += (patientMedicalRecordId != null ? patientMedicalRecordId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (patientMedicalRecordId == null) {
            // Without an id, only the same instance matches, so two new records with identical
            // content stay separate.
            return this == object;
        }
        if (!(object instanceof PatientMedicalRecord)) {
            return false;
        }
        PatientMedicalRecord other = (PatientMedicalRecord) object;
        // Different Integer objects with the same value still match through equals.
        if ((this.patientMedicalRecordId != other.patientMedicalRecordId) && (this.patientMedicalRecordId == null || !this.patientMedicalRecordId.equals(other.patientMedicalRecordId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.PatientMedicalRecord[patientMedicalRecordId=" + patientMedicalRecordId + "]";
    }

    public String _Key() {
        // Returns the @Id field's name.
        return "patientMedicalRecordId";
    }
}
