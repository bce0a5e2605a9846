package com.galnovio.steward.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A payment method; amount is a float as Payment_ declares it. The id is read directly by
 * Payment_ and PaymentCursor.
 */
@Entity
public class Payment {
    @Id
    long id;
    private String name;
    private float amount;
    private String gid;
    private String created_at;
    private String updated_at;
    private String memo;
    private int in_service;

    public String getName() {
        return name;
    }

    public float getAmount() {
        return amount;
    }

    public String getGid() {
        return gid;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getMemo() {
        return memo;
    }

    public int getIn_service() {
        return in_service;
    }
}
