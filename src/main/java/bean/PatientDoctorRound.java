/*
 * Maps the patient_doctor_round table to a JPA entity keyed by the Integer patientDoctorRoundId.
 * It records a physician's round for a patient: the date, a free-text time, the severity and notes
 * of up to 250 characters. getPhysicianName resolves physicianId through Person.nameOf whenever it
 * is called. Equal ids mean equal records, and with no id an instance equals only itself.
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
@Table(name = "patient_doctor_round")
public class PatientDoctorRound extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "patientDoctorRoundId", nullable = false)
    private Integer patientDoctorRoundId;
    @Column(name = "patientId")
    private Integer patientId;
    /**
     * A primitive int, so an unset physician reads as 0, while an unset patientId reads as null.
     */
    @Column(name = "physicianId")
    private int physicianId;
    @Column(name = "roundDate")
    @Temporal(TemporalType.DATE)
    private Date roundDate;
    /**
     * Plain text rather than a time type, so no format or ordering is enforced here.
     */
    @Column(name = "roundTime", length = 30)
    private String roundTime;
    @Column(name = "severity", length = 30)
    private String severity;
    @Column(name = "notes", length = 250)
    private String notes;

    public PatientDoctorRound() {
    }

    public Integer getPatientDoctorRoundId() {
        return patientDoctorRoundId;
    }

    public void setPatientDoctorRoundId(Integer patientDoctorRoundId) {
        this.patientDoctorRoundId = patientDoctorRoundId;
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

    public Date getRoundDate() {
        return roundDate;
    }

    public void setRoundDate(Date roundDate) {
        this.roundDate = roundDate;
    }

    public String getRoundTime() {
        return roundTime;
    }

    public void setRoundTime(String roundTime) {
        this.roundTime = roundTime;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPhysicianName() {
        return Person.nameOf(Physician.class, physicianId);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An unset id hashes to 0.
        hash += (patientDoctorRoundId != null ? patientDoctorRoundId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (patientDoctorRoundId == null) {
            // The identity fallback keeps unsaved rounds distinct from one another.
            return this == object;
        }
        if (!(object instanceof PatientDoctorRound)) {
            return false;
        }
        PatientDoctorRound other = (PatientDoctorRound) object;
        // When the references differ, the values are compared through Integer.equals.
        if ((this.patientDoctorRoundId != other.patientDoctorRoundId) && (this.patientDoctorRoundId == null || !this.patientDoctorRoundId.equals(other.patientDoctorRoundId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.PatientDoctorRound[patientDoctorRoundId=" + patientDoctorRoundId + "]";
    }

    public String _Key() {
        // Returns the @Id field's name.
        return "patientDoctorRoundId";
    }
}
