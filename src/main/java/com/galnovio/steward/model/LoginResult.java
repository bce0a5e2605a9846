package com.galnovio.steward.model;

import com.galnovio.steward.table.User;

/**
 * Login answer: the user (with the stations he may order for) and the sign that get-token takes.
 */
public class LoginResult {
    private String sign;
    private User user_info;

    public String getSign() {
        return sign;
    }

    public User getUser_info() {
        return user_info;
    }
}
