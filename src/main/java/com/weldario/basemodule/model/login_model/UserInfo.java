/*
 * Holds user details with the same four string fields as the login response model: company name,
 * admin flag, account and user name. It has no toString and no link to that model, so copying
 * between the two must be done field by field.
 */
package com.weldario.basemodule.model.login_model;

/**
 * <p>Description 用户信息</p>
 */
public class UserInfo  {
    //公司
    private String customerCompanyName;
    //是否是管理员
    private String ifAdmin;
    //用户账号
    private String userAccount;
    //用户名称
    private String userName;

    public String getCustomerCompanyName() {
        return customerCompanyName;
    }

    public String getIfAdmin() {
        return ifAdmin;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setCustomerCompanyName(String customerCompanyName) {
        this.customerCompanyName = customerCompanyName;
    }

    public void setIfAdmin(String ifAdmin) {
        this.ifAdmin = ifAdmin;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
