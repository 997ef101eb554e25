package com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths;

/**
 * Nothing in the app reads these length rules yet, so the class has no members.
 */
public class Answer_ {
}
