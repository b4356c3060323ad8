/*
 * Static helpers for blocking HTTP calls over HttpURLConnection, returning response bodies as
 * text. get sends a request through a proxy named by the caller on port 80. upload sends a
 * multipart POST, and getConnection returns a configured connection that the caller reads; both go
 * through ProxyConfig's host and port when a host is set, and connect directly otherwise. Every
 * opener sets a 20 s connect timeout and a 30 s read timeout, then clears the JVM-wide http proxy
 * system properties. readStream is the body reader shared by request and upload.
 */
package com.quavivex.android.base.http;

import com.quavivex.android.base.util.FilePart;
import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.base.util.StringWrapperFactory;
import com.quavivex.android.base.util.StringWrapper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public final class HttpHelper {

    private static final StringWrapper httpLogger = StringWrapperFactory.create("http");

    /**
     * Reads line by line with the platform default charset and joins the lines with no separator,
     * so a body of "a\nb" comes back as "ab". The stream is closed once its end is reached.
     */
    public static String readStream(InputStream in) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(in), 1000);
        String line = r.readLine();
        while (line != null) {
            builder.append(line);
            line = r.readLine();
        }
        in.close();
        return builder.toString();
    }

    /**
     * Returns the response body, or an empty string on any failure, including a null proxyIp,
     * which makes InetSocketAddress throw.
     */
    public static String get(String strUrl, String proxyIp) {
    	return request(strUrl, "GET",proxyIp);
    }

    /**
     * Every call goes through the given proxy. For non-GET methods it switches to POST and enables
     * output, but no body is written before the response is read.
     */
    private static String request(String strUrl, String method,String proxyIp) {
        String result = "";
        boolean isGet = method.equals("GET");
        try {
            String requestLine = method + " URL: " + strUrl;
            URL url = new URL(strUrl);
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyIp, 80));//创建代理服务器
            HttpURLConnection conn =  (HttpURLConnection) url.openConnection(proxy);  
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            // This connection already carries an explicit Proxy, so removing these properties only
            // affects later connections opened without one.
            System.getProperties().remove("proxySet");
            System.getProperties().remove("http.proxyHost");
            System.getProperties().remove("http.proxyPort");

            if (!isGet) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
            }
            // getInputStream sends the request and throws for HTTP statuses of 400 and above; the
            // catch turns that into the empty result.
            InputStream input = conn.getInputStream();
            result = readStream(input);
            conn.disconnect();
        } catch (Exception e) {
            // 请求失败时返回空字符串
        }
        return result;
    }

    /**
     * Sends params as text fields and files as file parts in one multipart/form-data body. Every
     * key and value must be a String or the cast fails. Null params or files, any I/O error and a
     * non-200 status all end in a RuntimeException wrapping the cause. The finally block closes
     * the stream and disconnects on both the success and the failure path.
     */
    public static String upload(String strUrl, Map params, FilePart[] files) {
        String BOUNDARY = "---------7d4a6d158c9"; // 分隔符
        String MULTIPART_FORM_DATA = "multipart/form-data";

        String logTag = "upload:";
        String result = null;
        String requestLine = logTag + "URL:" + strUrl;
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        try {
            URL url = new URL(strUrl);
            String host = ProxyConfig.getHost();
            if (host != null && host.length() > 0) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, ProxyConfig.getPort()));// 创建代理服务器
                conn = (HttpURLConnection) url.openConnection(proxy);
            }
            else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            System.getProperties().remove("proxySet");
            System.getProperties().remove("http.proxyHost");
            System.getProperties().remove("http.proxyPort");

            /* 允许Input、Output，不使用Cache */
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            /* 设置传送的method=POST(上传文件总是Post方式) */
            conn.setRequestMethod("POST");
            /* setRequestProperty */
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            /* 设置contentType */
            conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA + "; boundary=" + BOUNDARY);

            // Each text field is written as a boundary line, a Content-Disposition line, a blank
            // line, the value and CRLF. For example, {id: "7"} gives
            // "--BOUNDARY\r\nContent-Disposition: form-data; name=\"id\"\r\n\r\n7\r\n".
            StringBuilder params_builder = new StringBuilder();
            Set<Map.Entry> string_params = params.entrySet();
            for (Map.Entry p : string_params) {
                params_builder.append("--");
                params_builder.append(BOUNDARY);
                params_builder.append("\r\n");
                params_builder.append("Content-Disposition: form-data; name=\"" + (String) p.getKey() + "\"\r\n\r\n");
                params_builder.append((String) p.getValue());
                params_builder.append("\r\n");
            }

            dos = new DataOutputStream(conn.getOutputStream());
            dos.write(params_builder.toString().getBytes());

            // Each file part is written as a delimiter line, a Content-Disposition line with form
            // name and file name, a Content-Type line, a blank line, the raw bytes and CRLF.
            for (FilePart file : files) {
                // Header
                // part1-------------
                StringBuilder split = new StringBuilder();
                split.append("Content-Disposition: form-data;");
                split.append("name=\"").append(file.getFormName()).append("\";");
                split.append("filename=\"").append(file.getFileName()).append("\"\r\n");
                split.append("Content-Type: ").append(file.getContentType()).append("\r\n\r\n");

                StringBuilder top = new StringBuilder();
                // This literal must stay equal to "--" + BOUNDARY, or the server cannot split the
                // parts.
                top.append("-----------7d4a6d158c9\r\n"); // 数据分隔线1

                dos.write((top.toString() + split.toString()).getBytes());

                // 写入文件
                dos.write(file.getData(), 0, file.getData().length);
                dos.write("\r\n".getBytes());

                String sendLine = "发送url=" + strUrl + ";file length=" + file.getData().length;

            }
            // 分隔符
            String endline = "--" + BOUNDARY + "--\r\n";
            dos.write(endline.getBytes());
            dos.flush();

            // Any status but 200 throws here; the catch below rethrows it wrapped.
            if (conn.getResponseCode() != 200) {
                throw new RuntimeException("请求url失败");
            }
            result = readStream(conn.getInputStream());
            dos.close();
            conn.disconnect();

        } catch (Exception e) {

            result = "文件上传失败 message=" + e.getMessage();
            throw new RuntimeException(e);
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Joins entries as key=value with & in the map's iteration order, without URL-encoding. For
     * example, {a:"1", b:"x y"} gives "a=1&b=x y". A null or empty map gives "".
     */
    private static String buildQuery(Map parameters) {
        if (parameters != null) {
            StringBuilder builder = new StringBuilder();
            boolean isFirst = true;
            for (Object o : parameters.keySet()) {
                if (isFirst) {
                    isFirst = false;
                }
                else {
                    builder.append("&");
                }
                String key = (String) o;
                String value = (String) parameters.get(key);
                builder.append(key).append("=").append(value);
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Returns a configured connection that has not been read. For GET with a non-null map, "?"
     * plus the query is appended even when the map is empty. For any other method it switches to
     * POST and writes the UTF-8 query as the body at once, which also connects. Any failure
     * becomes a RuntimeException that keeps the original message.
     */
    private static HttpURLConnection openConnection2(String strUrl, String method, Map parameters) {
        if (method.equals("GET") && parameters != null) {
            strUrl = strUrl + "?" + buildQuery(parameters);
        }
        try {
            String requestLine = "download:" + method + " URL: " + strUrl;
            URL url = null;
            HttpURLConnection conn = null;
            String proxy = ProxyConfig.getHost();
            if (proxy != null && proxy.length() > 0) {
                url = new URL(strUrl);
                Proxy proxyConfig = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy, ProxyConfig.getPort()));// 创建代理服务器
                conn = (HttpURLConnection) url.openConnection(proxyConfig);
            }
            else {
                url = new URL(strUrl);
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            System.getProperties().remove("proxySet");
            System.getProperties().remove("http.proxyHost");
            System.getProperties().remove("http.proxyPort");
            if (!method.equals("GET")) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (parameters != null) {
                    conn.getOutputStream().write(buildQuery(parameters).getBytes("UTF-8"));
                }
            }
            return conn;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * The caller owns the returned connection: it reads the response and disconnects.
     */
    public static HttpURLConnection getConnection(final String strUrl, Map parameters) {
        return openConnection2(strUrl, "GET", parameters);
    }

}
