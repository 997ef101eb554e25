/*
 * Callback the list adapter runs after deleting a saved widget row.
 */
package com.zenvero.canvas.Widget;

public interface RefreshList {
    void refresh();
}
