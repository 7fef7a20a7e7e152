/*
 * Holds a parsed response with a code, a msg and one DataBean record of registration, product,
 * company and sub-packaging details. Most text fields come in pairs whose names end in C and E,
 * and each field of a pair is stored and read on its own. Nothing converts or checks values:
 * date-like fields stay as the raw strings received, and createTime stays a raw long. Both types
 * implement Serializable, so a record can be passed whole through Java serialization.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;

public class ImportBean implements Serializable {

    /**
     * This stays null when the response has no data object. getData() then returns null, so
     * callers must check it before reading any details.
     */
    private DataBean data;
    private String msg;
    /**
     * An int that defaults to 0 if the key is missing, so a 0 cannot be told apart from an absent
     * code.
     */
    private int code;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Every field here has a getter and a setter that pass values straight through. Nothing is
     * checked, trimmed or filled in with a fallback, so any absent key reads back as null, or as 0
     * for id and createTime.
     */
    public static class DataBean implements Serializable{
        /**
         * The C and E fields of each pair are independent. One can be filled while the other is
         * null, and no getter falls back from one to the other.
         */
        private String addressC;
        private String addressE;
        /**
         * A long that is stored exactly as received. Its unit and epoch are whatever the source
         * sends, because nothing here converts it.
         */
        private long createTime;
        /**
         * Defaults to 0 when the key is absent.
         */
        private int id;
        private String manufacturerC;
        private String manufacturerE;
        private String productNameC;
        private String productNameE;
        /**
         * Kept as a String, so values with leading zeros or letters survive unchanged.
         */
        private String registrationNumber;

        private String marketNameC;
        private String marketNameE;
        /**
         * dosageForm, specification and packageSpec are single fields with no C/E pair, so each
         * has only one value.
         */
        private String dosageForm;
        private String specification;
        private String packageSpec;
        /**
         * The vendor address and vendor country pairs are separate from addressC/E and countryC/E.
         * Each of them is filled from its own key.
         */
        private String vendorAddressC;
        private String vendorAddressE;
        private String vendorCountryC;
        private String vendorCountryE;
        /**
         * expirationDate, issueDate and the other date fields below are kept as Strings. Any
         * ordering or comparison needs parsing first, and the format depends on the source.
         */
        private String expirationDate;
        private String  issueDate;
        /**
         * The sub-packaging fields (address, expiry date, number, approval date, name) may all be
         * null for a record that has no sub-packaging data.
         */
        private String  subPackagingAddress;
        private String  subPackageExpireDate;

        /**
         * Kept apart from registrationNumber. Each is read only from its own key, and neither one
         * is derived from the other.
         */
        private String originalRegistrationNumber;

        private String registrationRemark;
        /**
         * Stored as a String even though its name suggests a number, so no numeric parsing happens
         * and a non-numeric value does not fail.
         */
        private String    subPackageNumber;
        private String    subPackageApprovalDate;

        private String subPackagingName;
        private String productCategory;
        /**
         * drugStandardCode and standardCodeRemark are two separate strings. The remark is not tied
         * to the code in any way beyond sitting in the same record.
         */
        private String drugStandardCode ;
        private String standardCodeRemark;
         /**
          * The company name pair and the country pair are the last fields declared. Their getters
          * appear earlier in the class than their declarations.
          */
         private String companyNameC;
        private String companyNameE;
        private String countryC;
        private String countryE;



        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns null if the key was absent. Callers that show this value should guard against
         * that.
         */
        public String getRegistrationNumber() {
            return registrationNumber;
        }

        public void setRegistrationNumber(String registrationNumber) {
            this.registrationNumber = registrationNumber;
        }

        public String getOriginalRegistrationNumber() {
            return originalRegistrationNumber;
        }

        public void setOriginalRegistrationNumber(String originalRegistrationNumber) {
            this.originalRegistrationNumber = originalRegistrationNumber;
        }

        public String getRegistrationRemark() {
            return registrationRemark;
        }

        public void setRegistrationRemark(String registrationRemark) {
            this.registrationRemark = registrationRemark;
        }

        public String getSubPackageNumber() {
            return subPackageNumber;
        }

        public void setSubPackageNumber(String subPackageNumber) {
            this.subPackageNumber = subPackageNumber;
        }

        public String getCompanyNameC() {
            return companyNameC;
        }

        public void setCompanyNameC(String companyNameC) {
            this.companyNameC = companyNameC;
        }

        public String getCompanyNameE() {
            return companyNameE;
        }

        public void setCompanyNameE(String companyNameE) {
            this.companyNameE = companyNameE;
        }

        public String getAddressC() {
            return addressC;
        }

        public void setAddressC(String addressC) {
            this.addressC = addressC;
        }

        public String getAddressE() {
            return addressE;
        }

        public void setAddressE(String addressE) {
            this.addressE = addressE;
        }

        public String getCountryC() {
            return countryC;
        }

        public void setCountryC(String countryC) {
            this.countryC = countryC;
        }

        public String getCountryE() {
            return countryE;
        }

        public void setCountryE(String countryE) {
            this.countryE = countryE;
        }

        public String getProductNameC() {
            return productNameC;
        }

        public void setProductNameC(String productNameC) {
            this.productNameC = productNameC;
        }

        public String getProductNameE() {
            return productNameE;
        }

        public void setProductNameE(String productNameE) {
            this.productNameE = productNameE;
        }

        public String getMarketNameC() {
            return marketNameC;
        }

        public void setMarketNameC(String marketNameC) {
            this.marketNameC = marketNameC;
        }

        public String getMarketNameE() {
            return marketNameE;
        }

        public void setMarketNameE(String marketNameE) {
            this.marketNameE = marketNameE;
        }

        public String getDosageForm() {
            return dosageForm;
        }

        public void setDosageForm(String dosageForm) {
            this.dosageForm = dosageForm;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getPackageSpec() {
            return packageSpec;
        }

        public void setPackageSpec(String packageSpec) {
            this.packageSpec = packageSpec;
        }

        public String getManufacturerC() {
            return manufacturerC;
        }

        public void setManufacturerC(String manufacturerC) {
            this.manufacturerC = manufacturerC;
        }

        public String getManufacturerE() {
            return manufacturerE;
        }

        public void setManufacturerE(String manufacturerE) {
            this.manufacturerE = manufacturerE;
        }

        public String getVendorAddressC() {
            return vendorAddressC;
        }

        public void setVendorAddressC(String vendorAddressC) {
            this.vendorAddressC = vendorAddressC;
        }

        public String getVendorAddressE() {
            return vendorAddressE;
        }

        public void setVendorAddressE(String vendorAddressE) {
            this.vendorAddressE = vendorAddressE;
        }

        public String getVendorCountryC() {
            return vendorCountryC;
        }

        public void setVendorCountryC(String vendorCountryC) {
            this.vendorCountryC = vendorCountryC;
        }

        public String getVendorCountryE() {
            return vendorCountryE;
        }

        public void setVendorCountryE(String vendorCountryE) {
            this.vendorCountryE = vendorCountryE;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public void setIssueDate(String issueDate) {
            this.issueDate = issueDate;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public String getSubPackagingName() {
            return subPackagingName;
        }

        public void setSubPackagingName(String subPackagingName) {
            this.subPackagingName = subPackagingName;
        }

        public String getSubPackagingAddress() {
            return subPackagingAddress;
        }

        public void setSubPackagingAddress(String subPackagingAddress) {
            this.subPackagingAddress = subPackagingAddress;
        }

        public String getSubPackageApprovalDate() {
            return subPackageApprovalDate;
        }

        public void setSubPackageApprovalDate(String subPackageApprovalDate) {
            this.subPackageApprovalDate = subPackageApprovalDate;
        }

        public String getSubPackageExpireDate() {
            return subPackageExpireDate;
        }

        public void setSubPackageExpireDate(String subPackageExpireDate) {
            this.subPackageExpireDate = subPackageExpireDate;
        }

        public String getProductCategory() {
            return productCategory;
        }

        public void setProductCategory(String productCategory) {
            this.productCategory = productCategory;
        }

        public String getDrugStandardCode() {
            return drugStandardCode;
        }

        public void setDrugStandardCode(String drugStandardCode) {
            this.drugStandardCode = drugStandardCode;
        }

        public String getStandardCodeRemark() {
            return standardCodeRemark;
        }

        public void setStandardCodeRemark(String standardCodeRemark) {
            this.standardCodeRemark = standardCodeRemark;
        }

        /**
         * Returns 0 when createTime was never set or its key was missing.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
