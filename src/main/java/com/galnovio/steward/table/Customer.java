/*
 * ObjectBox entity that Gson also fills straight from the customer-info answer, so each field name
 * matches a JSON key unless SerializedName says otherwise. The class only holds values: setId is
 * its one setter, used for the box key, and isShowRank is its one derived value.
 */
package com.galnovio.steward.table;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A customer's account as customer-info answers it (points, rank). As in User, JSON "id" fills
 * _id and the local box id comes from "table_id".
 */
@Entity
public class Customer {
    /**
     * Box key: ObjectBox assigns it on put when it is 0, and Gson reads it from "table_id", so an
     * answer without that key leaves it 0.
     */
    @Id
    @SerializedName("table_id")
    private long id;
    /**
     * Server customer id; get_id returns it, while getId returns the box key.
     */
    @SerializedName("id")
    private int _id;
    private String created_at;
    private String updated_at;
    private String mobile;
    private String name;
    private String password;
    private String salt;
    private int manager_id;
    private String manager_name;
    private int department_id;
    private String department_name;
    private int first_channel_id;
    private int second_channel_id;
    private int third_channel_id;
    private double ratio;
    private String invoice_name;
    private String invoice_number;
    private int FK_payment_id;
    private int total_points;
    private int points;
    private int pay_type;
    private String last_order_time;
    private double total_order_amount;
    private String memo;
    private int in_service;
    private int verification_code;
    /**
     * Held as a number, unlike the date fields such as created_at, which stay in the server's text
     * form.
     */
    private long expired_time;
    private String id_card;
    private String credit_code;
    /**
     * Only 1 counts as shown; 0, a missing key and any other value make isShowRank false.
     */
    private int is_show_rank;
    private String rank_icon;
    private String rank_name;

    /**
     * Whether the member rank is shown (is_show_rank 1).
     */
    public boolean isShowRank() {
        return is_show_rank == 1;
    }

    public long getId() {
        return id;
    }

    /**
     * Lets the box write back the key it assigns, and lets a put replace an existing row when
     * given that row's key.
     */
    public void setId(long id) {
        this.id = id;
    }

    public int get_id() {
        return _id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getSalt() {
        return salt;
    }

    public int getManager_id() {
        return manager_id;
    }

    public String getManager_name() {
        return manager_name;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public int getFirst_channel_id() {
        return first_channel_id;
    }

    public int getSecond_channel_id() {
        return second_channel_id;
    }

    public int getThird_channel_id() {
        return third_channel_id;
    }

    public double getRatio() {
        return ratio;
    }

    public String getInvoice_name() {
        return invoice_name;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public int getFK_payment_id() {
        return FK_payment_id;
    }

    public int getTotal_points() {
        return total_points;
    }

    public int getPoints() {
        return points;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getLast_order_time() {
        return last_order_time;
    }

    public double getTotal_order_amount() {
        return total_order_amount;
    }

    public String getMemo() {
        return memo;
    }

    public int getIn_service() {
        return in_service;
    }

    public int getVerification_code() {
        return verification_code;
    }

    public long getExpired_time() {
        return expired_time;
    }

    public String getId_card() {
        return id_card;
    }

    public String getCredit_code() {
        return credit_code;
    }

    public int getIs_show_rank() {
        return is_show_rank;
    }

    public String getRank_icon() {
        return rank_icon;
    }

    /**
     * Returned whatever is_show_rank holds; isShowRank is the separate check for whether the rank
     * should be shown.
     */
    public String getRank_name() {
        return rank_name;
    }
}
