/*
 * Before each post, replaces any extra parameters set earlier with one "source" field carrying the
 * authorizer's key, then posts exactly as the base class does.
 */
package com.quavivex.android.upload;

import com.quavivex.android.base.util.StatusMessage;

public final class SourceStatusUploader extends StatusUploader {
    public SourceStatusUploader(String user, String passwd, String consumerKey, String consumerSecret) {
        super(user, passwd, consumerKey, consumerSecret);
    }

    @Override
    public final StatusMessage postStatus() {
        setExtraParams(new PostParameter[]{new PostParameter("source", getAuthorizer().getKey())});
        return super.postStatus();
    }

    @Override
    public final void setContent(String text, String imagePath) {
        super.setContent(text, imagePath);
    }
}
