/*
 * Holds a response with the same code, msg and record-list layout as ClinicTestListBean. Each
 * record is a DataBean with an int id, an int departId, two long values and forty-seven String
 * fields. Every field is private and is reached only through a get/set pair that returns or stores
 * the value unchanged, so neither class has rules, derived state or defaults beyond Java's own.
 * Both classes implement Serializable, so a whole response, records included, can be serialized as
 * one graph.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The serial version id comes from the class shape, so any field change breaks reading back bytes
 * written before that change.
 */
public class DiseaseListBean implements Serializable {

    /**
     * Reads 0 until setCode runs.
     */
    private int code;
    /**
     * Null until setMsg runs.
     */
    private String msg;
    /**
     * Null until setData runs; callers must treat null and an empty list as separate cases.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the live list, so changes made through it show up in this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference. The list implementation must be Serializable for the bean to
     * serialize.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * This DataBean is a different type from ClinicTestListBean.DataBean despite the shared simple
     * name, so the import or the qualified name decides which one code uses. Being static, it
     * carries no outer-instance reference.
     */
    public static class DataBean implements Serializable {

        /**
         * Primitive, so 0 when never set.
         */
        private int id;
        /**
         * A plain int that defaults to 0; nothing here checks it against any other object.
         */
        private int departId;
        /**
         * Null until set, and empty text is accepted as is.
         */
        private String diseaseName;
        /**
         * Separate from feedingOverview; each has its own accessors, so reading one never yields
         * the other's text.
         */
        private String overview;
        private String clinicalManif;
        private String complication;
        private String epidemiology;
        private String examination;
        private String treatment;
        private String cause;
        /**
         * diagnosis and differDiag are separate fields with separate accessors.
         */
        private String diagnosis;
        private String differDiag;
        /**
         * prevention, precautions, precautionsForVaccination and precautionsForFeeding are four
         * independent fields.
         */
        private String prevention;
        private String prognosis;
        /**
         * mainNursingIssues, nursingMeasures and nursing are three separate fields; setting one
         * leaves the others untouched.
         */
        private String mainNursingIssues;
        private String nursingMeasures;
        private String healthEducation;
        private String harm;
        private String classification;
        private String nursing;
        private String selfRegulation;
        private String pathology;
        /**
         * Any text is accepted; no fixed set of values is enforced here.
         */
        private String type;
        private String treatmentPrinciples;
        private String purpose;
        private String utilities;
        private String methodOfOperation;
        private String pathogenesis;
        /**
         * Not the same field as reference; getReferences and getReference read different values,
         * and choosing the wrong accessor silently returns the other one.
         */
        private String references;
        private String precautions;
        private String clinicalSignificance;
        private String dietaryPrinciples;
        /**
         * Kept as a String, so any arithmetic on it needs parsing first.
         */
        private String babyMonthAge;
        /**
         * headCircumference, height and bodyWeight are all Strings. Double.parseDouble("12.5")
         * gives 12.5, while Double.parseDouble("") throws NumberFormatException, so callers must
         * guard the parse.
         */
        private String headCircumference;
        private String height;
        private String bodyWeight;
        private String vaccineReminder;
        private String precautionsForVaccination;
        private String parentingPoints;
        private String feedingMethod;
        private String precautionsForFeeding;
        private String takeCareOf;
        private String movement;
        private String intelligent;
        private String reminder;
        private String reference;
        private String feedingOverview;
        private String foodProcessing;
        private String eatingHabits;
        /**
         * createAt and updateAt are primitive longs that read 0 when never set; nothing here
         * requires updateAt to be at or after createAt.
         */
        private long createAt;
        private long updateAt;

        public int getId() {
            return id;
        }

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

        public void setDiseaseName(String diseaseName) {
            // Stores null or empty text without complaint; nothing in this bean rejects either.
            this.diseaseName = diseaseName;
        }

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

        /**
         * Accepts any string, including null.
         */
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

        public String getReferences() {
            return references;
        }

        /**
         * Writes only references; reference keeps its own value.
         */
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
         * Returns the raw stored text with no parsing or unit handling.
         */
        public String getHeight() {
            return height;
        }

        /**
         * The text is stored unchanged, so a value that later fails to parse is only caught where
         * it is parsed.
         */
        public void setHeight(String height) {
            this.height = height;
        }

        public String getBodyWeight() {
            return bodyWeight;
        }

        public void setBodyWeight(String bodyWeight) {
            this.bodyWeight = bodyWeight;
        }

        public String getVaccineReminder() {
            return vaccineReminder;
        }

        public void setVaccineReminder(String vaccineReminder) {
            this.vaccineReminder = vaccineReminder;
        }

        public String getPrecautionsForVaccination() {
            return precautionsForVaccination;
        }

        /**
         * Affects only this field; precautions and precautionsForFeeding stay as they were.
         */
        public void setPrecautionsForVaccination(String precautionsForVaccination) {
            this.precautionsForVaccination = precautionsForVaccination;
        }

        public String getParentingPoints() {
            return parentingPoints;
        }

        public void setParentingPoints(String parentingPoints) {
            this.parentingPoints = parentingPoints;
        }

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
         * Reads reference, not references.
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
         * A 0 here means the value was never set or was set to 0; the two cases look the same.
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

        public void setUpdateAt(long updateAt) {
            this.updateAt = updateAt;
        }
    }
}
