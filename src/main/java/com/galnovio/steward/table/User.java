/*
 * Holds the signed-in account as an ObjectBox entity filled from the login JSON by Gson.
 * getCurrentUser reads it back. A visitor, or an empty box, gets a blank User instead, so callers
 * get an object rather than null. Beyond the two ids, the class offers only getters, with the
 * station list kept only in memory.
 */
package com.galnovio.steward.table;

import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.utils.DatabaseUtils;
import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.List;

/**
 * The logged-in user; login stores him as the only row. As in Region, JSON "id" (the user id, the
 * cart's user key) fills _id and the local box id comes from "table_id".
 */
@Entity
public class User {
    /**
     * ObjectBox treats id 0 on put as a new object and any other value as the row to overwrite, so
     * this value decides between insert and update.
     */
    @Id
    @SerializedName("table_id")
    private long id;
    /**
     * The server-side id, used apart from the box id; 0 on a blank User.
     */
    @SerializedName("id")
    private int _id;
    private String mobile;
    private String name;
    private int first_channel_id;
    private String address;
    private int second_channel_id;
    private int third_channel_id;
    private int department_id;
    private String department_name;
    /**
     * Kept as a double as given; nothing here rounds it.
     */
    private double ratio;
    private String invoice_name;
    private int invoice_number;
    private int FK_payment_id;
    private String memo;
    private int FK_customer_id;
    private String store_name;
    private String receiver;
    private String telephone;
    private int FK_province_id;
    private int FK_city_id;
    private int FK_district_id;
    private int is_default;
    private String coordinate;
    private int in_service;
    private int total_points;
    private int points;
    private String rank_icon;
    private String rank_name;
    /**
     * The stations the login answer lists; not stored (UserCursor writes no such property).
     */
    private List<Station> station_list;

    /**
     * The stored user, or a blank User for a visitor (visitor screens read it too).
     */
    public static User getCurrentUser() {
        // The visitor check runs first, so a visitor never causes a database read.
        List<User> users = AppConfig.isVisitor() ? null : DatabaseUtils.findListAll(User.class);
        // A blank User has 0 in every number and null in every string and list, so callers reading
        // its name, mobile or station list must handle null.
        return users == null || users.isEmpty() ? new User() : users.get(0);
    }

    public long getId() {
        return id;
    }

    /**
     * Changing the id before a put switches which row the put replaces, or with 0 makes it add a
     * new one.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Null for a User read back from the box and for a blank User, since only the login answer
     * fills it.
     */
    public List<Station> getStation_list() {
        return station_list;
    }

    /**
     * Returns JSON "id", not the box id from getId.
     */
    public int get_id() {
        return _id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public int getFirst_channel_id() {
        return first_channel_id;
    }

    public String getAddress() {
        return address;
    }

    public int getSecond_channel_id() {
        return second_channel_id;
    }

    public int getThird_channel_id() {
        return third_channel_id;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public double getRatio() {
        return ratio;
    }

    public String getInvoice_name() {
        return invoice_name;
    }

    public int getInvoice_number() {
        return invoice_number;
    }

    public int getFK_payment_id() {
        return FK_payment_id;
    }

    public String getMemo() {
        return memo;
    }

    public int getFK_customer_id() {
        return FK_customer_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getFK_province_id() {
        return FK_province_id;
    }

    public int getFK_city_id() {
        return FK_city_id;
    }

    public int getFK_district_id() {
        return FK_district_id;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public int getIn_service() {
        return in_service;
    }

    public int getTotal_points() {
        return total_points;
    }

    public int getPoints() {
        return points;
    }

    public String getRank_icon() {
        return rank_icon;
    }

    public String getRank_name() {
        return rank_name;
    }
}
