/*
 * Maps the insurance table to a JPA entity keyed by insuranceName, up to 30 characters, with type,
 * company, coverage and remarks held as free text. Equality, hashing and _Key use insuranceName
 * only, so two plans with the same name but different companies count as the same record.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "insurance")
public class Insurance extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "insuranceName", nullable = false, length = 30)
    private String insuranceName;
    @Column(name = "insuranceType", length = 30)
    private String insuranceType;
    @Column(name = "insuranceCompany", length = 150)
    private String insuranceCompany;
    @Column(name = "coverage", length = 30)
    private String coverage;
    @Column(name = "remarks", length = 150)
    private String remarks;

    public Insurance() {
    }

    /**
     * Takes the five columns in declaration order: name, type, company, coverage, remarks. All
     * five are Strings, so swapping two arguments still compiles.
     */
    public Insurance(String insuranceName, String insuranceType, String insuranceCompany, String coverage, String remarks) {
        this.insuranceName = insuranceName;
        this.insuranceType = insuranceType;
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

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // A null name hashes to 0.
        hash += (insuranceName != null ? insuranceName.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Insurance)) {
            return false;
        }
        Insurance other = (Insurance) object;
        // Two null names are equal through the reference test. Otherwise the comparison is a
        // case-sensitive String.equals.
        if ((this.insuranceName != other.insuranceName) && (this.insuranceName == null || !this.insuranceName.equals(other.insuranceName))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.Insurance[insuranceName=" + insuranceName + "]";
    }

    public String _Key() {
        // Returns the @Id field's name.
        return "insuranceName";
    }
}
