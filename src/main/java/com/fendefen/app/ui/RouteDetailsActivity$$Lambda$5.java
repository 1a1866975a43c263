package com.fendefen.app.ui;

import com.fendefen.app.common.HttpUtils;

/**
 * Forwards each HttpUtils response string to RouteDetailsActivity._lambda$addRecentbusline$4,
 * holding the activity strongly while this callback is referenced.
 */
final class RouteDetailsActivity$$Lambda$5 implements HttpUtils.Callback {
    private final RouteDetailsActivity activity;

    private RouteDetailsActivity$$Lambda$5(RouteDetailsActivity activity) {
        this.activity = activity;
    }

    public static HttpUtils.Callback lambdaFactory$(RouteDetailsActivity activity) {
        return new RouteDetailsActivity$$Lambda$5(activity);
    }

    @Override
    public void callback(String response) {
        RouteDetailsActivity._lambda$addRecentbusline$4(activity, response);
    }
}
