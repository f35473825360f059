/*
 * Maps one row of the drug table to a JPA entity keyed by the drug name. Each row holds a generic
 * name, an integer price, remarks and three integer stock counts. Seven named queries each select
 * rows whose single field equals a parameter. Only drugName takes part in equals and hashCode, and
 * _Key returns that field name.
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
@Table(name = "drug")
@NamedQueries({
    @NamedQuery(name = "Drug.findByDrugName", query = "SELECT d FROM Drug d WHERE d.drugName = :drugName"),
    @NamedQuery(name = "Drug.findByGenericName", query = "SELECT d FROM Drug d WHERE d.genericName = :genericName"),
    @NamedQuery(name = "Drug.findByPrice", query = "SELECT d FROM Drug d WHERE d.price = :price"),
    @NamedQuery(name = "Drug.findByRemarks", query = "SELECT d FROM Drug d WHERE d.remarks = :remarks"),
    @NamedQuery(name = "Drug.findByStockCount", query = "SELECT d FROM Drug d WHERE d.stockCount = :stockCount"),
    @NamedQuery(name = "Drug.findByAllowableCount", query = "SELECT d FROM Drug d WHERE d.allowableCount = :allowableCount"),
    @NamedQuery(name = "Drug.findByReorderCount", query = "SELECT d FROM Drug d WHERE d.reorderCount = :reorderCount")})
public class Drug extends AbstractIBean implements Serializable {

    // The drug name, up to 100 characters, is the primary key, so each name maps to at most one
    // row.
    @Id
    @Column(name = "drugName", nullable = false, length = 100)
    private String drugName;
    @Column(name = "genericName", nullable = false, length = 200)
    private String genericName;
    // price and the three counts are primitive ints, so a Drug from the no-arg or name-only
    // constructor starts with all four at 0.
    @Column(name = "price")
    private int price;
    @Column(name = "remarks", length = 200)
    private String remarks;
    // stockCount, allowableCount and reorderCount are stored as independent numbers; nothing in
    // this class keeps them in any relation to one another.
    @Column(name = "stockCount")
    private int stockCount;
    @Column(name = "allowableCount")
    private int allowableCount;
    @Column(name = "reorderCount")
    private int reorderCount;

    public Drug() {
    }

    public Drug(String drugName) {
        this.drugName = drugName;
    }

    // Sets every mapped field in declaration order; the int arguments are stored without range
    // checks, so negative values pass through.
    public Drug(String drugName, String genericName, int price, String remarks, int stockCount, int allowableCount, int reorderCount) {
        this.drugName = drugName;
        this.genericName = genericName;
        this.price = price;
        this.remarks = remarks;
        this.stockCount = stockCount;
        this.allowableCount = allowableCount;
        this.reorderCount = reorderCount;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public int getAllowableCount() {
        return allowableCount;
    }

    public void setAllowableCount(int allowableCount) {
        this.allowableCount = allowableCount;
    }

    public int getReorderCount() {
        return reorderCount;
    }

    public void setReorderCount(int reorderCount) {
        this.reorderCount = reorderCount;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes from String.hashCode of the name, or is 0 when no name is set.
        hash += (drugName != null ? drugName.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Drug)) {
            return false;
        }
        Drug other = (Drug) object;
        // Two Drugs are equal when their names match exactly or are both null; generic name, price
        // and counts are ignored.
        if ((this.drugName != other.drugName && (this.drugName == null || !this.drugName.equals(other.drugName)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // For a drugName of ABC this returns hospital.bean.Drug[drugName=ABC].
        return "hospital.bean.Drug[drugName=" + drugName + "]";
    }
    
    public String _Key(){return "drugName";}

}
