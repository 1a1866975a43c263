package com.fendefen.app.adapters;

/**
 * Declared as a field type by RouteDetailsActivity, which never builds one.
 */
public class RouteDetailsAdapter {
}
