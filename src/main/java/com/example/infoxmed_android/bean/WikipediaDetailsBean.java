/*
 * Holds one detail reply for a disease entry: an int status code, a message and a data object. The
 * data object has 47 text sections and five numeric fields (two ids, a disease id and two
 * timestamps). Both classes only store and return values, with no checks or conversions; every
 * String section stays null until set and every number stays 0. Both implement Serializable, so an
 * instance can be passed around as one serialized object graph.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

/**
 * 疾病详情
 */
public class WikipediaDetailsBean implements Serializable {

    /**
     * Starts at 0 with no constructor to assign it, so a 0 read here can mean either that value or
     * that nothing was set.
     */
    private int code;
    /**
     * Null until set; reading any section without checking this first throws a
     * NullPointerException.
     */
    private DataBean data;
    /**
     * Null until set; no default text is supplied.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    /**
     * Accepts any int without range checks.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole section object at once; nothing merges old and new values.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declares no serialVersionUID, so the runtime computes one from the class's fields and
     * methods; adding or renaming any of the many accessors below changes it and stops older
     * serialized copies from reading back.
     */
    public static class DataBean implements Serializable {

        /**
         * This field and the body weight, head circumference and height fields hold their values
         * as text, not numbers, so any comparison or arithmetic needs the caller to parse them and
         * handle non-numeric text.
         */
        private String babyMonthAge;
        private String bodyWeight;
        /**
         * Text fields carry no length limit or format rule; whatever string is stored comes back
         * unchanged.
         */
        private String cause;
        private String classification;
        private String clinicalManif;
        private String clinicalSignificance;
        private String complication;
        /**
         * Both timestamps are long so values past the int range fit; no unit or time zone is
         * applied here.
         */
        private long createAt;
        /**
         * An int id while diseaseId is a long, so assigning diseaseId into an int needs a cast
         * that can truncate large values.
         */
        private int departId;
        private String diagnosis;
        private String dietaryPrinciples;
        private String differDiag;
        private long diseaseId;
        private String diseaseName;
        private String eatingHabits;
        private String epidemiology;
        private String examination;
        private String feedingMethod;
        private String feedingOverview;
        private String foodProcessing;
        private String harm;
        private String headCircumference;
        private String healthEducation;
        private String height;
        /**
         * The row's own id, separate from diseaseId; both exist, so callers must not swap one for
         * the other.
         */
        private int id;
        private String intelligent;
        private String mainNursingIssues;
        private String methodOfOperation;
        private String movement;
        private String nursing;
        private String nursingMeasures;
        private String overview;
        private String parentingPoints;
        private String pathogenesis;
        private String pathology;
        private String precautions;
        private String precautionsForFeeding;
        private String precautionsForVaccination;
        private String prevention;
        private String prognosis;
        private String purpose;
        /**
         * Two distinct fields, reference and references, each with its own getter and setter;
         * writing to one leaves the other untouched.
         */
        private String reference;
        private String references;
        private String reminder;
        private String selfRegulation;
        private String takeCareOf;
        private String treatment;
        private String treatmentPrinciples;
        /**
         * Free text, not an enum, so code branching on it has to compare strings and allow for
         * null.
         */
        private String type;
        private long updateAt;
        private String utilities;
        private String vaccineReminder;

        /**
         * Accessors appear in a different order than the fields; Java serialization matches fields
         * by name, so reordering has no effect while renaming does.
         */
        public int getId() {
            return id;
        }

        /**
         * Stores the given int as is, with no check against negatives or zero.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getDepartId() {
            return departId;
        }

        public void setDepartId(int departId) {
            this.departId = departId;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        /**
         * Stores the name without trimming or null checks, so an empty or null name passes
         * straight through to readers.
         */
        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        /**
         * Returns the stored reference directly; Strings are immutable, so callers can't alter the
         * section through it.
         */
        public String getOverview() {
            return overview;
        }

