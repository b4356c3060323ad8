/*
 * Serializable holder pairing one WallContent with one WBContent. Either reference may be null,
 * because nothing sets them at construction.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;

public class MediaContent implements Serializable {

    private static final long serialVersionUID = -3220399573290242415L;

    // wall内容
    private WallContent wallContents;

    // 微博内容
    private WBContent wbContents;

    public WallContent getWallContents() {
        return wallContents;
    }

    public void setWallContents(WallContent wallContents) {
        this.wallContents = wallContents;
    }

    public WBContent getWbContents() {
        return wbContents;
    }

    public void setWbContents(WBContent wbContents) {
        this.wbContents = wbContents;
    }
}
