/*
 * Defers AqiSummaryCard.dispatchGradient for one card and its row holder until the posted run,
 * keeping both references until then.
 */
package app.weather.client.module.page.aqi.detail;

import app.framework.core.recycler.adapter.RecyclerHolder;

/**
 * Posted by AqiSummaryCard.bindHolder: spreads the card's gradient over its bound height.
 */
public class CardAttachRunnable implements Runnable {
    private final AqiDetailActivity.AqiSummaryCard card;
    private final RecyclerHolder holder;

    public CardAttachRunnable(AqiDetailActivity.AqiSummaryCard card, RecyclerHolder holder) {
        this.card = card;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Passes the kept card and holder straight to the static dispatchGradient; this runnable
        // does no other work.
        AqiDetailActivity.AqiSummaryCard.dispatchGradient(card, holder);
    }
}
