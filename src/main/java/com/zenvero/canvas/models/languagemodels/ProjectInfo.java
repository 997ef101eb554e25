package com.zenvero.canvas.models.languagemodels;

/**
 * No field is read by the app, so Gson keeps none of the keys of "project_info".
 */
public class ProjectInfo {
}
