/*
 * Lets login code show or hide the login dialog and show messages.
 */
package com.quavivex.android.ecp.ui;

public interface LoginViewCallback {
    void hideLoginDialog();
    void showLoginDialog();
    void showMessage(String message);
}
