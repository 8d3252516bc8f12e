/*
 * Holds the login response as four strings: company name, admin flag, account and user name. The
 * admin flag is text rather than a boolean, so callers must compare it against a string value.
 */
package com.weldario.basemodule.model.login_model;

/**
 * <p>Description 登录返回信息</p>
 */
public class LoginModel {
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

    /**
     * Lists all four fields with their values in single quotes, for example
     * LoginModel{customerCompanyName='A', ifAdmin='1', userAccount='u1', userName='Ann'}. A null
     * field appears as 'null'.
     */
    @Override
    public String toString() {
        return "LoginModel{" +
                "customerCompanyName='" + customerCompanyName + '\'' +
                ", ifAdmin='" + ifAdmin + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }

}
