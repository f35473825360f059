/*
 * Maps the department table to a JPA entity whose key is the department name itself, up to 50
 * characters, plus a description. Two instances are equal and hash alike exactly when their
 * department strings are equal or both null.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "department")
public class Department extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "department", nullable = false, length = 50)
    private String department;
    @Column(name = "description", length = 150)
    private String description;

    public Department() {
    }

    /**
     * Sets the key and the description together.
     */
    public Department(String department, String description) {
        this.department = department;
        this.description = description;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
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
        // A null department adds 0, which is consistent with equals treating two nulls as equal.
        hash += (department != null ? department.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Department)) {
            return false;
        }
        Department other = (Department) object;
        // The reference test covers the case where both are null. Otherwise the comparison is a
        // case-sensitive String.equals.
        if ((this.department != other.department) && (this.department == null || !this.department.equals(other.department))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.Department[department=" + department + "]";
    }

    public String _Key() {
        // Returns the @Id field's name, which is also the name of the key column here.
        return "department";
    }
}
