/*
 * Builds a multipart/form-data POST body by hand and passes the raw NetworkResponse to a listener.
 * The boundary is fixed per instance and shared by getBodyContentType and getBody, so the header
 * always matches the body. getBody asks the overridable getByteData for parts, writes each with
 * its headers and bytes, then closes the body.
 */
package com.rallavan.valvatec.model.server.utils.send_data_image;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POSTs files as multipart/form-data. Subclasses give the files in getByteData (form field name to
 * DataPart); the raw network response goes to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String TWO_HYPHENS = "--";
    private static final String LINE_END = "\r\n";
    /**
     * Set once per instance from the clock, so every getBody call on the same request uses the
     * boundary named in the content type.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private final Response.Listener<NetworkResponse> mListener;
    private final Map<String, String> mHeaders;

    public VolleyMultipartRequest(String url, Map<String, String> headers,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.mListener = listener;
        this.mHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    /**
     * The files to send, keyed by form field name.
     */
    protected Map<String, DataPart> getByteData() {
        // With this default, the body holds only the closing delimiter.
        return null;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // Example: field "image" with file "a.jpg" of type "image/jpeg" gives "--"
                    // plus the boundary, then a Content-Disposition line naming both, then
                    // "Content-Type: image/jpeg", then an empty line before the bytes.
                    String head = TWO_HYPHENS + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END
                            + (part.getType() != null ? "Content-Type: " + part.getType() + LINE_END : "")
                            + LINE_END;
                    bos.write(head.getBytes(StandardCharsets.UTF_8));
                    bos.write(part.getContent());
                    bos.write(LINE_END.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Written even when there are no parts; the trailing "--" marks the end of the body.
            bos.write((TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The body is not parsed; the cache entry is taken from the response headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * One file of the form: its name, bytes and MIME type.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
