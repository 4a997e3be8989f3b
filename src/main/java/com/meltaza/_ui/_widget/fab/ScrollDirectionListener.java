/*
 * Callback interface with one method per scroll direction, down and up.
 */
package com.meltaza._ui._widget.fab;

public interface ScrollDirectionListener {
    void onScrollDown();
    void onScrollUp();
}
