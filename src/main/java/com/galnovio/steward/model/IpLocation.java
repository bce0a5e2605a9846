package com.galnovio.steward.model;

/**
 * Location of the caller's IP, answered bare (no ApiResult envelope) by the /v3/ip service.
 * status "1" means found.
 */
public class IpLocation {
    private String status;
    private String info;
    private String province;
    private String city;
    private String adcode;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAdcode() {
        return adcode;
    }
}
