/*
 * Holds the single token returned when preparing a password change, stored and returned unchanged.
 */
package com.weldario.basemodule.model.login_model;

/**
 * <p>Description 修改密码--准备</p>
 */
public class PasswordPrepareModel {
    //修改密码验证码
    private String updatePasswordToken;

    public String getUpdatePasswordToken() {
        return updatePasswordToken;
    }

    public void setUpdatePasswordToken(String updatePasswordToken) {
        this.updatePasswordToken = updatePasswordToken;
    }
}
