/*
 * Row holder with no cache: each getView call searches the row's view tree again.
 */
package com.weldario.basemodule.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
