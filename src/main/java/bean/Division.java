/*
 * Maps the division table to a JPA entity keyed by the division name, up to 50 characters, with a
 * description. Equality and hashing depend only on that name, and two null names count as equal.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "division")
public class Division extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "division", nullable = false, length = 50)
    private String division;
    @Column(name = "description", length = 150)
    private String description;

    public Division() {
    }

    /**
     * Sets the key and the description in one step.
     */
    public Division(String division, String description) {
        this.division = division;
        this.description = description;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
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
        // A null division hashes to 0.
        hash += (division != null ? division.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Division)) {
            return false;
        }
        Division other = (Division) object;
        // Nulls match through the reference test. Non-null names are compared with case-sensitive
        // String.equals.
        if ((this.division != other.division) && (this.division == null || !this.division.equals(other.division))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.Division[division=" + division + "]";
    }

    public String _Key() {
        // Returns the @Id field's name, which is also the table's key column.
        return "division";
    }
}
