/*
 * Uploads files to the backend in one blocking multipart/form-data POST on the calling thread.
 * Each map entry is written as a JPEG part named after its key. The reply is returned as a Result
 * of status and body.
 */
package com.fendefen.app.utils;

import com.fendefen.app.R;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Synchronous multipart/form-data upload, one file part per map entry. */
public class Request {
    /**
     * The boundary is fixed once per process, from the class load time in hex. Every part of every
     * upload uses it.
     */
    private static final String BOUNDARY = "----fendefen" + Long.toHexString(System.currentTimeMillis());

    public static Result multipartPost(String url, Map<String, byte[]> files) throws IOException {
        // The path of the given URL is kept; its host is the backend address setting.
        URL target = new URL(new URL(MyApp.getInstance().getString(R.string.server_url)), new URL(url).getFile());
        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = conn.getOutputStream();
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                // Each part is a boundary line, then headers that name both the field and the file
                // after the key (the file with a .jpg suffix), then a blank line, the raw bytes
                // and a CRLF.
                out.write(("--" + BOUNDARY + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + e.getKey() + ".jpg\"\r\n"
                        + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                out.write(e.getValue());
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing boundary ends with "--". The stream is closed before getResponseCode, so
            // the request body is complete when the reply is read.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Codes of 400 and up carry their body on the error stream, and getInputStream throws
            // for them.
            String body = HttpUtils.readBody(code < 400 ? conn.getInputStream() : conn.getErrorStream());
            // Only 200 maps to status 0. A reply such as 201 or 404 keeps its code.
            return new Result(code == HttpURLConnection.HTTP_OK ? 0 : code, body);
        } finally {
            // disconnect also runs when writing or reading throws, and the IOException still
            // reaches the caller.
            conn.disconnect();
        }
    }
}
