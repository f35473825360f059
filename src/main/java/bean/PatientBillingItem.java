/*
 * Maps one charge line of the patient_billing_item table to a JPA entity, tied to its bill only
 * through the plain integer patientBillingId rather than a mapped relation. The
 * findByPatientBillingId query is the one that gathers every line of a given bill. Amount, net
 * amount, reason and use date are required columns, while discount is a nullable Double. The class
 * stores netAmount as given and never derives it from amount and discount. Equality and hashing
 * read only the item id.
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

@Entity
@Table(name = "patient_billing_item")
@NamedQueries({
    @NamedQuery(name = "PatientBillingItem.findByPatientBillingItemId", query = "SELECT p FROM PatientBillingItem p WHERE p.patientBillingItemId = :patientBillingItemId"),
    @NamedQuery(name = "PatientBillingItem.findByAmount", query = "SELECT p FROM PatientBillingItem p WHERE p.amount = :amount"),
    @NamedQuery(name = "PatientBillingItem.findByDiscount", query = "SELECT p FROM PatientBillingItem p WHERE p.discount = :discount"),
    @NamedQuery(name = "PatientBillingItem.findByNetAmount", query = "SELECT p FROM PatientBillingItem p WHERE p.netAmount = :netAmount"),
    @NamedQuery(name = "PatientBillingItem.findByReason", query = "SELECT p FROM PatientBillingItem p WHERE p.reason = :reason"),
    @NamedQuery(name = "PatientBillingItem.findByPatientBillingId", query = "SELECT p FROM PatientBillingItem p WHERE p.patientBillingId = :patientBillingId"),
    @NamedQuery(name = "PatientBillingItem.findByUseDate", query = "SELECT p FROM PatientBillingItem p WHERE p.useDate = :useDate")})
public class PatientBillingItem implements Serializable
{
    @Id
    @Column(name = "patientBillingItemId", nullable = false)
    private Integer patientBillingItemId;
    @Column(name = "amount", nullable = false)
    private double amount;
    // Boxed so that a missing discount reads back as null rather than 0; callers must check for
    // null before unboxing into a double.
    @Column(name = "discount")
    private Double discount;
    @Column(name = "net_amount", nullable = false)
    private double netAmount;
    @Column(name = "reason", nullable = false, length = 150)
    private String reason;
    @Column(name = "patientBillingId", nullable = false)
    private int patientBillingId;
    @Column(name = "useDate", nullable = false)
    @Temporal(TemporalType.DATE)
    private Date useDate;

    public PatientBillingItem()
    {
    }

    public PatientBillingItem(Integer patientBillingItemId)
    {
        this.patientBillingItemId = patientBillingItemId;
    }

    // Omits discount, leaving it null, and takes netAmount separately, so an amount of 100.0 with
    // a 10.0 discount needs 90.0 passed in as netAmount by the caller.
    public PatientBillingItem(Integer patientBillingItemId, double amount, double netAmount, String reason, int patientBillingId, Date useDate)
    {
        this.patientBillingItemId = patientBillingItemId;
        this.amount = amount;
        this.netAmount = netAmount;
        this.reason = reason;
        this.patientBillingId = patientBillingId;
        this.useDate = useDate;
    }

    public Integer getPatientBillingItemId()
    {
        return patientBillingItemId;
    }

    public void setPatientBillingItemId(Integer patientBillingItemId)
    {
        this.patientBillingItemId = patientBillingItemId;
    }

    public double getAmount()
    {
        return amount;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    public Double getDiscount()
    {
        return discount;
    }

    public void setDiscount(Double discount)
    {
        this.discount = discount;
    }

    public double getNetAmount()
    {
        return netAmount;
    }

    public void setNetAmount(double netAmount)
    {
        this.netAmount = netAmount;
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public int getPatientBillingId()
    {
        return patientBillingId;
    }

    public void setPatientBillingId(int patientBillingId)
    {
        this.patientBillingId = patientBillingId;
    }

    public Date getUseDate()
    {
        return useDate;
    }

    public void setUseDate(Date useDate)
    {
        this.useDate = useDate;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // Integer id 7 hashes to 7 and a null id hashes to 0, which keeps items with equal ids in
        // the same bucket as equals requires.
        hash += (patientBillingItemId != null ? patientBillingItemId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PatientBillingItem))
        {
            return false;
        }
        PatientBillingItem other = (PatientBillingItem) object;
        // Both ids null makes the reference test false, so two unsaved items compare equal;
        // otherwise Integer.equals compares the wrapped values.
        if ((this.patientBillingItemId != other.patientBillingItemId && (this.patientBillingItemId == null || !this.patientBillingItemId.equals(other.patientBillingItemId))))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Shows only the item id, not the bill it belongs to or its amounts.
        return "bean.Patientbillingitem[patientBillingItemId=" + patientBillingItemId + "]";
    }
    
}
