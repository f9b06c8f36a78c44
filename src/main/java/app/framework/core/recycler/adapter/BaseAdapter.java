/*
 * Adapts a list of T to RecyclerView rows that all inflate one layout. onCreateViewHolder wraps
 * each inflated row in a GenericHolder, and onBindViewHolder passes that holder with the item at
 * its position to the subclass's bindItem. submitList swaps in a new list and redraws every row.
 */
package app.framework.core.recycler.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over one item layout; each row is bound through bindItem.
 */
public abstract class BaseAdapter<T, H extends GenericHolder> extends RecyclerView.Adapter<H> {
    private final int layoutId;
    /**
     * Starts empty, so the count is 0 until submitList is called.
     */
    private List<T> items = new ArrayList<>();

    public BaseAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public void submitList(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public abstract void bindItem(GenericHolder<T> holder, T item);

    @SuppressWarnings("unchecked")
    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        return (H) new GenericHolder<T>(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(H holder, int position) {
        bindItem(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
