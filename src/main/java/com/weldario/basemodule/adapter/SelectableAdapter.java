/*
 * Base RecyclerView adapter that keeps a list of photo directories, the index of the one on show,
 * and the set of photos the user has chosen. Selection is stored as ImageBean wrappers built from
 * each Photo's path. Because of that, toggling, membership checks and counting all compare
 * ImageBean values, not the Photo objects themselves.
 */
package com.weldario.basemodule.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.weldario.basemodule.event.Selectable;
import com.weldario.basemodule.model.ImageBean;
import com.weldario.basemodule.model.Photo;
import com.weldario.basemodule.model.PhotoDirectory;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements Selectable {
    public int currentDirectoryIndex = 0;
    protected List<PhotoDirectory> photoDirectories;
    protected List<ImageBean> selectedPhotos;
    private static final String TAG = "SelectableAdapter";

    protected SelectableAdapter() {
        photoDirectories = new ArrayList<>();
        selectedPhotos = new ArrayList<>();
    }

    /**
     * Builds a new list holding one ImageBean per photo in the current directory, in the same
     * order, so callers get paths without touching the Photo list.
     */
    public ArrayList<ImageBean> getCurrentPhotoPaths(){
        ArrayList<ImageBean> currentPhotoPaths = new ArrayList<>(getCurrentPhotos().size());
        for(Photo photo : getCurrentPhotos()){
            currentPhotoPaths.add(new ImageBean(photo.getPath()));
        }
        return currentPhotoPaths;
    }

    public List<Photo> getCurrentPhotos(){
        // Throws IndexOutOfBoundsException when no directories are loaded or the index is out of
        // range, because the setter and the public field accept any value.
        return photoDirectories.get(currentDirectoryIndex).getPhotos();
    }

    public void setCurrentDirectoryIndex(int currentDirectoryIndex) {
        this.currentDirectoryIndex = currentDirectoryIndex;
    }

    @Override public void toggleSelection(Photo photo) {
        ImageBean imageBean = new ImageBean(photo.getPath());
        // contains and remove use ImageBean equality, and add only runs when no equal entry
        // exists, so toggling alone never stores one path twice.
        if (selectedPhotos.contains(imageBean)) {
            selectedPhotos.remove(imageBean);
        } else {
            selectedPhotos.add(imageBean);
        }
    }

    @Override public void clearSelection() {
        selectedPhotos.clear();
    }

    @Override public int getSelectedItemCount() {
        return selectedPhotos.size();
    }

    public List<ImageBean> getSelectedPhotos() {
        // Returns the live list, so a caller who changes it changes the adapter's selection and
        // count.
        return selectedPhotos;
    }

    @Override public boolean isSelected(Photo photo) {
        return getSelectedPhotos().contains(new ImageBean(photo.getPath()));
    }

}
