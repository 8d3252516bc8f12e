package com.weldario.basemodule.model;

/** A photo on the device. */
public class Photo {
    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
