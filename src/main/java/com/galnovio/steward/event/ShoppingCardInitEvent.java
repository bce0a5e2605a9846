/*
 * Data-free marker event, told apart by subscribers solely through its class.
 */
package com.galnovio.steward.event;

public class ShoppingCardInitEvent {
}
