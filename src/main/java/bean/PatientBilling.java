/*
 * Maps the patient_billing table to a JPA entity keyed by an integer billing id, holding one
 * admission's room, time, doctor and total figures together with deposits, balance and payment
 * mode. Each named query selects rows whose single field equals a parameter of the same name;
 * patientId is the one field with no such query. The amounts are plain double fields copied in and
 * out by setters, with no arithmetic between them in this class, so callers keep total, less, net
 * bill and balance consistent themselves. Equality and hashing read only the billing id.
 */
package bean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import service.util.AbstractIBean;

@Entity
@Table(name = "patient_billing")
@NamedQueries({
    // Queries on double fields such as totalBill or php match only exact binary values, so an
    // amount reached by a different sum, for example 0.1 + 0.2 compared with a stored 0.3, finds
    // no row.
    @NamedQuery(name = "PatientBilling.findByPatientbillingId", query = "SELECT p FROM PatientBilling p WHERE p.patientbillingId = :patientbillingId"),
    @NamedQuery(name = "PatientBilling.findByAdmissionNumber", query = "SELECT p FROM PatientBilling p WHERE p.admissionNumber = :admissionNumber"),
    @NamedQuery(name = "PatientBilling.findByRoomId", query = "SELECT p FROM PatientBilling p WHERE p.roomId = :roomId"),
    @NamedQuery(name = "PatientBilling.findByDateAdmitted", query = "SELECT p FROM PatientBilling p WHERE p.dateAdmitted = :dateAdmitted"),
    @NamedQuery(name = "PatientBilling.findByTotalRoomRate", query = "SELECT p FROM PatientBilling p WHERE p.totalRoomRate = :totalRoomRate"),
    @NamedQuery(name = "PatientBilling.findByTimeAdmitted", query = "SELECT p FROM PatientBilling p WHERE p.timeAdmitted = :timeAdmitted"),
    @NamedQuery(name = "PatientBilling.findByDoctorFee", query = "SELECT p FROM PatientBilling p WHERE p.doctorFee = :doctorFee"),
    @NamedQuery(name = "PatientBilling.findByTotalBill", query = "SELECT p FROM PatientBilling p WHERE p.totalBill = :totalBill"),
    @NamedQuery(name = "PatientBilling.findByLessTotal", query = "SELECT p FROM PatientBilling p WHERE p.lessTotal = :lessTotal"),
    @NamedQuery(name = "PatientBilling.findByNetBill", query = "SELECT p FROM PatientBilling p WHERE p.netBill = :netBill"),
    @NamedQuery(name = "PatientBilling.findByTotalDeposit", query = "SELECT p FROM PatientBilling p WHERE p.totalDeposit = :totalDeposit"),
    @NamedQuery(name = "PatientBilling.findByCurrentBalance", query = "SELECT p FROM PatientBilling p WHERE p.currentBalance = :currentBalance"),
    @NamedQuery(name = "PatientBilling.findByPaymentMode", query = "SELECT p FROM PatientBilling p WHERE p.paymentMode = :paymentMode"),
    @NamedQuery(name = "PatientBilling.findBySumOf", query = "SELECT p FROM PatientBilling p WHERE p.sumOf = :sumOf"),
    @NamedQuery(name = "PatientBilling.findByPhp", query = "SELECT p FROM PatientBilling p WHERE p.php = :php")})
