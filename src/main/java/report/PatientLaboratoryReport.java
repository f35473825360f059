package report;

import java.util.Date;

import bean.PatientLaboratory;

/**
 * Report listing the patients' laboratory results whose date lies between the start and end dates.
 */
public class PatientLaboratoryReport extends AbstractReport {

    public PatientLaboratoryReport() {
        super("Patient Laboratory Results", PatientLaboratory.class, "labDate", "labDate", "laboratoryTest", "patientName", "physicianName", "amount", "result", "commendation");
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
