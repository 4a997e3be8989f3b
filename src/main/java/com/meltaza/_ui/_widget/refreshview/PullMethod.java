/*
 * Lists which pull gestures a refresh view allows, each with a fixed integer code from 1 to 4.
 */
package com.meltaza._ui._widget.refreshview;

public enum PullMethod {
    ONLY_PULL_DOWN(1), ONLY_PULL_UP(2), BOTH(3), NOTHER(4);

    private int value;

    PullMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
