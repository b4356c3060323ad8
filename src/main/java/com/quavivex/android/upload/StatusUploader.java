package com.quavivex.android.upload;

import a.a.a.a.j;
import a.a.a.a.m;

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

    private StatusMessage postMultipart(String fileFieldName, String url, PostParameter[] postParams, File file) {
        a.a.a.a.c.c httpPost = new a.a.a.a.c.c(url);
        j httpclient = new j();
        StatusMessage status = null;
        try {
            a.a.a.a.c.a.c[] parts;
            int partIndex;
            if (postParams == null) {
                parts = new a.a.a.a.c.a.c[1];
            } else {
                parts = new a.a.a.a.c.a.c[postParams.length + 1];
            }
            if (postParams != null) {
                int paramCount = postParams.length;
                partIndex = 0;
                int paramIndex = 0;
                while (paramIndex < paramCount) {
                    PostParameter param = postParams[paramIndex];
                    int nextIndex = partIndex + 1;
                    parts[partIndex] = new a.a.a.a.c.a.f(param.name, param.value);
                    paramIndex++;
                    partIndex = nextIndex;
                }
            }
            a.a.a.a.c.a.d filePart = new a.a.a.a.c.a.d(fileFieldName, file.getName(), file, new ContentTypeResolver().detectContentType(file), "UTF-8");
            filePart.a("binary");
            // The last slot is reserved for the file part.
            int len = parts.length;
            parts[len - 1] = filePart;
            a.a.a.a.c.a.g multipartEntity = new a.a.a.a.c.a.g(parts, httpPost.s());
            httpPost.a(multipartEntity);
            List<m> headers = new ArrayList();
            if (this.authorizer == null) {
                throw new IllegalStateException("Neither user ID/password combination nor OAuth consumer key/secret combination supplied");
            }
            headers.add(new m("Authorization", this.authorizer.authorize("POST", url, postParams, this.consumer), (byte) 0));
            httpclient.a().g().a("http.default-headers", headers);
            httpclient.b().a().a("http.connection.timeout", Integer.valueOf(30000));
            String proxyHost = ProxyConfig.getHost();
            if (proxyHost != null && proxyHost.length() > 0) {
                httpclient.c().a("http.route.default-proxy", new a.a.a.a.g(proxyHost, ProxyConfig.getPort()));
            }
            httpclient.a(httpPost);
            String body = httpPost.p();
            int statusCode = httpPost.m();
            status = new StatusMessage(statusCode, body);
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
        } finally {
            httpPost.q();
        }
        return status;
    }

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
        return postMultipart("", this.uploadUrl, params, imageFile);
    }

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
