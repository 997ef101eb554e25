/*
 * Has no fields, so Gson discards every key of an object parsed into it.
 */
package com.zenvero.canvas.models.languagemodels;

public class HeaderContent {

}
