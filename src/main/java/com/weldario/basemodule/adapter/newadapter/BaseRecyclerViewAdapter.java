/*
 * Binds a list to a RecyclerView with one row layout, without holding a Context. Rows are inflated
 * into a BaseViewHolder, and convert fills each one.
 */
package com.weldario.basemodule.adapter.newadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldario.basemodule.adapter.viewholder.BaseViewHolder;

import java.util.List;

/** One layout per row; a null list shows no rows. */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final int layoutId;
    protected final List<T> mList;

    public BaseRecyclerViewAdapter(int layoutId, List<T> list) {
        this.layoutId = layoutId;
        mList = list;
    }

    public abstract void convert(BaseViewHolder holder, T t, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent's context gives the row the RecyclerView's theme and removes
        // the need for a context at construction.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // If the list shrinks without a notify call, get can throw IndexOutOfBoundsException for a
        // position RecyclerView still thinks exists.
        convert(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
