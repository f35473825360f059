/*
 * Maps the appointment table to a JPA entity keyed by the boxed Integer appointmentId, with
 * patient and physician kept as Integer ids. getPatientName and getPhysicianName pass those ids to
 * Person.nameOf, with Patient.class or Physician.class, on each call. Until appointmentId is set,
 * equals falls back to object identity. After that, instances with the same id are equal.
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
@Table(name = "appointment")
public class Appointment extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "appointmentId", nullable = false)
    private Integer appointmentId;
    @Column(name = "patientId")
    private Integer patientId;
    @Column(name = "physicianId")
    private Integer physicianId;
    @Column(name = "appointmentType", length = 30)
    private String appointmentType;
    @Column(name = "appointmentDate")
    @Temporal(TemporalType.DATE)
    private Date appointmentDate;
    @Column(name = "reason", length = 150)
    private String reason;

    public Appointment() {
    }

    public Integer getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Integer appointmentId) {
        this.appointmentId = appointmentId;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public Integer getPhysicianId() {
        return physicianId;
    }

    public void setPhysicianId(Integer physicianId) {
        this.physicianId = physicianId;
    }

    public String getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(String appointmentType) {
        this.appointmentType = appointmentType;
    }

    public Date getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(Date appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPatientName() {
        // Resolved on each call, so a change to patientId shows up at once.
        return Person.nameOf(Patient.class, patientId);
    }

    public String getPhysicianName() {
        return Person.nameOf(Physician.class, physicianId);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An unset id hashes to 0.
        hash += (appointmentId != null ? appointmentId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (appointmentId == null) {
            // Without an id, an instance equals only itself, so two new appointments put in a
            // HashSet stay distinct even though both hash to 0.
            return this == object;
        }
        if (!(object instanceof Appointment)) {
            return false;
        }
        Appointment other = (Appointment) object;
        // The != compares Integer references and only short-cuts when both point to the same boxed
        // object. Integer.equals then compares values, so ids of 500 held in two separate boxes
        // still match.
        if ((this.appointmentId != other.appointmentId) && (this.appointmentId == null || !this.appointmentId.equals(other.appointmentId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.Appointment[appointmentId=" + appointmentId + "]";
    }

    public String _Key() {
        // Returns the @Id field's name, so it must change if that field is renamed.
        return "appointmentId";
    }
}
