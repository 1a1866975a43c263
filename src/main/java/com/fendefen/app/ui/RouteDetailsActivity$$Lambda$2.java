package com.fendefen.app.ui;

import com.fendefen.app.common.HttpUtils;

/**
 * Forwards each HttpUtils response string to RouteDetailsActivity._lambda$addCommonBusLine$1,
 * holding the activity strongly while this callback is referenced.
 */
final class RouteDetailsActivity$$Lambda$2 implements HttpUtils.Callback {
    private final RouteDetailsActivity activity;

    private RouteDetailsActivity$$Lambda$2(RouteDetailsActivity activity) {
        this.activity = activity;
    }

    public static HttpUtils.Callback lambdaFactory$(RouteDetailsActivity activity) {
        return new RouteDetailsActivity$$Lambda$2(activity);
    }

    @Override
    public void callback(String response) {
        RouteDetailsActivity._lambda$addCommonBusLine$1(activity, response);
    }
}
