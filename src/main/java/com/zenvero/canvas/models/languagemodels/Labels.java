/*
 * Has no fields; any JSON object parsed into it yields an empty instance.
 */
package com.zenvero.canvas.models.languagemodels;

public class Labels {

}
