/*
 * Passes AbstractReport the title, the LaboratoryTest class, two property names, and null where
 * dated reports name a date property.
 */
package report;

import bean.LaboratoryTest;

/**
 * Report listing all laboratory tests.
 */
public class LaboratoryTestReport extends AbstractReport {

    public LaboratoryTestReport() {
        super("Laboratory Tests", LaboratoryTest.class, null, "laboratoryTest", "description");
    }
}
