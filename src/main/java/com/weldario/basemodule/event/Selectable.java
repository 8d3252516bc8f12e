/*
 * Selection over Photo items: toggle one, clear all, count, and test membership.
 */
package com.weldario.basemodule.event;

import com.weldario.basemodule.model.Photo;

public interface Selectable {
    void toggleSelection(Photo photo);

    void clearSelection();

    int getSelectedItemCount();

    boolean isSelected(Photo photo);
}
