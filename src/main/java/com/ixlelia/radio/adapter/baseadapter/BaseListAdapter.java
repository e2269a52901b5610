/*
 * Shows items in a RecyclerView, one inflated item_list row per item, with a title text and a
 * thumbnail loaded through GlideUtil. Subclasses decide which fields become the title and the
 * image URL. The adapter keeps the caller's list and reads it directly for the count and for
 * binding, and appendList grows that same list in place for paging.
 */
package com.ixlelia.radio.adapter.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlelia.radio.R;
import com.ixlelia.radio.util.imageutil.GlideUtil;

import java.util.List;

/**
 * 列表适配器公共部分：每行显示标题和缩略图
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.ViewHolder> {
    protected Context context;
    protected List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract String getTitle(T item);

    protected abstract String getThumb(T item);

    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * Appends to the list the caller passed in and announces only the new range, so existing rows
     * are not rebound. With 20 rows and 10 more, positions 20 to 29 are reported as inserted.
     */
    public void appendList(List<T> more) {
        int start = list.size();
        list.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T item = list.get(position);
        holder.title.setText(getTitle(item));
        GlideUtil.GlideLoader(context, holder.thumb, getThumb(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumb;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            thumb = (ImageView) itemView.findViewById(R.id.thumb);
        }
    }
}
