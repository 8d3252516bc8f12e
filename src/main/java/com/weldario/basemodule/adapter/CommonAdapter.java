/*
 * Binds a caller-supplied list to a RecyclerView that uses one row layout. onCreateViewHolder
 * inflates layoutId into a CustomViewHolder, and onBindViewHolder passes the row's item and
 * position to the subclass's convert.
 */
package com.weldario.basemodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** One layout per row over the caller's own list, which it keeps. */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CustomViewHolder> {
    protected final Context context;
    private final int layoutId;
    /**
     * The list is held by reference, not copied. Changes the caller makes show up only after a
     * notify call on this adapter.
     */
    protected final List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(CustomViewHolder holder, T t, int position);

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never calls get on it.
        return mDatas == null ? 0 : mDatas.size();
    }
}
