/*
 * Mutable holder for an item's name, image URL and favourite flag.
 */
package com.zenvero.canvas.models;

public class ItemModel {

    boolean isFavorite;
    String ItemName;
    String imageUrl;

    /**
     * The arguments run name, URL, flag, which differs from the field declaration order; callers
     * must pass them in this order.
     */
    public ItemModel(String itemName, String imageUrl, boolean isFavorite) {
        this.isFavorite = isFavorite;
        this.ItemName = itemName;
        this.imageUrl = imageUrl;
    }


    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
