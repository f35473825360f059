/*
 * Maps one row of the facility table to a JPA entity keyed by the facility name. Each row holds
 * the facility's department, location, usage and remarks. Five named queries each select rows by
 * equality on one field. equals and hashCode look only at the facility string, and _Key returns
 * that field name.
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
@Table(name = "facility")
@NamedQueries({
    @NamedQuery(name = "Facility.findByFacility", query = "SELECT f FROM Facility f WHERE f.facility = :facility"),
    @NamedQuery(name = "Facility.findByDepartment", query = "SELECT f FROM Facility f WHERE f.department = :department"),
    @NamedQuery(name = "Facility.findByLocation", query = "SELECT f FROM Facility f WHERE f.location = :location"),
    @NamedQuery(name = "Facility.findByUsage", query = "SELECT f FROM Facility f WHERE f.usage = :usage"),
    @NamedQuery(name = "Facility.findByRemarks", query = "SELECT f FROM Facility f WHERE f.remarks = :remarks")})
public class Facility extends AbstractIBean implements Serializable {
    // In the schema these mappings describe, all five columns are NOT NULL, remarks included.
    @Id
    @Column(name = "facility", nullable = false, length = 50)
    private String facility;
    @Column(name = "department", nullable = false, length = 30)
    private String department;
    @Column(name = "location", nullable = false, length = 100)
    private String location;
    @Column(name = "usage", nullable = false, length = 150)
    private String usage;
    @Column(name = "remarks", nullable = false, length = 150)
    private String remarks;

    public Facility() {
    }

    public Facility(String facility) {
        this.facility = facility;
    }

    // Of the three constructors, only this one fills every non-null column; objects from the other
    // two need the setters before they match the schema.
    public Facility(String facility, String department, String location, String usage, String remarks) {
        this.facility = facility;
        this.department = department;
        this.location = location;
        this.usage = usage;
        this.remarks = remarks;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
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
        // A null facility name hashes to 0; otherwise String.hashCode of the name is used.
        hash += (facility != null ? facility.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Facility)) {
            return false;
        }
        Facility other = (Facility) object;
        // Matching names, or two null names, make instances equal regardless of department,
        // location, usage or remarks.
        if ((this.facility != other.facility && (this.facility == null || !this.facility.equals(other.facility)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.Facility[facility=" + facility + "]";
    }

    // Returns the @Id field name, the same attribute that findByFacility filters on.
    public String _Key() {
        return "facility";
    }

}
