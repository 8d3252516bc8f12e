/*
 * Holds a row view and finds its children by id, cast to whatever view type the caller assigns
 * them to.
 */
package com.weldario.basemodule.widget.wxbookview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class WXViewHolder extends RecyclerView.ViewHolder {
    public WXViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) itemView.findViewById(id);
    }
}
