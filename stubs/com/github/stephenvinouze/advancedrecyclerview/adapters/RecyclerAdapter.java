// Stand-in for advancedrecyclerview's RecyclerAdapter: a RecyclerView adapter holding a list of items, whose
// subclasses create and bind the item views, and which passes each tap on an item to the click callback.
package com.github.stephenvinouze.advancedrecyclerview.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.stephenvinouze.advancedrecyclerview.callbacks.ClickCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public enum ChoiceMode {
        MULTIPLE_CHOICE
    }

    private final Context context;
    private List<T> items = new ArrayList<>();
    private ClickCallback clickCallback;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    protected abstract View onCreateItemView(ViewGroup parent, int viewType);

    protected abstract void onBindItemView(View view, int position);

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Keeps this very list: items the caller adds to it later are the adapter's items.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Empties the list the adapter holds (the one given to setItems).
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Taps go to the click callback in every mode; no selection is kept, as the app reads none.
     */
    public void setChoiceMode(ChoiceMode choiceMode) {
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(onCreateItemView(parent, viewType)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (clickCallback != null && position != RecyclerView.NO_POSITION) {
                    clickCallback.onItemClick(view, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemView(holder.itemView, position);
    }
}
