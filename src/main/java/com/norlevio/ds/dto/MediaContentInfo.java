/*
 * Serializable container for an array of MediaContent entries and a string array of remaining post
 * counts. The getters return the stored arrays themselves, so callers share them and can modify
 * them.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;

public class MediaContentInfo implements Serializable {

    private static final long serialVersionUID = 2689087077770033368L;

    // 内容列表
    private MediaContent[] mediaContent;

    // 剩余发布次数
    private String[] remainPosts;

    public MediaContent[] getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(MediaContent[] mediaContent) {
        this.mediaContent = mediaContent;
    }

    public String[] getRemainPosts() {
        return remainPosts;
    }

    public void setRemainPosts(String[] remainPosts) {
        this.remainPosts = remainPosts;
    }
}
