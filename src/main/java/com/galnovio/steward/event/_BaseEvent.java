/*
 * Empty common superclass for events; ActivityStateEvent extends it, but it adds no shared state.
 */
package com.galnovio.steward.event;

public class _BaseEvent {
}
