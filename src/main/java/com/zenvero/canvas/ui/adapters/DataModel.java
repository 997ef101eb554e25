package com.zenvero.canvas.ui.adapters;

/**
 * One drawer menu item: an icon resource and its label.
 */
public class DataModel {

    public int icon;
    public String name;

    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
