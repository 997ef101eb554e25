package com.zenvero.canvas.models.registrationconfigsmodels;

/**
 * One entry of the "genderTypes" list of the registrationconfigs response.
 * Nothing in the app reads its members yet.
 */
public class GenderType {
}
