/*
 * Maps one row of the diagnosis table to a JPA entity keyed by an integer id. Each row holds a
 * short diagnosis label, a longer description and a link to a Patient. The named queries each
 * select rows whose single field equals a bound parameter. Identity for equals and hashCode rests
 * only on diagnosisId, and _Key reports that field name as a string.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "diagnosis")
@NamedQueries({
    // Each query binds one named parameter of its field's type; for example, findByDiagnosisId
    // needs an Integer under the name diagnosisId.
    @NamedQuery(name = "Diagnosis.findByDiagnosisId", query = "SELECT d FROM Diagnosis d WHERE d.diagnosisId = :diagnosisId"),
    @NamedQuery(name = "Diagnosis.findByDiagnosis", query = "SELECT d FROM Diagnosis d WHERE d.diagnosis = :diagnosis"),
    @NamedQuery(name = "Diagnosis.findByDescription", query = "SELECT d FROM Diagnosis d WHERE d.description = :description")})
public class Diagnosis extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "diagnosisId", nullable = false)
    private Integer diagnosisId;
    @Column(name = "diagnosis", nullable = false, length = 30)
    private String diagnosis;
    @Column(name = "description", nullable = false, length = 150)
    private String description;
    // The patientId column in this table holds the personId of the referenced Patient, so despite
    // its name this field holds a Patient object rather than a number.
    @JoinColumn(name = "patientId", referencedColumnName = "personId")
    @ManyToOne
    private Patient patientId;

    public Diagnosis() {
    }

    public Diagnosis(Integer diagnosisId) {
        this.diagnosisId = diagnosisId;
    }

    // Fills the three columns declared non-null; patientId stays null until setPatientId is
    // called.
    public Diagnosis(Integer diagnosisId, String diagnosis, String description) {
        this.diagnosisId = diagnosisId;
        this.diagnosis = diagnosis;
        this.description = description;
    }

    public Integer getDiagnosisId() {
        return diagnosisId;
    }

    public void setDiagnosisId(Integer diagnosisId) {
        this.diagnosisId = diagnosisId;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Patient getPatientId() {
        return patientId;
    }

    public void setPatientId(Patient patientId) {
        this.patientId = patientId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode is the value itself, so id 42 hashes to 42, and an unset id hashes to
        // 0.
        hash += (diagnosisId != null ? diagnosisId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Diagnosis)) {
            return false;
        }
        Diagnosis other = (Diagnosis) object;
        // The reference test lets two null ids pass, so two instances without ids compare equal;
        // distinct boxed ids such as two separate Integer 1000 objects fall through to
        // Integer.equals and also compare equal.
        if ((this.diagnosisId != other.diagnosisId && (this.diagnosisId == null || !this.diagnosisId.equals(other.diagnosisId)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.Diagnosis[diagnosisId=" + diagnosisId + "]";
    }

    // Returns the name of the @Id field, the same attribute that findByDiagnosisId filters on.
    public String _Key(){return "diagnosisId";}
    
}
