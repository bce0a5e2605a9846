/*
 * Event carrying only a class name string supplied by the poster, letting receivers check where
 * the change came from before acting on it.
 */
package com.galnovio.steward.event;

public class ChangeShoppingEvent {
    private String sourceClassName;

    public ChangeShoppingEvent(String sourceClassName) {
        this.sourceClassName = sourceClassName;
    }

    public String getSourceClassName() {
        return sourceClassName;
    }

    public void setSourceClassName(String sourceClassName) {
        this.sourceClassName = sourceClassName;
    }
}
