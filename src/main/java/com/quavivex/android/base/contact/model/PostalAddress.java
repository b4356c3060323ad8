/*
 * Holds a postal address with a label, either as one preformatted string or as separate parts, and
 * renders it as text.
 */
package com.quavivex.android.base.contact.model;

public final class PostalAddress {
    
    private String formatted = "",
            street,
            extended,
            city,
            region,
            postcode,
            country,
            label;
    
    public PostalAddress(String formatted, String label) {
        this.formatted = formatted;
        this.label = label;
    }
    
    public PostalAddress(String street, String extended, String city, 
            String region, String postcode, String country, String label) {
        this.street = street;
        this.extended = extended;
        this.city = city;
        this.region = region;
        this.postcode = postcode;
        this.country = country;
        this.label = label;
    }

    public final String getCity() {
        return city;
    }
    
    @Override
    public final String toString() {
        String toString = "";
        // A non-empty formatted string wins. The parts constructor leaves formatted empty, so the
        // text is built from the parts, skipping null ones: city "A", region "B" and country "C"
        // give "A, B C".
        if (formatted.length() > 0) {
            toString = formatted;
        } else {
            if (street != null) toString += street + "\n";
            if (extended != null) toString += extended + "\n";
            if (city != null) toString += city + ", ";
            if (region != null) toString += region + " ";
            if (postcode != null) toString += postcode + " ";
            if (country != null) toString += country;
        }
        return toString;
    }

}
