/*
 * Passes AbstractReport the title, the MedicineBrand class, two property names, and null where
 * dated reports name a date property.
 */
package report;

import bean.MedicineBrand;

/**
 * Report listing all medicine brands.
 */
public class MedicineBrandReport extends AbstractReport {

    public MedicineBrandReport() {
        super("Medicine Brands", MedicineBrand.class, null, "medicineBrand", "description");
    }
}
