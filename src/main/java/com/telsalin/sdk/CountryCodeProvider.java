/*
 * Returns constant country data: index 59, a fixed code string, and no country counted as blocked.
 */
package com.telsalin.sdk;

public class CountryCodeProvider {

    private static final String countryTag = "zhtyolkuhgd";
private int getCountryIndex() {
        return 59;
    }
protected static boolean isCountryBlocked() {
        return false;
    }
public String getCountryCode() {
        return "gutkwxijylo";
    }
}
