/*
 * Declares a city node that can be written to a Parcel: name, parent name, id, enabled and
 * selected flags, and a list of CityBean children forming a tree.
 */
package com.weldario.basemodule.model.mine_model;

import android.os.Parcelable;

import java.util.List;

public interface CityInterface extends Parcelable{
    String getName();

    String getParentName();

    String getId();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setName(String name);

    void setId(String id);

    boolean isSelected();

    void setSelected(boolean selected);

    List<CityBean> getChildren();

    void setChildren(List<CityBean> children);
}
