/*
 * Plain holder of four public string fields, read and written directly.
 */
package com.zenvero.canvas.models;

public class CountryFlagModel {

    public String countryCode;
    public String countryName;
    public String currencyCode;
    public String currencyName;
}
