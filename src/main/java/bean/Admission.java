/*
 * Maps one row of the admission table to a JPA entity keyed by the integer admissionNumber.
 * Patient and physician are held only as integer ids. getPatientName and getPhysicianName turn
 * those ids into names on each call through Person.nameOf, with Patient.class or Physician.class
 * choosing the kind of person. Equality, the hash code and the _Key string all rest on
 * admissionNumber alone, so two instances with the same number count as one admission whatever
 * their other fields hold.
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
@Table(name = "admission")
public class Admission extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "admissionNumber", nullable = false)
    private int admissionNumber;
    @Column(name = "patientId")
    private int patientId;
    @Column(name = "physicianId")
    private int physicianId;
    @Column(name = "admissionDate")
    @Temporal(TemporalType.DATE)
    private Date admissionDate;
    @Column(name = "admissionFee")
    private double admissionFee;
    @Column(name = "room", length = 30)
    private String room;
    @Column(name = "roomRate")
    private double roomRate;
    @Column(name = "amountDeposit")
    private Double amountDeposit;
    @Column(name = "releaseNumber", length = 30)
    private String releaseNumber;
    @Column(name = "releaseDate")
    @Temporal(TemporalType.DATE)
    private Date releaseDate;

    public Admission() {
    }

    public int getAdmissionNumber() {
        return admissionNumber;
    }

    public void setAdmissionNumber(int admissionNumber) {
        this.admissionNumber = admissionNumber;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getPhysicianId() {
        return physicianId;
    }

    public void setPhysicianId(int physicianId) {
        this.physicianId = physicianId;
    }

    public Date getAdmissionDate() {
        return admissionDate;
    }

    public void setAdmissionDate(Date admissionDate) {
        this.admissionDate = admissionDate;
    }

    public double getAdmissionFee() {
        return admissionFee;
    }

    public void setAdmissionFee(double admissionFee) {
        this.admissionFee = admissionFee;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public double getRoomRate() {
        return roomRate;
    }

    public void setRoomRate(double roomRate) {
        this.roomRate = roomRate;
    }

    public Double getAmountDeposit() {
        return amountDeposit;
    }

    public void setAmountDeposit(Double amountDeposit) {
        this.amountDeposit = amountDeposit;
    }

    public String getReleaseNumber() {
        return releaseNumber;
    }

    public void setReleaseNumber(String releaseNumber) {
        this.releaseNumber = releaseNumber;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getPatientName() {
        // Looks the name up on every call rather than keeping it, so the result follows whatever
        // patientId holds at that moment.
        return Person.nameOf(Patient.class, patientId);
    }

    public String getPhysicianName() {
        return Person.nameOf(Physician.class, physicianId);
    }

    @Override
    public int hashCode() {
        // Returns the number itself, which matches equals comparing only admissionNumber; for
        // example, admission 42 hashes to 42.
        return admissionNumber;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Admission)) {
            return false;
        }
        Admission other = (Admission) object;
        return this.admissionNumber == other.admissionNumber;
    }

    @Override
    public String toString() {
        return "hospital.bean.Admission[admissionNumber=" + admissionNumber + "]";
    }

    public String _Key() {
        // Returns the name of the @Id field, so it must change if that field is renamed.
        return "admissionNumber";
    }
}
