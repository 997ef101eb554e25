/*
 * Declares an empty model class with no fields or methods.
 */
package com.zenvero.canvas.ui.fragments.Offers;

public class OferBannerModel {
}
