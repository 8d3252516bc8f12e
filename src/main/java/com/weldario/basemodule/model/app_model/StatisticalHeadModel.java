/*
 * Holds the home page header's total order count as a plain string, with one getter and setter.
 */
package com.weldario.basemodule.model.app_model;

/**
 * <p>Description 首页头部实体</p>
 */
public class StatisticalHeadModel {
    //总单量
    private String allTotal;

    public String getAllTotal() {
        return allTotal;
    }

    public void setAllTotal(String allTotal) {
        this.allTotal = allTotal;
    }
}
