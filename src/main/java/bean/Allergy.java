/*
 * Maps the allergy table to a JPA entity keyed by the string code, which carries the allergy's
 * name, cause and description. Equality, the hash code and the _Key string depend on code only.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "allergy")
public class Allergy extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "code", nullable = false, length = 50)
    private String code;
    @Column(name = "allergy", length = 50)
    private String allergy;
    @Column(name = "cause", length = 150)
    private String cause;
    @Column(name = "description", length = 150)
    private String description;

    public Allergy() {
    }

    /**
     * Fills every column at once, the code included, so the new instance already carries its key.
     */
    public Allergy(String code, String allergy, String cause, String description) {
        this.code = code;
        this.allergy = allergy;
        this.cause = cause;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null code adds 0, so every instance without a code hashes to 0, which is consistent
        // with equals treating such instances as equal.
        hash += (code != null ? code.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Allergy)) {
            return false;
        }
        Allergy other = (Allergy) object;
        // The reference test lets two null codes pass as equal. Otherwise String.equals decides,
        // so codes that differ only in letter case are different allergies.
        if ((this.code != other.code) && (this.code == null || !this.code.equals(other.code))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.Allergy[code=" + code + "]";
    }

    public String _Key() {
        // Names the @Id field, so it must change if code is renamed.
        return "code";
    }
}
