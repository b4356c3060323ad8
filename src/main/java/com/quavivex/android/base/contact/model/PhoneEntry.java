/*
 * Pairs one phone number with its type code; the loader fills the type from the platform's
 * Phone.TYPE constants.
 */
package com.quavivex.android.base.contact.model;

public final class PhoneEntry {

    private String number;
    
    private int type;
    
    public PhoneEntry(String number, int type) {
        this.number = number;
        this.type = type;
    }

	public final String getNumber() {
		return number;
	}

	public final int getType() {
		return type;
	}

}
