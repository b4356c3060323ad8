/*
 * Holds a company name and a job title; both start as empty strings rather than null, and only the
 * company can be read back.
 */
package com.quavivex.android.base.contact.model;

public final class Organization {
    
    private String company, title;
    
    public Organization() {
        this.company = "";
        this.title = "";
    }

    public final String getCompany() {
        return company;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
    
}
