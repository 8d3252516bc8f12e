/*
 * Holds one folder's photos; callers fill and read the list directly, since the getter returns the
 * live list.
 */
package com.weldario.basemodule.model;

import java.util.ArrayList;
import java.util.List;

/** A folder of photos. */
public class PhotoDirectory {
    private final List<Photo> photos = new ArrayList<>();

    public List<Photo> getPhotos() {
        return photos;
    }
}
