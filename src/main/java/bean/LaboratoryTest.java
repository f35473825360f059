/*
 * Persists one kind of laboratory test in table laboratory_test, keyed by its name string, with a
 * free-text description; getComboDisplay gives the label a combo box lists, and equality and
 * hashing rest on the key alone.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "laboratory_test")
public class LaboratoryTest extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "laboratoryTest", nullable = false, length = 100)
    private String laboratoryTest;
    @Column(name = "description", length = 200)
    private String description;

    public LaboratoryTest() {
    }

    public LaboratoryTest(String laboratoryTest, String description) {
        this.laboratoryTest = laboratoryTest;
        this.description = description;
    }

    public String getLaboratoryTest() {
        return laboratoryTest;
    }

    public void setLaboratoryTest(String laboratoryTest) {
        this.laboratoryTest = laboratoryTest;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gives for example "CBC - Blood count"; a null description prints as "null", since string
     * concatenation writes null as that word.
     */
    public String getComboDisplay() {
        return laboratoryTest + " - " + description;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (laboratoryTest != null ? laboratoryTest.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two tests whose keys are both null are equal here, because the reference check below
        // passes for two nulls.
        if (!(object instanceof LaboratoryTest)) {
            return false;
        }
        LaboratoryTest other = (LaboratoryTest) object;
        if ((this.laboratoryTest != other.laboratoryTest) && (this.laboratoryTest == null || !this.laboratoryTest.equals(other.laboratoryTest))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.LaboratoryTest[laboratoryTest=" + laboratoryTest + "]";
    }

    public String _Key() {
        return "laboratoryTest";
    }
}
