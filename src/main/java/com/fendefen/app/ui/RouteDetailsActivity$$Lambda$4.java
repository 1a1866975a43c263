package com.fendefen.app.ui;

import com.fendefen.app.common.HttpUtils;

/**
 * Forwards each HttpUtils response string to RouteDetailsActivity._lambda$getLinestInfo$3, holding
 * the activity strongly while this callback is referenced.
 */
final class RouteDetailsActivity$$Lambda$4 implements HttpUtils.Callback {
    private final RouteDetailsActivity activity;

    private RouteDetailsActivity$$Lambda$4(RouteDetailsActivity activity) {
        this.activity = activity;
    }

    public static HttpUtils.Callback lambdaFactory$(RouteDetailsActivity activity) {
        return new RouteDetailsActivity$$Lambda$4(activity);
    }

    @Override
    public void callback(String response) {
        RouteDetailsActivity._lambda$getLinestInfo$3(activity, response);
    }
}
