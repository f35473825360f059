package report;

import java.util.Date;

import bean.PatientFee;

/**
 * Report listing the patient fees incurred between the start and end dates.
 */
public class PatientBillingReport extends AbstractReport {

    public PatientBillingReport() {
        super("Patient Billing", PatientFee.class, "incurDate", "patientFeeId", "incurDate", "patientName", "feeCode", "description", "amount", "paid", "payDate");
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
