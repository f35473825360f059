/*
 * Maps the patient_medication table to a JPA entity keyed by the Integer patientMedicationId. It
 * describes a drug given to a patient by a physician between a start date and an end date, with
 * the dose, instruction and remarks held as text. getPhysicianName resolves physicianId through
 * Person.nameOf on each call. Equality and hashing follow the id and fall back to object identity
 * while it is null.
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
@Table(name = "patient_medication")
public class PatientMedication extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "patientMedicationId", nullable = false)
    private Integer patientMedicationId;
    @Column(name = "patientId")
    private Integer patientId;
    /**
     * A primitive int that is 0 when never set, whereas patientId can be null.
     */
    @Column(name = "physicianId")
    private int physicianId;
    /**
     * The drug name is free text of up to 30 characters, not a reference to another entity.
     */
    @Column(name = "drugName", length = 30)
    private String drugName;
    @Column(name = "startDate")
    @Temporal(TemporalType.DATE)
    private Date startDate;
    @Column(name = "endDate")
    @Temporal(TemporalType.DATE)
    private Date endDate;
    /**
     * The dose is kept as text of up to 50 characters and is not parsed as a number.
     */
    @Column(name = "dose", length = 50)
    private String dose;
    @Column(name = "instruction", length = 150)
    private String instruction;
    @Column(name = "remarks", length = 150)
    private String remarks;

    public PatientMedication() {
    }

    public Integer getPatientMedicationId() {
        return patientMedicationId;
    }

    public void setPatientMedicationId(Integer patientMedicationId) {
        this.patientMedicationId = patientMedicationId;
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

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPhysicianName() {
        // Looks up the name on every call, so it reflects the current physicianId.
        return Person.nameOf(Physician.class, physicianId);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0.
        hash += (patientMedicationId != null ? patientMedicationId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (patientMedicationId == null) {
            // An unsaved medication is equal only to itself.
            return this == object;
        }
        if (!(object instanceof PatientMedication)) {
            return false;
        }
        PatientMedication other = (PatientMedication) object;
        // Once the references differ, Integer.equals compares the values.
        if ((this.patientMedicationId != other.patientMedicationId) && (this.patientMedicationId == null || !this.patientMedicationId.equals(other.patientMedicationId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.PatientMedication[patientMedicationId=" + patientMedicationId + "]";
    }

    public String _Key() {
        // Returns the @Id field's name.
        return "patientMedicationId";
    }
}
