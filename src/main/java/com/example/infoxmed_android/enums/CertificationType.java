/*
 * Lists nine certification categories, with DEFAULT declared first so its ordinal is zero.
 */
package com.example.infoxmed_android.enums;

public enum CertificationType {
    DEFAULT,
    DOCTOR,
    PHARMACIST,
    NURSE,
    TECHNICIAN,
    RESEARCHER,
    TEACHING,
    STUDENT,
    ENTERPRISE
}
