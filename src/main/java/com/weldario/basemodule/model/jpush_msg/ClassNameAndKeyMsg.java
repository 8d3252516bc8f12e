/*
 * Pairs a class object with a string key, set together by the constructor and replaceable later
 * through setters. Neither value is checked, so either may be null.
 */
package com.weldario.basemodule.model.jpush_msg;

/**
 * <p>Description 类与key</p>
 */

public class ClassNameAndKeyMsg {
    private Class<?> aClass;
    private String key;

    public ClassNameAndKeyMsg(Class<?> aClass, String key) {
        this.aClass = aClass;
        this.key = key;
    }

    public Class<?> getAClass() {
        return aClass;
    }

    public String getKey() {
        return key;
    }

    public void setAClass(Class<?> aClass) {
        this.aClass = aClass;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
