/*
 * Has no fields or methods, so any JSON Gson maps into it is dropped and an instance holds
 * nothing.
 */
package com.zenvero.canvas.models.languagemodels;

public class Errors {
}
