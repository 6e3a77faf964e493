/* Stand-in for the device-management agent's device context model (system property agent.enrollment). */
package com.zalrenex.maas360.android.ipc.model.v1;

public class MaaS360Context {
    public enum EnrollmentType {
        DO, PO, COPE_PO
    }

    public final EnrollmentType enrollmentType;

    public MaaS360Context(EnrollmentType enrollmentType) {
        this.enrollmentType = enrollmentType;
    }

    public EnrollmentType getEnrollmentType() {
        return enrollmentType;
    }
}
