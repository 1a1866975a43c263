package com.fendefen.app.utils;

/** Outcome of a {@link Request}: status 0 on success (else the HTTP code), and the reply body. */
public class Result {
    public int status;
    public String body;

    public Result(int status, String body) {
        this.status = status;
        this.body = body;
    }
}
