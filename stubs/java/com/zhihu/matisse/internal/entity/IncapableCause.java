// Stand-in for Matisse 0.5.x's IncapableCause: why a filter refused an item (a message for the user).
package com.zhihu.matisse.internal.entity;

public class IncapableCause {

    private final String mMessage;

    public IncapableCause(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
