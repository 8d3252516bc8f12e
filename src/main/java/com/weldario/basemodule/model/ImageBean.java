package com.weldario.basemodule.model;

import java.io.Serializable;

/** A picture: a local path, or a network path (type 2 beans, and beans given one). Equal by path. */
public class ImageBean implements Serializable {
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_NET = 2;
    private String path;
    private String netPath;
    private int type = TYPE_LOCAL;

    public ImageBean(String path) {
        this.path = path;
    }

    public ImageBean(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    /** What a viewer loads: the network path for type 2 or when one is set, the local path otherwise. */
    public String getShowPath() {
        return type == TYPE_NET || netPath != null ? netPath : path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageBean)) return false;
        String other = ((ImageBean) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