        public void setOverview(String overview) {
            this.overview = overview;
        }

        public String getClinicalManif() {
            return clinicalManif;
        }

        public void setClinicalManif(String clinicalManif) {
            this.clinicalManif = clinicalManif;
        }

        public String getComplication() {
            return complication;
        }

        public void setComplication(String complication) {
            this.complication = complication;
        }

        public String getEpidemiology() {
            return epidemiology;
        }

        public void setEpidemiology(String epidemiology) {
            this.epidemiology = epidemiology;
        }

        public String getExamination() {
            return examination;
        }

        public void setExamination(String examination) {
            this.examination = examination;
        }

        public String getTreatment() {
            return treatment;
        }

        public void setTreatment(String treatment) {
            this.treatment = treatment;
        }

        public String getCause() {
            return cause;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getDifferDiag() {
            return differDiag;
        }

        public void setDifferDiag(String differDiag) {
            this.differDiag = differDiag;
        }

        public String getPrevention() {
            return prevention;
        }

        public void setPrevention(String prevention) {
            this.prevention = prevention;
        }

        public String getPrognosis() {
            return prognosis;
        }

        public void setPrognosis(String prognosis) {
            this.prognosis = prognosis;
        }

        public String getMainNursingIssues() {
            return mainNursingIssues;
        }

        public void setMainNursingIssues(String mainNursingIssues) {
            this.mainNursingIssues = mainNursingIssues;
        }

        public String getNursingMeasures() {
            return nursingMeasures;
        }

        public void setNursingMeasures(String nursingMeasures) {
            this.nursingMeasures = nursingMeasures;
        }

        public String getHealthEducation() {
            return healthEducation;
        }

        public void setHealthEducation(String healthEducation) {
            this.healthEducation = healthEducation;
        }

        public String getHarm() {
            return harm;
        }

        public void setHarm(String harm) {
            this.harm = harm;
        }

        public String getClassification() {
            return classification;
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }

        public String getNursing() {
            return nursing;
        }

        public void setNursing(String nursing) {
            this.nursing = nursing;
        }

        public String getSelfRegulation() {
            return selfRegulation;
        }

        public void setSelfRegulation(String selfRegulation) {
            this.selfRegulation = selfRegulation;
        }

        public String getPathology() {
            return pathology;
        }

        public void setPathology(String pathology) {
            this.pathology = pathology;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTreatmentPrinciples() {
            return treatmentPrinciples;
        }

        public void setTreatmentPrinciples(String treatmentPrinciples) {
            this.treatmentPrinciples = treatmentPrinciples;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public String getUtilities() {
            return utilities;
        }

        public void setUtilities(String utilities) {
            this.utilities = utilities;
        }

        public String getMethodOfOperation() {
            return methodOfOperation;
        }

        public void setMethodOfOperation(String methodOfOperation) {
            this.methodOfOperation = methodOfOperation;
        }

        public String getPathogenesis() {
            return pathogenesis;
        }

        public void setPathogenesis(String pathogenesis) {
            this.pathogenesis = pathogenesis;
        }

        /**
         * Works on the plural field only; the singular reference has its own accessor pair further
         * down.
         */
        public String getReferences() {
            return references;
        }

        public void setReferences(String references) {
            this.references = references;
        }

        public String getPrecautions() {
            return precautions;
        }

        public void setPrecautions(String precautions) {
            this.precautions = precautions;
        }

        public String getDietaryPrinciples() {
            return dietaryPrinciples;
        }

        public void setDietaryPrinciples(String dietaryPrinciples) {
            this.dietaryPrinciples = dietaryPrinciples;
        }

        public String getClinicalSignificance() {
            return clinicalSignificance;
        }

        public void setClinicalSignificance(String clinicalSignificance) {
            this.clinicalSignificance = clinicalSignificance;
        }

        public String getBabyMonthAge() {
            return babyMonthAge;
        }

        /**
         * Age is text here; a value such as "6" stays a string until a caller converts it.
         */
        public void setBabyMonthAge(String babyMonthAge) {
            this.babyMonthAge = babyMonthAge;
        }

        public String getHeadCircumference() {
            return headCircumference;
        }

        public void setHeadCircumference(String headCircumference) {
            this.headCircumference = headCircumference;
        }

        /**
         * Returns the raw text; turning a value like "75.5" into a number needs
         * Double.parseDouble, which throws NumberFormatException on non-numeric text.
         */
        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getBodyWeight() {
            return bodyWeight;
        }

        public void setBodyWeight(String bodyWeight) {
            this.bodyWeight = bodyWeight;
        }

        /**
         * Vaccine-related text is split over two fields, this one and precautionsForVaccination;
         * each is set on its own.
         */
        public String getVaccineReminder() {
            return vaccineReminder;
        }

        public void setVaccineReminder(String vaccineReminder) {
            this.vaccineReminder = vaccineReminder;
        }

        public String getPrecautionsForVaccination() {
            return precautionsForVaccination;
        }

        public void setPrecautionsForVaccination(String precautionsForVaccination) {
            this.precautionsForVaccination = precautionsForVaccination;
        }

        public String getParentingPoints() {
            return parentingPoints;
        }

        public void setParentingPoints(String parentingPoints) {
            this.parentingPoints = parentingPoints;
        }

        /**
         * Feeding text is spread over feedingMethod, precautionsForFeeding, feedingOverview,
         * foodProcessing and eatingHabits, each independent of the others.
         */
        public String getFeedingMethod() {
            return feedingMethod;
        }

        public void setFeedingMethod(String feedingMethod) {
            this.feedingMethod = feedingMethod;
        }

        public String getPrecautionsForFeeding() {
            return precautionsForFeeding;
        }

        public void setPrecautionsForFeeding(String precautionsForFeeding) {
            this.precautionsForFeeding = precautionsForFeeding;
        }

        public String getTakeCareOf() {
            return takeCareOf;
        }

        public void setTakeCareOf(String takeCareOf) {
            this.takeCareOf = takeCareOf;
        }

        public String getMovement() {
            return movement;
        }

        public void setMovement(String movement) {
            this.movement = movement;
        }

        public String getIntelligent() {
            return intelligent;
        }

        public void setIntelligent(String intelligent) {
            this.intelligent = intelligent;
        }

        public String getReminder() {
            return reminder;
        }

        public void setReminder(String reminder) {
            this.reminder = reminder;
        }

        /**
         * Reads the singular field, not the plural one returned by getReferences.
         */
        public String getReference() {
            return reference;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public String getFeedingOverview() {
            return feedingOverview;
        }

        public void setFeedingOverview(String feedingOverview) {
            this.feedingOverview = feedingOverview;
        }

        public String getFoodProcessing() {
            return foodProcessing;
        }

        public void setFoodProcessing(String foodProcessing) {
            this.foodProcessing = foodProcessing;
        }

        public String getEatingHabits() {
            return eatingHabits;
        }

        public void setEatingHabits(String eatingHabits) {
            this.eatingHabits = eatingHabits;
        }

        /**
         * Returned as long; storing it in an int variable would need a narrowing cast.
         */
        public long getDiseaseId() {
            return diseaseId;
        }

        /**
         * Accepts the full long range; zero is also a valid stored value and is what an unset
         * diseaseId reads as.
         */
        public void setDiseaseId(long diseaseId) {
            this.diseaseId = diseaseId;
        }

        /**
         * Returns the long timestamp unchanged; converting it to a date needs its unit, which this
         * class doesn't fix.
         */
        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public long getUpdateAt() {
            return updateAt;
        }

        /**
         * Overwrites the stored value with no check that it is not earlier than createAt.
         */
        public void setUpdateAt(long updateAt) {
            this.updateAt = updateAt;
        }
    }
}
