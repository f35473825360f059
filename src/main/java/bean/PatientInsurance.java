/*
 * A JPA entity that maps one row of the patient_insurance table, holding one insurance policy
 * record. The record refers to its patient through a plain integer column, not a mapped
 * relationship. Each named query matches rows on one column by exact equality. Equality and
 * hashing use only patientInsuranceId, so both change once that id is assigned.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "patient_insurance")
@NamedQueries({
    // None of the named queries filters on insuranceType or patientId, so lookups by those columns
    // have to be written separately.
    @NamedQuery(name = "PatientInsurance.findByPatientInsuranceId", query = "SELECT p FROM PatientInsurance p WHERE p.patientInsuranceId = :patientInsuranceId"),
    @NamedQuery(name = "PatientInsurance.findByInsuranceName", query = "SELECT p FROM PatientInsurance p WHERE p.insuranceName = :insuranceName"),
    @NamedQuery(name = "PatientInsurance.findByPolicyNumber", query = "SELECT p FROM PatientInsurance p WHERE p.policyNumber = :policyNumber"),
    @NamedQuery(name = "PatientInsurance.findByInsuranceCompany", query = "SELECT p FROM PatientInsurance p WHERE p.insuranceCompany = :insuranceCompany"),
    @NamedQuery(name = "PatientInsurance.findByCoverage", query = "SELECT p FROM PatientInsurance p WHERE p.coverage = :coverage"),
    @NamedQuery(name = "PatientInsurance.findByRemarks", query = "SELECT p FROM PatientInsurance p WHERE p.remarks = :remarks")})
public class PatientInsurance extends AbstractIBean implements Serializable {

    // There is no generation strategy on the id, so the caller must assign patientInsuranceId
    // before the entity is persisted.
    @Id
    @Column(name = "patientInsuranceId", nullable = false)
    private Integer patientInsuranceId;

    @Column(name = "insuranceName", length = 30)
    private String insuranceName;

    @Column(name = "policyNumber", length = 30)
    private String policyNumber;

    @Column(name = "insuranceType", length = 30)
    private String insuranceType;

    @Column(name = "insuranceCompany", length = 150)
    private String insuranceCompany;

    @Column(name = "coverage", length = 30)
    private String coverage;

    @Column(name = "remarks", length = 150)
    private String remarks;

    // Because this is a primitive int, it reads 0 until setPatientId is called, and it can never
    // be null. It stores only the patient's number, with no join to a patient entity.
    @Column(name = "patientId")
    private int patientId;

    public PatientInsurance() {
    }

    public PatientInsurance(Integer patientInsuranceId) {
        this.patientInsuranceId = patientInsuranceId;
    }

    // The type arrives as a numeric id and is stored as its decimal string, so 3 is saved as "3".
    // This constructor leaves patientId at 0.
    public PatientInsurance(Integer patientInsuranceId, String insuranceName, String policyNumber, int insuranceTypeId, String insuranceCompany, String coverage, String remarks) {
        this.patientInsuranceId = patientInsuranceId;
        this.insuranceName = insuranceName;
        this.policyNumber = policyNumber;
        this.insuranceType = String.valueOf(insuranceTypeId);
        this.insuranceCompany = insuranceCompany;
        this.coverage = coverage;
        this.remarks = remarks;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getCoverage() {
        return coverage;
    }

    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash depends only on the id, and a null id hashes to 0. Changing the id after the
        // object is placed in a HashSet or HashMap leaves it in the wrong bucket.
        hash += (patientInsuranceId != null ? patientInsuranceId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PatientInsurance)) {
            return false;
        }
        PatientInsurance other = (PatientInsurance) object;
        // The reference check comes first, so two null ids count as equal. For ids 5 and 5, the
        // values are compared with Integer.equals and match. If this id is 7 and the other is
        // null, equals(null) returns false. If this id is null and the other is 7, the null test
        // makes the method return false.
        if ((this.patientInsuranceId != other.patientInsuranceId && (this.patientInsuranceId == null || !this.patientInsuranceId.equals(other.patientInsuranceId)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The text prefix is fixed and does not come from the class's package.
        return "hospital.bean.PatientInsurance[patientInsuranceId=" + patientInsuranceId + "]";
    }

    /**
     * @return the insuranceType
     */
    public String getInsuranceType() {
        return insuranceType;
    }

    /**
     * @param insuranceType the insuranceType to set
     */
    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    /**
     * @return the patientInsuranceId
     */
    public Integer getPatientInsuranceId() {
        return patientInsuranceId;
    }

    /**
     * @param patientInsuranceId the patientInsuranceId to set
     */
    public void setPatientInsuranceId(Integer patientInsuranceId) {
        this.patientInsuranceId = patientInsuranceId;
    }

    // Returns the name of the identifier property as a string, spelled exactly like the id field.
    public String _Key() {
        return "patientInsuranceId";
    }
}
