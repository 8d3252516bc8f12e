/*
 * Names the screen an RFID read comes from, with a numeric code and a Chinese label; OTHER uses -1
 * for an unknown screen.
 */
package com.weldario.basemodule.constants;

public enum RFIDFromEnum {

    OTHER(-1, "未知界面"),
    IN(1, "入库"),
    OUT(2, "出库"),
    INVENTORY(3, "盘库"),
    CARGO_RIGHT_TRANSFER_READING_CODE(4,"货权转移读码");

    private String value;
    private int from;

    RFIDFromEnum(int from,String value) {
        this.from = from;
        this.value = value;
    }

    public int getFrom() {
        return from;
    }

    public String getValue() {
        return value;
    }
}
