/*
 * Maps one row of the dietary table to a JPA entity keyed by an integer dietaryId. Each row holds
 * a patient number, meal time, diet text, two instruction texts and a room number. Seven named
 * queries each match rows by equality on one field. equals and hashCode consider only dietaryId,
 * and _Key returns that field name so it lines up with the @Id attribute.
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
@Table(name = "dietary")
@NamedQueries({
    // findByPatientId compares against the plain int column, so its parameter is a patient number,
    // not a Patient entity.
    @NamedQuery(name = "Dietary.findByDietaryId", query = "SELECT d FROM Dietary d WHERE d.dietaryId = :dietaryId"),
    @NamedQuery(name = "Dietary.findByPatientId", query = "SELECT d FROM Dietary d WHERE d.patientId = :patientId"),
    @NamedQuery(name = "Dietary.findByMealTime", query = "SELECT d FROM Dietary d WHERE d.mealTime = :mealTime"),
    @NamedQuery(name = "Dietary.findByDiet", query = "SELECT d FROM Dietary d WHERE d.diet = :diet"),
    @NamedQuery(name = "Dietary.findByClinicalInstruction", query = "SELECT d FROM Dietary d WHERE d.clinicalInstruction = :clinicalInstruction"),
    @NamedQuery(name = "Dietary.findByDietricianInstruction", query = "SELECT d FROM Dietary d WHERE d.dietricianInstruction = :dietricianInstruction"),
    @NamedQuery(name = "Dietary.findByRoomNumber", query = "SELECT d FROM Dietary d WHERE d.roomNumber = :roomNumber")})
public class Dietary extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "dietaryId", nullable = false)
    private Integer dietaryId;
    // Stored as a primitive int with no relationship mapping, so a Dietary built by the no-arg or
    // single-id constructor carries patient number 0 until it is set.
    @Column(name = "patientId", nullable = false)
    private int patientId;
    // These lengths cap mealTime at 4 characters, the diet and instruction texts at 150 and
    // roomNumber at 30 in a schema generated from these mappings.
    @Column(name = "mealTime", length = 4)
    private String mealTime;
    @Column(name = "diet", length = 150)
    private String diet;
    @Column(name = "clinicalInstruction", length = 150)
    private String clinicalInstruction;
    @Column(name = "dietricianInstruction", length = 150)
    private String dietricianInstruction;
    @Column(name = "roomNumber", length = 30)
    private String roomNumber;

    public Dietary() {
    }

    public Dietary(Integer dietaryId) {
        this.dietaryId = dietaryId;
    }

    // Sets the two values the table declares non-null; the optional text fields stay null.
    public Dietary(Integer dietaryId, int patientId) {
        this.dietaryId = dietaryId;
        this.patientId = patientId;
    }

    public Integer getDietaryId() {
        return dietaryId;
    }

    public void setDietaryId(Integer dietaryId) {
        this.dietaryId = dietaryId;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getMealTime() {
        return mealTime;
    }

    public void setMealTime(String mealTime) {
        this.mealTime = mealTime;
    }

    public String getDiet() {
        return diet;
    }

    public void setDiet(String diet) {
        this.diet = diet;
    }

    public String getClinicalInstruction() {
        return clinicalInstruction;
    }

    public void setClinicalInstruction(String clinicalInstruction) {
        this.clinicalInstruction = clinicalInstruction;
    }

    public String getDietricianInstruction() {
        return dietricianInstruction;
    }

    public void setDietricianInstruction(String dietricianInstruction) {
        this.dietricianInstruction = dietricianInstruction;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An id of 15 hashes to 15; a missing id gives 0, so every instance without an id lands in
        // the same bucket.
        hash += (dietaryId != null ? dietaryId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Dietary)) {
            return false;
        }
        Dietary other = (Dietary) object;
        // When both ids are null the first test is false and the result is true; otherwise
        // Integer.equals compares values, so 300 against a separate 300 counts as equal.
        if ((this.dietaryId != other.dietaryId && (this.dietaryId == null || !this.dietaryId.equals(other.dietaryId)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Gives the fixed prefix plus the id; for example, id 3 yields
        // hospital.bean.Dietary[dietaryId=3].
        return "hospital.bean.Dietary[dietaryId=" + dietaryId + "]";
    }
    public String _Key(){return "dietaryId";}

}