public class PatientBilling extends AbstractIBean implements Serializable
{
    // Boxed Integer so an unsaved instance can hold null; no generator annotation is present, so
    // whoever creates the bill supplies the value.
    @Id
    @Column(name = "patientBillingId", nullable = false)
    private Integer patientbillingId;
    @Column(name = "admissionNumber", nullable = false)
    private int admissionNumber;
    @Column(name = "roomId", nullable = false)
    private int roomId;
    // TemporalType.DATE keeps only the calendar day, which is why the time of admission is held
    // separately in timeAdmitted.
    @Column(name = "dateAdmitted", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date dateAdmitted;
    @Column(name = "totalRoomRate")
    private double totalRoomRate;
    // Required and at most four characters, so a four-digit value fits while any five-character
    // text exceeds the column.
    @Column(name = "timeAdmitted", nullable = false, length = 4)
    private String timeAdmitted;
    @Column(name = "doctorFee")
    private double doctorFee;
    @Column(name = "totalBill")
    private double totalBill;
    @Column(name = "lessTotal")
    private double lessTotal;
    @Column(name = "netBill")
    private double netBill;
    @Column(name = "totalDeposit")
    private double totalDeposit;
    @Column(name = "currentBalance")
    private double currentBalance;
    @Column(name = "paymentMode", length = 30)
    private String paymentMode;
    @Column(name = "sumOf")
    private double sumOf;
    @Column(name = "php")
    private double php;
    // Unlike the other int columns this one is not marked non-null, and neither argument
    // constructor sets it, so it stays 0 until setPatientId is called.
    @Column(name = "patientId")
    private int patientId;

    public PatientBilling()
    {
    }

    public PatientBilling(Integer patientbillingId)
    {
        this.patientbillingId = patientbillingId;
    }

    // Sets every column except patientId, which keeps its default of 0; sumOf arrives as an int
    // and is widened to double, so 1500 is stored as 1500.0.
    public PatientBilling(Integer patientbillingId, int admissionNumber, int roomId, Date dateAdmitted, double totalRoomRate, String timeAdmitted, double doctorFee, double totalBill, double lessTotal, double netBill, double totalDeposit, double currentBalance, String paymentMode, int sumOf, double php)
    {
        this.patientbillingId = patientbillingId;
        this.admissionNumber = admissionNumber;
        this.roomId = roomId;
        this.dateAdmitted = dateAdmitted;
        this.totalRoomRate = totalRoomRate;
        this.timeAdmitted = timeAdmitted;
        this.doctorFee = doctorFee;
        this.totalBill = totalBill;
        this.lessTotal = lessTotal;
        this.netBill = netBill;
        this.totalDeposit = totalDeposit;
        this.currentBalance = currentBalance;
        this.paymentMode = paymentMode;
        this.sumOf = sumOf;
        this.php = php;
    }

    public Integer getPatientbillingId()
    {
        return patientbillingId;
    }

    public void setPatientbillingId(Integer patientbillingId)
    {
        this.patientbillingId = patientbillingId;
    }

    public int getAdmissionNumber()
    {
        return admissionNumber;
    }

    public void setAdmissionNumber(int admissionNumber)
    {
        this.admissionNumber = admissionNumber;
    }

    public int getRoomId()
    {
        return roomId;
    }

    public void setRoomId(int roomId)
    {
        this.roomId = roomId;
    }

    public double getTotalRoomRate()
    {
        return totalRoomRate;
    }

    public void setTotalRoomRate(double totalRoomRate)
    {
        this.totalRoomRate = totalRoomRate;
    }

    public String getTimeAdmitted()
    {
        return timeAdmitted;
    }

    public void setTimeAdmitted(String timeAdmitted)
    {
        this.timeAdmitted = timeAdmitted;
    }

    public double getDoctorFee()
    {
        return doctorFee;
    }

    public void setDoctorFee(double doctorFee)
    {
        this.doctorFee = doctorFee;
    }

    public double getTotalBill()
    {
        return totalBill;
    }

    public void setTotalBill(double totalBill)
    {
        this.totalBill = totalBill;
    }

    public double getLessTotal()
    {
        return lessTotal;
    }

    public void setLessTotal(double lessTotal)
    {
        this.lessTotal = lessTotal;
    }

    public double getNetBill()
    {
        return netBill;
    }

    public void setNetBill(double netBill)
    {
        this.netBill = netBill;
    }

    public double getTotalDeposit()
    {
        return totalDeposit;
    }

    public void setTotalDeposit(double totalDeposit)
    {
        this.totalDeposit = totalDeposit;
    }

    public double getCurrentBalance()
    {
        return currentBalance;
    }

    public void setCurrentBalance(double currentBalance)
    {
        this.currentBalance = currentBalance;
    }

    public String getPaymentMode()
    {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode)
    {
        this.paymentMode = paymentMode;
    }

    public double getPhp()
    {
        return php;
    }

    public void setPhp(double php)
    {
        this.php = php;
    }

    public int getPatientId()
    {
        return patientId;
    }

    public void setPatientId(int patientId)
    {
        this.patientId = patientId;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // Integer.hashCode is the wrapped value, so id 42 hashes to 42 and a null id to 0,
        // agreeing with equals, which also reads only the id.
        hash += (patientbillingId != null ? patientbillingId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PatientBilling))
        {
            return false;
        }
        PatientBilling other = (PatientBilling) object;
        // When both ids are null the reference test is false and the method returns true, so two
        // unsaved bills compare equal; distinct Integer objects holding the same value go on to
        // Integer.equals and match.
        if ((this.patientbillingId != other.patientbillingId && (this.patientbillingId == null || !this.patientbillingId.equals(other.patientbillingId))))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Prints only the id, so two bills with equal ids but different amounts give the same
        // text.
        return "hospital.bean.PatientBilling[patientbillingId=" + patientbillingId + "]";
    }

    public Date getDateAdmitted()
    {
        return dateAdmitted;
    }

    public void setDateAdmitted(Date dateAdmitted)
    {
        this.dateAdmitted = dateAdmitted;
    }

    public double getSumOf()
    {
        return sumOf;
    }

    // Takes a double although the full constructor takes an int, so a fractional sum can be set
    // only through this setter.
    public void setSumOf(double sumOf)
    {
        this.sumOf = sumOf;
    }

    public String _Key()
    {
        // Returns the key field's name as text, with the same spelling as the named query
        // parameter for that field.
        return "patientbillingId";
    }
}
