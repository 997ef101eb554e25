package com.zenvero.canvas.models.registrationconfigsmodels;

/**
 * One entry of the "remitterCategory" list of the registrationconfigs response.
 * Nothing in the app reads its members yet.
 */
public class RemitterCategory {
}
