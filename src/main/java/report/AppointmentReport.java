package report;

import java.util.Date;

import bean.Appointment;

/**
 * Report listing the appointments whose date lies between the start and end dates.
 */
public class AppointmentReport extends AbstractReport {

    public AppointmentReport() {
        super("Appointments", Appointment.class, "appointmentDate", "appointmentId", "appointmentDate", "appointmentType", "patientName", "physicianName", "reason");
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
