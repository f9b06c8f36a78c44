package app.framework.core.recycler.adapter;

import android.view.View;

/**
 * The holder that BaseAdapter hands to bindItem for an item of type T.
 */
public class GenericHolder<T> extends RecyclerHolder {

    public GenericHolder(View itemView) {
        super(itemView);
    }
}
