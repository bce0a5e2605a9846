package com.galnovio.steward.model;

/**
 * A push message; created_at is the server's "yyyy-MM-dd HH:mm:ss" text, shown as given.
 */
public class Message {
    private String title;
    private String content;
    private String created_at;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
