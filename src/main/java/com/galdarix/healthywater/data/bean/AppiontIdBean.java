/*
 * Holds one appointment identifier string, exposed both as a public field and through a getter and
 * setter.
 */
package com.galdarix.healthywater.data.bean;

public class AppiontIdBean {

    public String appointmentId;

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }
}
