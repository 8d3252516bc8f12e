/*
 * Maps numeric shipping-way codes to road, rail and water transport, with OTHER as the fallback.
 */
package com.weldario.basemodule.constants;

import android.text.TextUtils;

/**
 * 运输方式枚举
 */
public enum ShippingWayEnum {

    OTHER(-1,"未知运输方式"),
    CAR(1,"公路运输"),
    TRAIN(2,"铁路运输"),
    SHIP(3,"水路运输");

    private String value;
    private int id;

    ShippingWayEnum(int id,String value){
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
    /**
     * Any id without a match falls back to OTHER, so -1 and 7 both give OTHER.
     */
    public static ShippingWayEnum valueOfEnum(int id){
        if (CAR.id == id) {
            return CAR;
        } else if (TRAIN.id == id) {
            return TRAIN;
        } else if (SHIP.id == id) {
            return SHIP;
        }
        return OTHER;
    }

    /**
     * Empty or null text, or text that is not an integer such as "a1", returns OTHER, while "2"
     * parses to TRAIN.
     */
    public static ShippingWayEnum valueOfEnum(String id){
        if (TextUtils.isEmpty(id)) {
            return OTHER;
        }
        try {
            return valueOfEnum(Integer.parseInt(id));
        } catch (Exception e) {
            return OTHER;
        }
    }
}
