/*
 * Plain holder for the id, value and name strings of one entry. It has no behavior.
 */
package com.quavivex.android.ecp.com.protocol.request;

public final class KeyInfo {



    public String entryId;
    public String entryValue;
    public String entryName;


}
