/*
 * A RecyclerView row holder that reaches its item view's context and sets text on child views by
 * id, returning itself so calls chain.
 */
package app.framework.core.recycler.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder whose setText calls chain.
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public RecyclerHolder setText(int id, CharSequence text) {
        // The id must name a TextView inside this row's item view.
        TextView view = itemView.findViewById(id);
        view.setText(text);
        return this;
    }
}
