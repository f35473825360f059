/*
 * Passes AbstractReport the title, the Drug class, seven property names, and null where dated
 * reports name their date property.
 */
package report;

import bean.Drug;

/**
 * Report listing all drugs.
 */
public class DrugListReport extends AbstractReport {

    public DrugListReport() {
        super("Drug List", Drug.class, null, "drugName", "genericName", "price", "stockCount", "allowableCount", "reorderCount", "remarks");
    }
}
