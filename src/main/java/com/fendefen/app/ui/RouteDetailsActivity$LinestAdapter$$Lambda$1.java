package com.fendefen.app.ui;

/**
 * Runs LinestAdapter._lambda$addOverlays$0 later for one station index. The index is fixed when
 * the Runnable is created, not when it runs.
 */
final class RouteDetailsActivity$LinestAdapter$$Lambda$1 implements Runnable {
    private final RouteDetailsActivity.LinestAdapter adapter;
    private final int index;

    private RouteDetailsActivity$LinestAdapter$$Lambda$1(RouteDetailsActivity.LinestAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    public static Runnable lambdaFactory$(RouteDetailsActivity.LinestAdapter adapter, int index) {
        return new RouteDetailsActivity$LinestAdapter$$Lambda$1(adapter, index);
    }

    @Override
    public void run() {
        RouteDetailsActivity.LinestAdapter._lambda$addOverlays$0(adapter, index);
    }
}
