/*
 * Pairs a value with its label; the value cannot be changed after construction and is the only
 * part readable.
 */
package com.quavivex.android.base.contact.model;

public final class LabeledValue {
    
    private String value, label;
    
    public LabeledValue(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public final String getValue() {
        return value;
    }

}
