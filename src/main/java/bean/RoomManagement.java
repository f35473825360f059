/*
 * A JPA entity for one row of the room_management table, holding a room number, a bed number, a
 * rate and the id of the patient assigned. Its identity is the roomManagementId key alone, which
 * both hashCode and equals use. getPatientName turns the stored patient id into a display name by
 * reading a Patient record from DBClient's cache.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

import util.DBClient;

@Entity
@Table(name = "room_management")
public class RoomManagement extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "roomManagementId", nullable = false)
    private Integer roomManagementId;
    @Column(name = "roomNumber", nullable = false, length = 30)
    private String roomNumber;
    @Column(name = "bedNumber")
    private Integer bedNumber;
    @Column(name = "roomRate")
    private Double roomRate;
    /**
     * Primitive int, so it stays 0 when an object is built with the no-arg or single-argument
     * constructor.
     */
    @Column(name = "patientId", nullable = false)
    private int patientId;

    public RoomManagement() {
    }

    public RoomManagement(Integer roomManagementId) {
        this.roomManagementId = roomManagementId;
    }

    public RoomManagement(Integer roomManagementId, int patientId) {
        this.roomManagementId = roomManagementId;
        this.patientId = patientId;
    }

    public Integer getRoomManagementId() {
        return roomManagementId;
    }

    public void setRoomManagementId(Integer roomManagementId) {
        this.roomManagementId = roomManagementId;
    }

    public Integer getBedNumber() {
        return bedNumber;
    }

    public void setBedNumber(Integer bedNumber) {
        this.bedNumber = bedNumber;
    }

    public Double getRoomRate() {
        return roomRate;
    }

    public void setRoomRate(Double roomRate) {
        this.roomRate = roomRate;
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
        // Only the key feeds the hash; a null key hashes to 0.
        hash += (roomManagementId != null ? roomManagementId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RoomManagement)) {
            return false;
        }
        RoomManagement other = (RoomManagement) object;
        // Two keys that are the same reference, or both null, pass the first test; otherwise
        // Integer.equals decides, so distinct Integer objects both holding 5 still compare equal.
        if ((this.roomManagementId != other.roomManagementId) && (this.roomManagementId == null || !this.roomManagementId.equals(other.roomManagementId))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.RoomManagement[roomManagementId=" + roomManagementId + "]";
    }

    /**
     * Returns the name of the key column as a string.
     */
    public String _Key() {
        return "roomManagementId";
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getPatientName() {
        // The cache lookup is keyed by patientId; when it finds no record, the name is an empty
        // string rather than null.
        Patient patient = (Patient) DBClient.getCacheRecord(Patient.class, patientId);
        if (patient == null) {
            return "";
        }
        // Formats the name as "Last, First", for example "Smith, Ann".
        return patient.getLastName() + ", " + patient.getFirstName();
    }

}
