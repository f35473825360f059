/*
 * Maps one row of the patient_fee table to a JPA entity, with one named query per column that
 * selects rows by exact match on that column. Identity rests only on patientFeeId: hashCode,
 * equals and toString all read just that key. getPatientName is a derived value that looks up the
 * linked Patient by patientId through DBClient.getCacheRecord and is not a mapped column.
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

import util.DBClient;

/**
 * Stored fee for a patient.
 */
@Entity
@Table(name = "patient_fee")
@NamedQueries({
    // Each query binds a parameter named after its field. For example, findByPatientId with
    // patientId 7 returns every fee row for that patient, while findByPatientFeeId matches on the
    // @Id key and so returns at most one row.
    @NamedQuery(name = "PatientFee.findByPatientFeeId", query = "SELECT p FROM PatientFee p WHERE p.patientFeeId = :patientFeeId"),
    @NamedQuery(name = "PatientFee.findByPatientId", query = "SELECT p FROM PatientFee p WHERE p.patientId = :patientId"),
    @NamedQuery(name = "PatientFee.findByIncurDate", query = "SELECT p FROM PatientFee p WHERE p.incurDate = :incurDate"),
    @NamedQuery(name = "PatientFee.findByAmount", query = "SELECT p FROM PatientFee p WHERE p.amount = :amount"),
    @NamedQuery(name = "PatientFee.findByFeeCode", query = "SELECT p FROM PatientFee p WHERE p.feeCode = :feeCode"),
    @NamedQuery(name = "PatientFee.findByDescription", query = "SELECT p FROM PatientFee p WHERE p.description = :description"),
    @NamedQuery(name = "PatientFee.findByPayDate", query = "SELECT p FROM PatientFee p WHERE p.payDate = :payDate"),
    @NamedQuery(name = "PatientFee.findByPaid", query = "SELECT p FROM PatientFee p WHERE p.paid = :paid")})
public class PatientFee extends AbstractIBean implements Serializable {

    // The key is placed on a field, so JPA uses field access and maps only these annotated fields,
    // not the getters.
    @Id
    @Column(name = "patientFeeId", nullable = false)
    private Integer patientFeeId;

    @Column(name = "patientId", nullable = false)
    private Integer patientId;

    // TemporalType.DATE keeps only the calendar date, so any time of day set on this Date is not
    // stored.
    @Column(name = "incurDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date incurDate;

    // This is a primitive double, so a fee whose amount was never set is stored as 0.0 rather than
    // null.
    @Column(name = "amount", nullable = false)
    private double amount;

    @Column(name = "feeCode", nullable = false)
    private String feeCode;

    @Column(name = "description", nullable = false)
    private String description;

    @Column(name = "payDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date payDate;

    // This is a primitive boolean, so a fee built with either of the shorter constructors starts
    // unpaid (false).
    @Column(name = "paid", nullable = false)
    private boolean paid;

    // JPA needs this no-argument constructor to create instances when it loads rows.
    public PatientFee() {
    }

    // Only the key is set here, and the other fields keep their defaults (null, 0.0 or false).
    public PatientFee(Integer patientFeeId) {
        this.patientFeeId = patientFeeId;
    }

    public PatientFee(Integer patientFeeId, Integer patientId, Date incurDate, double amount, String feeCode, String description, Date payDate, boolean paid) {
        this.patientFeeId = patientFeeId;
        this.patientId = patientId;
        this.incurDate = incurDate;
        this.amount = amount;
        this.feeCode = feeCode;
        this.description = description;
        this.payDate = payDate;
        this.paid = paid;
    }

    public Integer getPatientFeeId() {
        return patientFeeId;
    }

    public void setPatientFeeId(Integer patientFeeId) {
        this.patientFeeId = patientFeeId;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public Date getIncurDate() {
        return incurDate;
    }

    public void setIncurDate(Date incurDate) {
        this.incurDate = incurDate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getFeeCode() {
        return feeCode;
    }

    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getPayDate() {
        return payDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
    }

    public boolean getPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An unset id adds 0, so every fee without an id has hash 0, which matches how equals
        // compares by id alone.
        hash += (patientFeeId != null ? patientFeeId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PatientFee)) {
            return false;
        }
        PatientFee other = (PatientFee) object;
        // The != test catches the case where both fields hold the same Integer object; otherwise
        // Integer.equals decides, and a null id on this side with a non-null id on the other
        // returns false.
        if ((this.patientFeeId != other.patientFeeId && (this.patientFeeId == null || !this.patientFeeId.equals(other.patientFeeId)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "bean.PatientFee[patientFeeId=" + patientFeeId + "]";
    }

    // Returns the property name of the @Id field as text, and it must match the field name
    // patientFeeId.
    public String _Key() {
        return "patientFeeId";
    }

    public String getPatientName() {
        // Under field access this getter is not persisted. A missing cached patient yields "", and
        // otherwise the result is "Last, First", for example "Smith, Ann".
        Patient patient = (Patient) DBClient.getCacheRecord(Patient.class, patientId);
        if (patient == null) {
            return "";
        }
        return patient.getLastName() + ", " + patient.getFirstName();
    }
}
