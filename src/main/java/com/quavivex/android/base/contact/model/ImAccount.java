/*
 * Holds an instant-messaging account name and its protocol; there are no accessors.
 */
package com.quavivex.android.base.contact.model;

public final class ImAccount {
    
    private String account;

    private String protocol;
    
    public ImAccount(String account, String protocol) {
        this.account = account;
        this.protocol = protocol;
    }
    
}
