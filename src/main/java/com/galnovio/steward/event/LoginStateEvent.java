package com.galnovio.steward.event;

import com.galnovio.steward.table.User;

/**
 * Outcome of a login; user is null on FAILURE.
 */
public class LoginStateEvent {
    private User user;
    private State state;

    public LoginStateEvent(User user, State state) {
        this.user = user;
        this.state = state;
    }

    public User getUser() {
        return user;
    }

    public State getState() {
        return state;
    }

    public enum State {
        SUCCESS, FAILURE
    }
}
