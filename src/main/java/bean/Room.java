/*
 * Persists a hospital room in table room, keyed by its room number string, with type, rate and
 * description; equality and hashing use the room number alone, and _Key names that field.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "room")
public class Room extends AbstractIBean implements Serializable {

    @Id
    @Column(name = "roomNumber", nullable = false, length = 30)
    private String roomNumber;
    @Column(name = "roomType", length = 30)
    private String roomType;
    /**
     * Boxed Double, so a room with no rate set reads back as null.
     */
    @Column(name = "roomRate")
    private Double roomRate;
    @Column(name = "description", length = 150)
    private String description;

    public Room() {
    }

    /**
     * The double rate is boxed to Double when assigned.
     */
    public Room(String roomNumber, String roomType, double roomRate, String description) {
        this.roomNumber = roomNumber;
        this.roomType = roomType;
        this.roomRate = roomRate;
        this.description = description;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public Double getRoomRate() {
        return roomRate;
    }

    public void setRoomRate(Double roomRate) {
        this.roomRate = roomRate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Equal rooms share a number, so their hash codes match; a null number hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (roomNumber != null ? roomNumber.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // A room not yet numbered equals only itself, so several new rooms in one list are not
        // mistaken for each other.
        if (roomNumber == null) {
            return this == object;
        }
        if (!(object instanceof Room)) {
            return false;
        }
        Room other = (Room) object;
        // Reached only with a non-null roomNumber, so this compares the strings, for example "101"
        // with "101".
        if ((this.roomNumber != other.roomNumber) && (this.roomNumber == null || !this.roomNumber.equals(other.roomNumber))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "hospital.bean.Room[roomNumber=" + roomNumber + "]";
    }

    public String _Key() {
        return "roomNumber";
    }
}
