/*
 * Holds one node of a province, city and district tree and moves it between Android components as
 * a Parcel. writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order. The children list is written and read with the same CREATOR, so a whole subtree is
 * flattened and rebuilt recursively.
 */
package com.weldario.basemodule.model.mine_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A province, city or district with its children. */
public class CityBean implements CityInterface {
    private String id;
    private String name;
    private String parentName;
    /**
     * Starts true for beans built in code; a parcelled bean takes whatever byte was written.
     */
    private boolean enabled = true;
    private boolean selected;
    private List<CityBean> children = new ArrayList<>();

    public CityBean() {
    }

    protected CityBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        parentName = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        enabled = in.readByte() != 0;
        selected = in.readByte() != 0;
        children = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel in) {
            return new CityBean(in);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(parentName);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        // A null children list is written as a marker, and createTypedArrayList then returns null
        // rather than an empty list.
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getParentName() {
        return parentName;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public List<CityBean> getChildren() {
        return children;
    }

    @Override
    public void setChildren(List<CityBean> children) {
        this.children = children;
    }
}
