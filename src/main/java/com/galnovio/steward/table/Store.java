package com.galnovio.steward.table;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Generated;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.apihint.Internal;

import me.yokeyword.indexablerv.IndexableEntity;

@Entity
public class Store implements IndexableEntity {

    @Id
    @SerializedName("oId")
    private long id;

    private String city_name;

    private String store_name_pinyin;

    private int usedCredit;
    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {

    }

    private String name;

    private int status;
    private String branch_id;
    private String address;
    private String FK_branch_type_gid;
    private String FK_res_address_province_gid;
    private String FK_res_address_city_gid;

    private String FK_res_address_district_gid;
    private String mobile;

    private String created_at;
    private String updated_at;
    private String parent;
    private String gid;
    private int level;
    private int in_service;
    private String abbreviation;
    private String warehouse_name;

    private String FK_warehouse_gid;
    private String FK_bank_account_gid;

    private int initial_credit_amount;
    private int current_credit_amount;
    private int deposit_account_balance;
    private int is_allow_order;
    private String city;

    @Generated(658742693)
    @Internal
    public Store(long id, String city_name, String store_name_pinyin,
                 int usedCredit, String name, int status, String branch_id, String address,
                 String FK_branch_type_gid, String FK_res_address_province_gid,
                 String FK_res_address_city_gid, String FK_res_address_district_gid,
                 String mobile, String created_at, String updated_at, String parent,
                 String gid, int level, int in_service, String abbreviation,
                 String warehouse_name, String FK_warehouse_gid,
                 String FK_bank_account_gid, int initial_credit_amount,
                 int current_credit_amount, int deposit_account_balance,
                 int is_allow_order, String city) {
        this.id = id;
        this.city_name = city_name;
        this.store_name_pinyin = store_name_pinyin;
        this.usedCredit = usedCredit;
        this.name = name;
        this.status = status;
        this.branch_id = branch_id;
        this.address = address;
        this.FK_branch_type_gid = FK_branch_type_gid;
        this.FK_res_address_province_gid = FK_res_address_province_gid;
        this.FK_res_address_city_gid = FK_res_address_city_gid;
        this.FK_res_address_district_gid = FK_res_address_district_gid;
        this.mobile = mobile;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.parent = parent;
        this.gid = gid;
        this.level = level;
        this.in_service = in_service;
        this.abbreviation = abbreviation;
        this.warehouse_name = warehouse_name;
        this.FK_warehouse_gid = FK_warehouse_gid;
        this.FK_bank_account_gid = FK_bank_account_gid;
        this.initial_credit_amount = initial_credit_amount;
        this.current_credit_amount = current_credit_amount;
        this.deposit_account_balance = deposit_account_balance;
        this.is_allow_order = is_allow_order;
        this.city = city;
    }

    public Store() {
    }

    public String getStore_name_pinyin() {
        return store_name_pinyin;
    }

    public void setStore_name_pinyin(String store_name_pinyin) {
        this.store_name_pinyin = store_name_pinyin;
    }

    public int getUsedCredit() {
        return usedCredit;
    }

    public void setUsedCredit(int usedCredit) {
        this.usedCredit = usedCredit;
    }


    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBranch_id() {
        return this.branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public int getInitial_credit_amount() {
        return this.initial_credit_amount;
    }

    public void setInitial_credit_amount(int initial_credit_amount) {
        this.initial_credit_amount = initial_credit_amount;
    }

    public int getCurrent_credit_amount() {
        return this.current_credit_amount;
    }

    public void setCurrent_credit_amount(int current_credit_amount) {
        this.current_credit_amount = current_credit_amount;
    }

    public int getDeposit_account_balance() {
        return this.deposit_account_balance;
    }

    public void setDeposit_account_balance(int deposit_account_balance) {
        this.deposit_account_balance = deposit_account_balance;
    }

    public int getIs_allow_order() {
        return this.is_allow_order;
    }

    public void setIs_allow_order(int is_allow_order) {
        this.is_allow_order = is_allow_order;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getFK_bank_account_gid() {
        return this.FK_bank_account_gid;
    }

    public void setFK_bank_account_gid(String FK_bank_account_gid) {
        this.FK_bank_account_gid = FK_bank_account_gid;
    }

    public String getFK_res_address_city_gid() {
        return this.FK_res_address_city_gid;
    }

    public void setFK_res_address_city_gid(String FK_res_address_city_gid) {
        this.FK_res_address_city_gid = FK_res_address_city_gid;
    }

    public String getFK_res_address_district_gid() {
        return this.FK_res_address_district_gid;
    }

    public void setFK_res_address_district_gid(String FK_res_address_district_gid) {
        this.FK_res_address_district_gid = FK_res_address_district_gid;
    }

    public String getFK_res_address_province_gid() {
        return this.FK_res_address_province_gid;
    }

    public void setFK_res_address_province_gid(String FK_res_address_province_gid) {
        this.FK_res_address_province_gid = FK_res_address_province_gid;
    }

    public String getGid() {
        return this.gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getIn_service() {
        return this.in_service;
    }

    public void setIn_service(int in_service) {
        this.in_service = in_service;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdated_at() {
        return this.updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getFK_branch_type_gid() {
        return this.FK_branch_type_gid;
    }

    public void setFK_branch_type_gid(String FK_branch_type_gid) {
        this.FK_branch_type_gid = FK_branch_type_gid;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getParent() {
        return this.parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getWarehouse_name() {
        return this.warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAbbreviation() {
        return this.abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getFK_warehouse_gid() {
        return this.FK_warehouse_gid;
    }

    public void setFK_warehouse_gid(String FK_warehouse_gid) {
        this.FK_warehouse_gid = FK_warehouse_gid;
    }
}
