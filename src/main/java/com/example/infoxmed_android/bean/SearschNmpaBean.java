/*
 * Holds a list result: an int code, a String msg and a List of DataBean records. Each record
 * carries many registration, product, company, packaging and date fields as Strings, plus an int
 * id and two long timestamps. Every field is private and reached only through its own getter and
 * setter. No method reads, derives or combines one field from another. Both classes implement
 * Serializable, and the record class is static nested, so a serializable list and its records go
 * through Java serialization with the outer object. Neither class declares serialVersionUID, so
 * changing the field set makes earlier serialized copies unreadable.
 */
package com.example.infoxmed_android.bean;

import java.io.Serializable;
import java.util.List;

public class SearschNmpaBean implements Serializable {

    private int code;
    private String msg;
    /**
     * This may be null when it was never set. getData returns the stored list itself, not a copy,
     * so changes made through it change this object.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The fields are declared in two groups, with the second group after the first block of
     * accessors. Java treats all of them the same wherever they appear in the class body, and
     * method bodies may refer to fields declared later.
     */
    public static class DataBean implements Serializable {

        /**
         * This reads 0 until it is set, so an unset id cannot be told apart from id 0.
         */
        private int id;
        private String registrationNumber;
        private String originalRegistrationNumber;
        private String registrationRemark;
        private String subPackageNumber;
        /**
         * The name, address and country fields come in pairs with C and E suffixes. Each half is
         * stored and set on its own, and neither is ever filled from the other.
         */
        private String companyNameC;
        private String companyNameE;
        private String addressC;
        private String addressE;
        private String countryC;
        private String countryE;
        private String productNameC;
        private String productNameE;
        private String marketNameC;
        private String marketNameE;
        private String dosageForm;
        private String specification;
        private String packageSpec;
        private String manufacturerC;
        private String manufacturerE;
        private String vendorAddressC;
        private String vendorAddressE;
        private String vendorCountryC;
        private String vendorCountryE;
        /**
         * The dates are plain Strings with no parsing or format check, so any text is accepted.
         * Sorting them as Strings matches date order only if every value uses the same fixed-width
         * layout.
         */
        private String issueDate;
        private String expirationDate;
        private String subPackagingName;
        private String subPackagingAddress;
        /**
         * The subPackage approval and expiry dates are separate from issueDate and expirationDate,
         * and setting one pair does not touch the other.
         */
        private String subPackageApprovalDate;
        private String subPackageExpireDate;
        private String productCategory;
        private String drugStandardCode;
        private String standardCodeRemark;
        /**
         * createTime and createdTime, declared further down, are two distinct long fields with
         * distinct accessors. Code must read the same one the value was written to, or it gets 0.
         */
        private long createTime;
        /**
         * approvalNumber, productName and englishName form a second naming set next to
         * registrationNumber and the C and E pairs. They share no storage with those fields, so
         * filling one set leaves the other null.
         */
        private String approvalNumber;
        private String productName;
        private String englishName;

        public String getApprovalNumber() {
            return approvalNumber;
        }

        public void setApprovalNumber(String approvalNumber) {
            this.approvalNumber = approvalNumber;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        /**
         * This accessor and the others down to getRemarkDrugCode use fields that are declared
         * after them in the class body.
         */
        public String getMarketName() {
            return marketName;
        }

        public void setMarketName(String marketName) {
            this.marketName = marketName;
        }

        public String getMarketingAuthorization() {
            return marketingAuthorization;
        }

        public void setMarketingAuthorization(String marketingAuthorization) {
            this.marketingAuthorization = marketingAuthorization;
        }

        public String getProductionUnit() {
            return productionUnit;
        }

        public void setProductionUnit(String productionUnit) {
            this.productionUnit = productionUnit;
        }

        public String getProductionAddress() {
            return productionAddress;
        }

        public void setProductionAddress(String productionAddress) {
            this.productionAddress = productionAddress;
        }

        public String getApprovalDate() {
            return approvalDate;
        }

        public void setApprovalDate(String approvalDate) {
            this.approvalDate = approvalDate;
        }

        public String getOriginalApprovalNumber() {
            return originalApprovalNumber;
        }

        public void setOriginalApprovalNumber(String originalApprovalNumber) {
            this.originalApprovalNumber = originalApprovalNumber;
        }

        public String getDrugCode() {
            return drugCode;
        }

        public void setDrugCode(String drugCode) {
            this.drugCode = drugCode;
        }

        public String getRemarkDrugCode() {
            return remarkDrugCode;
        }

        public void setRemarkDrugCode(String remarkDrugCode) {
            this.remarkDrugCode = remarkDrugCode;
        }

        /**
         * marketName is a separate field from marketNameC and marketNameE, so the three can hold
         * different values at once.
         */
        private String marketName;
        private String marketingAuthorization;
        private String productionUnit;
        private String productionAddress;
        private String approvalDate;
        /**
         * originalApprovalNumber mirrors originalRegistrationNumber above but is stored on its
         * own.
         */
        private String originalApprovalNumber;
        /**
         * drugCode and remarkDrugCode are separate from drugStandardCode and standardCodeRemark.
         * Each pair has its own getters and setters and is never copied into the other.
         */
        private String drugCode;
        private String remarkDrugCode;
        /**
         * This is the second timestamp field, next to createTime. Both read 0 until set, so 0
         * cannot be told apart from a missing value.
         */
        private long createdTime;

        public long getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRegistrationNumber() {
            return registrationNumber;
        }

        /**
         * The given reference is stored as is, including null or an empty String. No trimming or
         * validation takes place, and the other setters behave the same way.
         */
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
         * This returns createTime, not createdTime. For example, a record whose value was put in
         * through setCreatedTime still returns 0 here.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
