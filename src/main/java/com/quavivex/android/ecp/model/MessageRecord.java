/*
 * Plain record of a stored message: key, numeric kind, body, title, extra, remark and owner key.
 */
package com.quavivex.android.ecp.model;

public final class MessageRecord {
    public  String key;
    public  int kind;
    public  String body;
    public  String title;
    public  String extra;
    public  String remark;
    public  String ownerKey;

    public MessageRecord() {
    }

    /**
     * Copies each non-null string into a new String and leaves nulls as null; ownerKey is not set
     * here and must be assigned separately.
     */
    public MessageRecord(String key, int kind, String body, String title, String extra, String remark) {
        if(key != null)
            this.key = new String(key);
        this.kind = kind;
        if(body != null)
            this.body = new String(body);
        if(title != null)
            this.title = new String(title);
        if(extra != null)
            this.extra = new String(extra);
        if(remark != null)
            this.remark = new String(remark);
    }
}
