/*
 * Serializable reference to a wall post, identified by its wall id and post id, together with its
 * creation time. The ids default to 0 and the time to null. getCreateTime returns the stored Date
 * itself, not a copy.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;
import java.util.Date;

// 圈子wall内容
public class PostInfo implements Serializable {

    private static final long serialVersionUID = 1262272743370267448L;

    // 圈子id
    private long wallID = 0L;

    // 圈子内容id
    private long postID = 0L;

    // 创建时间
    private Date createTime = null;

    public long getPostID() {
        return postID;
    }

    public void setPostID(long postID) {
        this.postID = postID;
    }

    public long getWallID() {
        return wallID;
    }

    public void setWallID(long wallID) {
        this.wallID = wallID;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
