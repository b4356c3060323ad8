/*
 * Receives picked contacts, four strings per entry, and reports connection and login state to the
 * views that gather selections.
 */
package com.quavivex.android.ecp.ui;

/**
 * 选择回调事件监听器
 * <pre>
 * 当选中某项时,通过此回调来进行相应的操作，
 * </pre>
 */
public interface SelectionCallback {
    void submit(String contactName, String phoneNumber,
         String ecpNumber, String mobileNumber);
    boolean validate(String contactName, String phoneNumber,
         String ecpNumber, String mobileNumber);
    boolean isConnected();
    void refresh();
    
    boolean isLoggedIn();
}
