/*
 * A RecyclerView adapter over BaseCard items in which each card names its own layout.
 * getItemViewType returns that layout id, onCreateViewHolder inflates the view type as a layout
 * into a plain RecyclerHolder, and onBindViewHolder lets the card at the position bind it.
 */
package app.weather.client.module.ui.component.card;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.framework.core.recycler.adapter.RecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows cards, each in its own layout, which is also its view type.
 */
public class ItemAdapter<T extends BaseCard> extends RecyclerView.Adapter<RecyclerHolder> {
    private List<T> items = new ArrayList<>();

    public void submitList(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so cards of one layout share recycled holders.
        return items.get(position).layoutId;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        items.get(position).bindHolder(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
