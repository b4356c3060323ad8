/*
 * Sends a status text and an image file as one multipart HTTP POST and returns the response code
 * and body. Callers set the text and image path with setContent, may add fields with
 * setExtraParams, then call postStatus. postStatus builds the field list and hands it to
 * postMultipart, which signs and sends the request. The authorizer and consumer token built from
 * the constructor's credentials produce the Authorization header.
 */
package com.quavivex.android.upload;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpHost;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

import com.quavivex.android.base.util.ProxyConfig;
import com.quavivex.android.base.util.StatusMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StatusUploader {
    private AccessToken consumer;
    private String uploadUrl = "https://api.t.sina.com.cn/statuses/upload.json";
    private String textFieldName = "status";
    private BasicAuthorizer authorizer;
    private PostParameter[] extraParams;
    private String text;
    private String imagePath;

    public StatusUploader(String user, String passwd, String consumerKey, String consumerSecret) {
        authorizer = new BasicAuthorizer(user, passwd);
        consumer = new AccessToken(consumerKey, consumerSecret);
    }

    /**
     * Builds one string part per parameter followed by the file part, signs the request over the
     * same parameters, and returns a StatusMessage, or null when sending fails.
     */
    private StatusMessage postMultipart(String fileFieldName, String url, PostParameter[] postParams, File file) {
        PostMethod httpPost = new PostMethod(url);
        HttpClient httpclient = new HttpClient();
        StatusMessage status = null;
        try {
            Part[] parts;
            int partIndex;
            // The array gets one slot beyond the parameters so the file always goes last. With no
            // parameters it holds only the file.
            if (postParams == null) {
                parts = new Part[1];
            } else {
                parts = new Part[postParams.length + 1];
            }
            if (postParams != null) {
                int paramCount = postParams.length;
                partIndex = 0;
                int paramIndex = 0;
                while (paramIndex < paramCount) {
                    PostParameter param = postParams[paramIndex];
                    int nextIndex = partIndex + 1;
                    parts[partIndex] = new StringPart(param.name, param.value);
                    paramIndex++;
                    partIndex = nextIndex;
                }
            }
            // The content type is detected from the file itself, and the image bytes go out with
            // binary transfer encoding.
            FilePart filePart = new FilePart(fileFieldName, file.getName(), file, new ContentTypeResolver().detectContentType(file), "UTF-8");
            filePart.setTransferEncoding("binary");
            // The last slot is reserved for the file part.
            int len = parts.length;
            parts[len - 1] = filePart;
            MultipartRequestEntity multipartEntity = new MultipartRequestEntity(parts, httpPost.getParams());
            httpPost.setRequestEntity(multipartEntity);
            List<Header> headers = new ArrayList();
            if (this.authorizer == null) {
                throw new IllegalStateException("Neither user ID/password combination nor OAuth consumer key/secret combination supplied");
            }
            // The header value is computed from the method, the url, the string parameters (not
            // the file) and the consumer token. It is installed as a default header on the client.
            headers.add(new Header("Authorization", this.authorizer.authorize("POST", url, postParams, this.consumer), false));
            httpclient.getHostConfiguration().getParams().setParameter("http.default-headers", headers);
            // Connection attempts give up after 30000 ms. A proxy route is added only when a
            // non-empty proxy host is configured.
            httpclient.getHttpConnectionManager().getParams().setParameter("http.connection.timeout", Integer.valueOf(30000));
            String proxyHost = ProxyConfig.getHost();
            if (proxyHost != null && proxyHost.length() > 0) {
                httpclient.getParams().setParameter("http.route.default-proxy", new HttpHost(proxyHost, ProxyConfig.getPort()));
            }
            httpclient.executeMethod(httpPost);
            String body = httpPost.getResponseBodyAsString();
            int statusCode = httpPost.getStatusCode();
            status = new StatusMessage(statusCode, body);
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
        } finally {
            httpPost.releaseConnection();
        }
        return status;
    }

    /**
     * Returns null without posting when the image path names no existing file, and sends a null or
     * empty text as an empty status. Extra parameters come first and the url-encoded text field
     * comes last. For example, one extra parameter gives a two-entry array, which postMultipart
     * turns into three parts with the image at the end.
     */
    public StatusMessage postStatus() {
        PostParameter[] params;
        File imageFile = new File(this.imagePath);
        if (!imageFile.exists()) {
            return null;
        }
        String statusText = "";
        if (this.text != null && this.text.length() > 0) {
            statusText = this.text;
        }
        if (this.extraParams != null) {
            params = new PostParameter[(this.extraParams.length + 1)];
            int i = 0;
            for (; i < this.extraParams.length; i++) {
                params[i] = this.extraParams[i];
            }
            params[i] = new PostParameter(this.textFieldName, UrlEncoder.encode(statusText));
        } else {
            params = new PostParameter[]{new PostParameter(this.textFieldName, UrlEncoder.encode(statusText))};
        }
        return postMultipart("pic", this.uploadUrl, params, imageFile);
    }

    /**
     * Only stores the values. Nothing is checked until postStatus runs.
     */
    public void setContent(String text, String imagePath) {
        this.text = text;
        this.imagePath = imagePath;
    }

    public final void setExtraParams(PostParameter[] extraParams) {
        this.extraParams = extraParams;
    }

    protected final BasicAuthorizer getAuthorizer() {
        return this.authorizer;
    }
}
