// Stand-in for the AMap search SDK (the map company's search server): a failed search.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
