/*
 * Declares no members, so Gson mapping a JSON object into it keeps none of that object's keys.
 */
package com.zenvero.canvas.models.languagemodels;

public class Contents {
}
