/*
 * Holds the about-us contact details as five separate strings: company address, a map location for
 * that address, contact information, email and fax. Nothing is validated or formatted, so each
 * getter returns exactly what was last set, including null.
 */
package com.weldario.basemodule.model.login_model;

/**
 * <p>Description 关于我们</p>
 */
public class AboutModel {
    private String companyAddress; //公司地址
    private String companyAddressMap; //地址区域对应gps
    private String contactInformation; //联系方式
    private String email; //邮箱
    private String fax; //传真

    public String getCompanyAddress() {
        return companyAddress;
    }

    /**
     * Returns the map location string as stored; its coordinate format is not parsed here.
     */
    public String getCompanyAddressMap() {
        return companyAddressMap;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyAddressMap(String companyAddressMap) {
        this.companyAddressMap = companyAddressMap;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }
}
