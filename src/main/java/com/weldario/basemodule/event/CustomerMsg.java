package com.weldario.basemodule.event;

/** A push message for the home screen: its data and the page it opens. */
public class CustomerMsg {
    private final String data;
    private final int index;

    public CustomerMsg(String data, int index) {
        this.data = data;
        this.index = index;
    }

    public String getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }
}
