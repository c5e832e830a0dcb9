/*
 * Stand-in for the HTTP client library that the plugin is built against (com.github.kevinsawicki.http).
 * The version served on Maven Central has no requestBody(Map) and no jsonHeaders(), so this is a small
 * replacement over java.net.HttpURLConnection with only the members that the plugin calls.
 */
package com.github.kevinsawicki.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {

    /** Thrown for every IOException of a request, which it holds as its cause. */
    public static class HttpRequestException extends RuntimeException {

        public HttpRequestException(IOException cause) {
            super(cause);
        }

        @Override
        public IOException getCause() {
            return (IOException) super.getCause();
        }
    }

    private final HttpURLConnection connection;

    private HttpRequest(CharSequence url, String method) {
        try {
            this.connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            this.connection.setRequestMethod(method);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    public static HttpRequest put(CharSequence url) {
        return new HttpRequest(url, "PUT");
    }

    /** A DELETE with the params appended to the URL as a URL-encoded query in UTF-8. */
    public static HttpRequest delete(CharSequence baseUrl, Map<?, ?> params) {
        String url = baseUrl.toString();
        String query = form(params);
        if (query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        return new HttpRequest(url, "DELETE");
    }

    private static String form(Map<?, ?> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<?, ?> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            return form.toString();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    public HttpRequest acceptCharset(String charset) {
        this.connection.setRequestProperty("Accept-Charset", charset);
        return this;
    }

    public HttpRequest headers(Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            this.connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return this;
    }

    /** Sends the params as a URL-encoded form in UTF-8; this opens the connection. */
    public HttpRequest requestBody(Map<?, ?> params) {
        try {
            String form = form(params);
            if (this.connection.getRequestProperty("Content-Type") == null) {
                this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            this.connection.setDoOutput(true);
            try (OutputStream out = this.connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
        return this;
    }

    public int code() {
        try {
            return this.connection.getResponseCode();
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    /** The response body; for a status of 400 or more it is read from the error stream. */
    public String body(String charset) {
        try {
            InputStream in = this.code() >= 400 ? this.connection.getErrorStream() : this.connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // A missing error stream gives an empty body in this stub; the library instead falls
            // back to the input stream first.
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            return body.toString(charset);
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }

    /** The response headers, name to value, without the status line. */
    public JSONObject jsonHeaders() throws JSONException {
        JSONObject headers = new JSONObject();
        for (String name : this.connection.getHeaderFields().keySet()) {
            if (name != null) {
                headers.put(name, this.connection.getHeaderField(name));
            }
        }
        return headers;
    }

    public HttpRequest trustAllCerts() {
        if (this.connection instanceof HttpsURLConnection) {
            TrustManager acceptAll = new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[] { acceptAll }, null);
                ((HttpsURLConnection) this.connection).setSSLSocketFactory(context.getSocketFactory());
            } catch (GeneralSecurityException e) {
                throw new HttpRequestException(new IOException(e));
            }
        }
        return this;
    }

    public HttpRequest trustAllHosts() {
        if (this.connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) this.connection).setHostnameVerifier((host, session) -> true);
        }
        return this;
    }

}
