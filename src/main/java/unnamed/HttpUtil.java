/*
 * Sends HTTP requests and returns the replies as text. requestText and getConnection build a GET
 * with the params in the query string, or a POST with the params in the body; buildQuery joins the
 * params and readStream collects the reply. uploadFile writes a multipart form body by hand.
 * Smaller helpers parse URL query and fragment parameters, turn JSON carrying error_code into an
 * ApiError, and produce MD5 hex digests. When no proxy host is set, the JVM-wide http proxy
 * properties are removed, which affects every later connection in the process.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static HTTP helpers built on HttpURLConnection. Each request reads the proxy host from ClientInfo
 * again. An explicit proxy is passed only when CommonUtils.isSpecialDevice() is true.
 */
public final class HttpUtil {
    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";

    /**
     * Concatenates all lines and drops the line breaks, so a reply of "a\nb" comes back as "ab".
     * It decodes with the platform default charset and closes the stream only if reading finishes
     * without an exception.
     */
    public static String readStream(final InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        // 1000 is the reader's buffer size in chars.
        BufferedReader br = new BufferedReader(new InputStreamReader(is), 1000);
        String line;
        do {
            line = br.readLine();
            if (line == null)
                break;
            sb.append(line);
        } while (true);
        is.close();
        return sb.toString();
    }

    private static String getViaProxy(String url, String proxyHost, int proxyPort) {
        return requestViaProxy(url, "GET", null, proxyHost, proxyPort);
    }

