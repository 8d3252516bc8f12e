package com.weldario.basemodule.model;

/** A stored upload: its name and the URL it is served back from. */
public class UploadImageModel {
    private String fileName;
    private String url;

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }
}
