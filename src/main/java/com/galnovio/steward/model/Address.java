package com.galnovio.steward.model;

/**
 * One delivery address of the customer, as listed by the address manager. is_default is 1 for the
 * default address.
 */
public class Address {
    private String receiver;
    private String mobile;
    private String address;
    private int is_default;

    public String getReceiver() {
        return receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_default() {
        return is_default;
    }
}
