package com.galnovio.steward.model;

/**
 * Message summary of one type (1 activity, 2 order): the unread count and the latest message.
 */
public class MessageCount {
    private int type;
    private int count;
    private Message last;

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public Message getLast() {
        return last;
    }
}
