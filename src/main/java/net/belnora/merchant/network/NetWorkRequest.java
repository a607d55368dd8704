/*
 * Sends one Volley POST and turns the JSON answer into an object of the given class. Volley calls
 * getHeaders, getBodyContentType and getBody on its network thread. The body is Volley's own
 * URL-encoded form, or, when files is non-null, a multipart body built here. parseNetworkResponse
 * also runs off the main thread and copies a Set-Cookie value into the JSON before Gson reads it.
 * deliverResponse then hands the result to the listener.
 */
package net.belnora.merchant.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.belnora.merchant.network.params.BaseParams;
import net.belnora.merchant.utils.SPUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求：POST 请求参数（表单，UTF-8；带文件时为 multipart/form-data），
 * 带上登录时保存的 cookie（SPUtil "cookies"），用 Gson 把返回的 JSON 解析成 clazz。
 * 请求的 tag 都是 "POST"，失败时界面用 cancelAll("POST") 取消队列。
 */
public class NetWorkRequest<T> extends Request<T> {

    private static final String TAG = "POST";
    private static final String CHARSET = "UTF-8";
    /**
     * Must not appear in any field value or file content, or the server would split the body
     * there; the same constant goes into the Content-Type header and before every part.
     */
    private static final String BOUNDARY = "----NetWorkRequestBoundary7MA4YWxkTrZu0gW";

    private static final Gson gson = new Gson();

    private final Map<String, String> mParams;
    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;
    private final String mFileKey;
    /**
     * A null list selects a plain form request; any list, even an empty one, selects multipart.
     */
    private final List<File> mFiles;

    /**
     * 表单请求
     *
     * @param shouldCache 是否使用 Volley 的缓存
     */
    public NetWorkRequest(String url, BaseParams params, Class<T> clazz, Response.Listener<T> listener,
                          Response.ErrorListener errorListener, boolean shouldCache) {
        // Passes null for the key and the files, so getBody falls back to Volley's form encoding.
        this(url, params, null, null, clazz, listener, errorListener, shouldCache);
    }

    /**
     * 带文件的请求（multipart/form-data）。
     * 文件依次以 fileKey + 序号作字段名（fileKey 为空时用 "file"），如 file0、file1。
     */
    public NetWorkRequest(String url, BaseParams params, String fileKey, List<File> files, Class<T> clazz,
                          Response.Listener<T> listener, Response.ErrorListener errorListener, boolean shouldCache) {
        super(Method.POST, url, errorListener);
        this.mParams = params.buildParams();
        this.mClazz = clazz;
        this.mListener = listener;
        this.mFileKey = TextUtils.isEmpty(fileKey) ? "file" : fileKey;
        this.mFiles = files;
        setTag(TAG);
        setShouldCache(shouldCache);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Read on each send, not at construction, so a cookie saved by a login that finishes later
        // still goes out on requests queued before it was saved.
        String cookie = SPUtil.getString("cookies", "");
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    protected String getParamsEncoding() {
        // Volley URL-encodes the form fields in this charset, so each non-ASCII character becomes
        // its UTF-8 bytes in %XX form.
        return CHARSET;
    }

    @Override
    public String getBodyContentType() {
        if (mFiles == null) {
            return super.getBodyContentType();
        }
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mFiles == null) {
            return super.getBody();
        }
        // The whole body is built in memory, so memory use grows with the total file size.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                // Each form field becomes a text part: a boundary line, a disposition with the
                // name, a content type, a blank line, then the value.
                writeString(body, "--" + BOUNDARY + "\r\n");
                writeString(body, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
                writeString(body, "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n");
                // Values must be non-null: writeString calls getBytes on the text, and the handler
                // below catches only IOException.
                writeString(body, entry.getValue());
                writeString(body, "\r\n");
            }
            for (int i = 0; i < mFiles.size(); i++) {
                File file = mFiles.get(i);
                // Images kept from an edit come as new File(<url>): their URL goes in their place, as text.
                if (!file.isFile()) {
                    writeString(body, "--" + BOUNDARY + "\r\n");
                    writeString(body, "Content-Disposition: form-data; name=\"" + mFileKey + i + "\"\r\n\r\n");
                    writeString(body, file.getPath().replaceFirst(":/(?!/)", "://") + "\r\n");
                    continue;
                }
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                writeString(body, "--" + BOUNDARY + "\r\n");
                writeString(body, "Content-Disposition: form-data; name=\"" + mFileKey + i
                        + "\"; filename=\"" + file.getName() + "\"\r\n");
                writeString(body, "Content-Type: "
                        + (contentType == null ? "application/octet-stream" : contentType) + "\r\n\r\n");
                writeFile(body, file);
                writeString(body, "\r\n");
            }
            writeString(body, "--" + BOUNDARY + "--\r\n");
        } catch (IOException e) {
            // Volley's getBody may throw only AuthFailureError, so a file read error is wrapped in
            // one, with its cause kept.
            throw new AuthFailureError("multipart body: " + e.getMessage(), e);
        }
        return body.toByteArray();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the response's Content-Type, and falls back to
            // UTF-8 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
            JsonElement element = new JsonParser().parse(json);
            // 登录接口的 bean 有 cookie 字段；JSON 中没有时用响应头 Set-Cookie 的 name=value
            String setCookie = getSetCookie(response.headers);
            // Only a JSON object can take the property, and a cookie key already sent in the JSON
            // wins over the header.
            if (setCookie != null && element.isJsonObject() && !element.getAsJsonObject().has("cookie")) {
                ((JsonObject) element).addProperty("cookie", setCookie);
            }
            T bean = gson.fromJson(element, mClazz);
            return Response.success(bean, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Runs on Volley's delivery thread, which is the main thread with a default queue;
        // mListener must not be null.
        mListener.onResponse(response);
    }

    /**
     * Returns the first non-empty Set-Cookie value, cut before its first ";", e.g. "sid=abc;
     * Path=/; HttpOnly" gives "sid=abc"; it returns null when there is none.
     */
    private static String getSetCookie(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        // The map holds one value per key, so of several Set-Cookie headers only one is seen here;
        // the name is matched ignoring case.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey()) && !TextUtils.isEmpty(header.getValue())) {
                return header.getValue().split(";")[0].trim();
            }
        }
        return null;
    }

    private static void writeString(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(CHARSET));
    }

    /**
     * Copies the file in 8 KB chunks; the finally block closes the stream even when a read fails.
     */
    private static void writeFile(ByteArrayOutputStream out, File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } finally {
            in.close();
        }
    }
}
