/*
 * Maps the patient_nurse_note table to a JPA entity keyed by the Integer patientNurseNoteId,
 * recording one round for a patient: the date, a free-text time, the severity and a set of
 * measurements. Each measurement, from blood pressure through ie, is held as a 30-character
 * string, so units and formats are whatever the writer supplied. Unlike the doctor round, it
 * carries no physician id and no name lookup. Equality and hashing follow the id, with object
 * identity used while the id is null.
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
@Table(name = "patient_nurse_note")
public class PatientNurseNote extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "patientNurseNoteId", nullable = false)
    private Integer patientNurseNoteId;
    /**
     * The patient is the only link, held as a nullable Integer id.
     */
    @Column(name = "patientId")
    private Integer patientId;
    @Column(name = "roundDate")
    @Temporal(TemporalType.DATE)
    private Date roundDate;
    @Column(name = "roundTime", length = 30)
    private String roundTime;
    @Column(name = "severity", length = 30)
    private String severity;
    /**
     * Stored as text, so a reading is neither checked nor converted here, and the same holds for
     * the other measurement columns down to ie.
     */
    @Column(name = "bloodPressure", length = 30)
    private String bloodPressure;
    @Column(name = "temperature", length = 30)
    private String temperature;
    @Column(name = "pulseRate", length = 30)
    private String pulseRate;
    @Column(name = "weight", length = 30)
    private String weight;
    @Column(name = "height", length = 30)
    private String height;
    @Column(name = "respiratoryRate", length = 30)
    private String respiratoryRate;
    @Column(name = "ie", length = 30)
    private String ie;
    /**
     * At 150 characters, this is wider than every other text column in the note.
     */
    @Column(name = "medicineTaken", length = 150)
    private String medicineTaken;

    public PatientNurseNote() {
    }

    public Integer getPatientNurseNoteId() {
        return patientNurseNoteId;
    }

    public void setPatientNurseNoteId(Integer patientNurseNoteId) {
        this.patientNurseNoteId = patientNurseNoteId;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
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

    public String getBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(String bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getPulseRate() {
        return pulseRate;
    }

    public void setPulseRate(String pulseRate) {
        this.pulseRate = pulseRate;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getRespiratoryRate() {
        return respiratoryRate;
    }

    public void setRespiratoryRate(String respiratoryRate) {
        this.respiratoryRate = respiratoryRate;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getMedicineTaken() {
        return medicineTaken;
    }

    public void setMedicineTaken(String medicineTaken) {
        this.medicineTaken = medicineTaken;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A note without an id hashes to 0.
        hash += (patientNurseNoteId != null ? patientNurseNoteId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (patientNurseNoteId == null) {
            // With no id, only the same object is equal, so several new notes for one patient on
            // one date stay distinct.
            return this == object;
        }
        if (!(object instanceof PatientNurseNote)) {
            return false;
        }
        PatientNurseNote other = (PatientNurseNote) object;
        // Equal Integer values held in different boxes still match through equals.
        if ((this.patientNurseNoteId != other.patientNurseNoteId) && (this.patientNurseNoteId == null || !this.patientNurseNoteId.equals(other.patientNurseNoteId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.PatientNurseNote[patientNurseNoteId=" + patientNurseNoteId + "]";
    }

    public String _Key() {
        // Returns the @Id field's name, so it must change if the id field is renamed.
        return "patientNurseNoteId";
    }
}