    /**
     * For GET, the params go after '?' and no body is sent. Any other method is sent as POST with
     * the params UTF-8 encoded in the body. Every error is logged and rethrown as a
     * RuntimeException, so callers never see a checked exception.
     */
    private static String requestText(String strURL, String httpMethod, Map body) {
        if (httpMethod.equals(HTTP_GET) && body != null) {
            strURL = strURL + "?" + buildQuery(body);
        }
        try {
            String result = "";
            URL url = null;
            HttpURLConnection connection = null;
            AppLog.logVerbose(httpMethod + " URL: " + strURL);
            String proxyHost = ClientInfo.getProxyHost();
            // With a proxy host set, the proxy is passed explicitly only on special devices.
            // Elsewhere the default proxy selection applies and the system properties are left
            // unchanged.
            if (proxyHost != null && proxyHost.length() > 0) {
                url = new URL(strURL);
                if (CommonUtils.isSpecialDevice()) {
                    int proxyPort = ClientInfo.getProxyPort();
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
                    connection = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
            } else {
                url = new URL(strURL);
                connection = (HttpURLConnection) url.openConnection();
                // With no proxy configured, ProxySettings is cleared and the system proxy
                // properties are removed, so a proxy set earlier is not reused.
                ProxySettings.clear();
                System.getProperties().remove("proxySet");
                System.getProperties().remove("http.proxyHost");
                System.getProperties().remove("http.proxyPort");
            }
            // 20 s to connect and 30 s to read. A timeout raises an exception that the catch below
            // rethrows.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(30000);
            // The method and doOutput must be set before getOutputStream is called, because
            // writing the body starts the request.
            if (!httpMethod.equals(HTTP_GET)) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (body != null) {
                    byte[] bytes = buildQuery(body).getBytes("UTF-8");
                    connection.getOutputStream().write(bytes);
                }
            }
            try {
                InputStream is = connection.getInputStream();
                result = readStream(is);
            } finally {
                connection.disconnect();
            }
            return result;
        } catch (Exception e) {
            AppLog.logWarn("openUrl:", e.toString());
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Unlike requestText, this sends no query or body, and on any exception it logs and returns
     * the empty string instead of throwing. Timeouts are set only on the special-device path.
     */
    private static String requestViaProxy(String strURL, String httpMethod, Map body,
                                          String proxyHost, int proxyPort) {
        httpMethod.equals(HTTP_GET);
        String result = "";
        URL url = null;
        HttpURLConnection connection = null;
        try {
            AppLog.logVerbose(httpMethod + " URL: " + strURL);
            if (CommonUtils.isSpecialDevice()) {
                url = new URL(strURL);
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
                connection = (HttpURLConnection) url.openConnection(proxy);
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(30000);
            } else {
                url = new URL(strURL);
                connection = (HttpURLConnection) url.openConnection();
            }
            if (!httpMethod.equals(HTTP_GET)) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
            }
            InputStream is = connection.getInputStream();
            result = readStream(is);
            connection.disconnect();
        } catch (Exception e) {
            AppLog.logWarn("openUrlByProxy:", e.toString());
            AppLog.logVerbose(e.getMessage());
        }
        return result;
    }

    private static String getWithParams(String strURL, Map params) {
        return requestText(strURL, HTTP_GET, params);
    }

    /**
     * 上传文件
     *
     * @param url
     * @param params
     * @param files
     */
    private static String uploadFile(String url, Map params, FileAttachment[] files) {
        // Builds a multipart/form-data body: each params entry becomes a text part, each
        // FileAttachment becomes a binary part with its own Content-Type, and a closing boundary
        // ends the body. A non-200 status or any I/O error becomes a RuntimeException; on success
        // the reply text is returned.
        AppLog.logVerbose("upload:URL:" + url);
        // Each part opens with "--" plus this value, and the body closes with "--" plus the value
        // plus "--". The value must not occur inside any part's data.
        final String BOUNDARY = "---------7d4a6d158c9"; // 定义数据分隔线
        String rt = "";
        try {
            AppLog.logVerbose("uploadFileByPost___start");
            URL serverUrl = new URL(url);
            HttpURLConnection conn = null;
            String proxyHost = ClientInfo.getProxyHost();
            if (proxyHost != null && proxyHost.length() > 0) {
                if (CommonUtils.isSpecialDevice()) {
                    int proxyPort = ClientInfo.getProxyPort();
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
                    conn = (HttpURLConnection) serverUrl.openConnection(proxy);
                } else {
                    conn = (HttpURLConnection) serverUrl.openConnection();
                }
            } else {
                conn = (HttpURLConnection) serverUrl.openConnection();
                ProxySettings.clear();
                System.getProperties().remove("proxySet");
                System.getProperties().remove("http.proxyHost");
                System.getProperties().remove("http.proxyPort");
            }
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary=" + BOUNDARY);

            StringBuilder sb = new StringBuilder();
            // params must be non-null, with String keys and values. The text parts are encoded by
            // getBytes() with the platform default charset, not UTF-8.
            for (Iterator iter = params.entrySet().iterator(); iter.hasNext();) {
                Entry<String, String> element = (Entry<String, String>) iter.next();
                sb.append("--");
                sb.append(BOUNDARY);
                sb.append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"" + element.getKey() + "\"" + "\r\n"
                        + "\r\n");
                sb.append(element.getValue());
                sb.append("\r\n");
            }
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(sb.toString().getBytes());

            // For each file, fileName fills the part's name and url fills its filename. files and
            // every data array must be non-null.
            for (FileAttachment file : files) {
                StringBuilder split = new StringBuilder();
                split.append("Content-Disposition: form-data;")
                        .append("name=\"" + file.fileName + "\";")
                        .append("filename=\"" + file.url + "\"")
                        .append("\r\n");
                split.append("Content-Type: " + file.contentType + "\r\n\r\n");
                dos.write(("--" + BOUNDARY + "\r\n" + split).getBytes());
                dos.write(file.data, 0, file.data.length);
                dos.write("\r\n".getBytes());
                AppLog.logInfo("picdown", "发送url=" + url + ";file length=" + file.data.length);
            }

            StringBuilder end = new StringBuilder();
            end.append("--").append(BOUNDARY).append("--\r\n");
            dos.write(end.toString().getBytes());
            dos.flush();
            // getResponseCode finishes sending the body if needed and waits for the status line.
            if (conn.getResponseCode() != 200) {
                dos.close();
                conn.disconnect();
                throw new RuntimeException("请求url失败");
            } else {
                InputStream is = conn.getInputStream();
                rt = readStream(is);
                AppLog.logInfo("upload response", rt);
                dos.close();
                conn.disconnect();
                AppLog.logVerbose("uploadFileByPost___end");
                return rt;
            }
        } catch (Exception e) {
            AppLog.logWarn("upload:", e.toString());
            AppLog.logWarn("picdown", "文件上传失败 message=" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Joins entries as key=value separated by '&', in the map's iteration order and without URL
     * encoding. For {a=1, b=x y} it yields "a=1&b=x y" (order may differ for a HashMap). A null
     * value appears as "null". An empty map gives "", so a GET url ends in a bare '?'.
     */
    private static String buildQuery(Map params) {
        if (params == null) {
            return "";
        }
        int i = 0;
        StringBuilder sb = new StringBuilder();
        Iterator iterator = params.keySet().iterator();
        String key = null;
        while (iterator.hasNext()) {
            key = (String) iterator.next();
            // i marks the first entry, so '&' goes only between entries.
            if (i == 0) {
                i = 1;
            } else {
                sb.append("&");
            }
            sb.append(key + "=" + (String) params.get(key));
        }
        return sb.toString();
    }

    /**
     * Writes each digest byte as two lowercase hex digits, high nibble first. Byte 0x0A becomes
     * "0a", so the result always has 32 characters.
     */
    private static String md5Hex(final byte[] source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] temp = md.digest(source);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < temp.length; i++) {
                sb.append(Integer.toHexString((temp[i] & 0xf0) >>> 4));
                sb.append(Integer.toHexString((temp[i] & 0x0f)));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private static String postWithParams(String strURL, Map params) {
        return requestText(strURL, HTTP_POST, params);
    }

    /**
     * Same connection setup and body writing as requestText, but it returns the connection unread.
     * The caller must read the response and call disconnect.
     */
    private static HttpURLConnection getConnection(String strUrl, String httpMethod, Map body) {
        if (httpMethod.equals(HTTP_GET) && body != null) {
            strUrl = strUrl + "?" + buildQuery(body);
        }
        try {
            HttpURLConnection connection = null;
            AppLog.logVerbose("download:" + httpMethod + " URL: " + strUrl);
            String proxyHost = ClientInfo.getProxyHost();
            if (proxyHost != null && proxyHost.length() > 0) {
                URL url = new URL(strUrl);
                if (CommonUtils.isSpecialDevice()) {
                    int proxyPort = ClientInfo.getProxyPort();
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
                    connection = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
            } else {
                URL url = new URL(strUrl);
                connection = (HttpURLConnection) url.openConnection();
                ProxySettings.clear();
                System.getProperties().remove("proxySet");
                System.getProperties().remove("http.proxyHost");
                System.getProperties().remove("http.proxyPort");
            }
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(30000);
            if (!httpMethod.equals(HTTP_GET)) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (body != null) {
                    byte[] bytes = buildQuery(body).getBytes("UTF-8");
                    connection.getOutputStream().write(bytes);
                }
            }
            return connection;
        } catch (Exception e) {
            AppLog.logWarn("getHttpURLConnectionByUrl:", e.toString());
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private static Map parseUrlParams(String params) {
        Map urlParams = null;
        try {
            params = params.replace("rrconnect", "http");
            URL url = new URL(params);
            urlParams = parseQuery(url.getQuery());
            urlParams.putAll(parseQuery(url.getRef()));
        } catch (MalformedURLException e) {
            urlParams = new HashMap();
        }
        return urlParams;
    }

    /**
     * Stores the raw query under "url", then adds each k=v pair decoded with the platform-default
     * URLDecoder. "a=1&b&c=x=y" gives a=1 and c=x: a pair without a value is dropped, and text
     * after a second '=' is lost. A null query gives an empty map.
     */
    private static Map parseQuery(String query) {
        HashMap params = new HashMap();
        if (query != null) {
            params.put("url", query);
            String[] params1 = query.split("&");
            for (String param : params1) {
                String[] p = param.split("=");
                if (p.length > 1) {
                    params.put(p[0], URLDecoder.decode(p[1]));
                }
            }
        }
        return params;
    }

    private static HttpURLConnection postConnection(String strURL, Map params) {
        return getConnection(strURL, HTTP_POST, params);
    }

    private static String getText(String strURL) {
        return requestText(strURL, HTTP_GET, null);
    }

    private static HttpURLConnection getConnectionWithParams(String strURL, Map params) {
        return getConnection(strURL, HTTP_GET, params);
    }

    /**
     * Returns null unless the text contains error_code. Text that matches but is not valid JSON,
     * or that lacks an int error_code or an error_msg, makes parseErrorJson throw a
     * RuntimeException.
     */
    private static ApiError parseApiError(String result) {
        if (result.indexOf("error_code") < 0) {
            return null;
        }
        return parseErrorJson(result);
    }

    private static ApiError parseErrorJson(String result) {
        try {
            JSONObject o = new JSONObject(result);
            ApiError err = new ApiError(o.getInt("error_code"),
                    o.getString("error_msg"), result);
            return err;
        } catch (JSONException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * null, empty or whitespace-only input gives null. Otherwise the result is the MD5 of the
     * untrimmed UTF-8 bytes, so " a " is hashed with its spaces.
     */
    private static String md5OfText(String source) {
        try {
            return source != null && source.trim().length() > 0 ? md5Hex(source
                    .getBytes("UTF-8")) : null;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

}
