/*
 * Serializable set of counters and status markers for a media item: audit and validity markers
 * plus retweet, comment and praise counts. All are ints that default to 0, and there are no range
 * checks, so negative counts can be stored.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;

public class MediaInfoCount implements Serializable {

    private static final long serialVersionUID = -571969248998639371L;

    // 是否审核
    private int isAudit;

    // 是否有效
    private int isValid;

    // 转发数
    private int retweetCount;

    // 评论数
    private int commentCount;

    // 赞数
    private int praiseCount;

    /**
     * isAudit and isValid are ints rather than booleans, so any integer can be stored in them.
     */
    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getRetweetCount() {
        return retweetCount;
    }

    public void setRetweetCount(int retweetCount) {
        this.retweetCount = retweetCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
