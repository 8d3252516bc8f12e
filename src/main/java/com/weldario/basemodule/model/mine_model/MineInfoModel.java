/*
 * Carries the name and mobile number that Gson fills from getMineInfo's reply; the number can also
 * be overwritten locally.
 */
package com.weldario.basemodule.model.mine_model;

public class MineInfoModel {
    private String name;
    private String mobilePhone;

    public String getName() {
        return name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
