package app.weather.client.module.ui.component.card;

import app.framework.core.recycler.adapter.RecyclerHolder;

/**
 * One card of a list: its layout, which ItemAdapter inflates, and how it binds.
 */
public abstract class BaseCard {
    final int layoutId;

    public BaseCard(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void bindHolder(RecyclerHolder holder);
}
