/*
 * Persists one laboratory test done for a patient in table patient_laboratory: the patient and
 * requesting physician are held as plain int person ids, the test as the LaboratoryTest key
 * string, with date, amount, result and commendation. getPatientName and getPhysicianName turn the
 * ids into display names through Person.nameOf, which reads the cached Person record of the given
 * class. Equality and hashing use patientLaboratoryId only.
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
@Table(name = "patient_laboratory")
public class PatientLaboratory extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "patientLaboratoryId", nullable = false)
    private Integer patientLaboratoryId;
    /**
     * Person id of the patient; being an int, a row not yet filled holds 0 rather than null.
     */
    @Column(name = "patient")
    private int patient;
    @Column(name = "requestingPhysician")
    private int requestingPhysician;
    /**
     * Key of a LaboratoryTest, stored as its string rather than as a relation; the length matches
     * LaboratoryTest's key column.
     */
    @Column(name = "laboratoryTest", length = 100)
    private String laboratoryTest;
    /**
     * TemporalType.DATE keeps only the day, so any time of day in the Date is not stored.
     */
    @Column(name = "labDate")
    @Temporal(TemporalType.DATE)
    private Date labDate;
    @Column(name = "amount")
    private Double amount;
    @Column(name = "result", length = 250)
    private String result;
    @Column(name = "commendation", length = 250)
    private String commendation;

    public PatientLaboratory() {
    }

    public Integer getPatientLaboratoryId() {
        return patientLaboratoryId;
    }

    public void setPatientLaboratoryId(Integer patientLaboratoryId) {
        this.patientLaboratoryId = patientLaboratoryId;
    }

    public int getPatient() {
        return patient;
    }

    public void setPatient(int patient) {
        this.patient = patient;
    }

    public int getRequestingPhysician() {
        return requestingPhysician;
    }

    public void setRequestingPhysician(int requestingPhysician) {
        this.requestingPhysician = requestingPhysician;
    }

    public String getLaboratoryTest() {
        return laboratoryTest;
    }

    public void setLaboratoryTest(String laboratoryTest) {
        this.laboratoryTest = laboratoryTest;
    }

    public Date getLabDate() {
        return labDate;
    }

    public void setLabDate(Date labDate) {
        this.labDate = labDate;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCommendation() {
        return commendation;
    }

    public void setCommendation(String commendation) {
        this.commendation = commendation;
    }

    /**
     * Yields "lastName, firstName" of the Patient whose id is patient, or "" when nameOf finds
     * none.
     */
    public String getPatientName() {
        return Person.nameOf(Patient.class, patient);
    }

    public String getPhysicianName() {
        return Person.nameOf(Physician.class, requestingPhysician);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (patientLaboratoryId != null ? patientLaboratoryId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A record not yet given an id equals only itself, so two new unsaved records in one list
        // stay distinct for indexOf and contains.
        if (patientLaboratoryId == null) {
            return this == object;
        }
        if (!(object instanceof PatientLaboratory)) {
            return false;
        }
        PatientLaboratory other = (PatientLaboratory) object;
        if ((this.patientLaboratoryId != other.patientLaboratoryId) && (this.patientLaboratoryId == null || !this.patientLaboratoryId.equals(other.patientLaboratoryId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.PatientLaboratory[patientLaboratoryId=" + patientLaboratoryId + "]";
    }

    public String _Key() {
        return "patientLaboratoryId";
    }
}
