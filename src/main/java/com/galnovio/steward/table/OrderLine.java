package com.galnovio.steward.table;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Generated;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.apihint.Internal;

import java.io.Serializable;

@Entity
public class OrderLine implements Serializable{
    private static final long serialVersionUID = 794613852L;
    @SerializedName("oId")
    @Id
    long id;
    private double number;

    public String getStore_gid() {
        return store_gid;
    }

    public void setStore_gid(String store_gid) {
        this.store_gid = store_gid;
    }

    private String category;
    private int categoryId;

    private double addNumber;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    private String product_gid;
    private String product_name;
    private String store_gid;

    public String getProduct_gid() {
        return product_gid;
    }

    public void setProduct_gid(String product_gid) {
        this.product_gid = product_gid;
    }

    public double getAddNumber() {
        return addNumber;
    }

    public int getIntAddNumber(){
        return (int) (addNumber+0.5);
    }

    public void setAddNumber(double addNumber) {
        this.addNumber = addNumber;
    }



    public double getNumber() {
        return number;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getKgNumber() {
        return number;
    }

    public int getNotKgNumber() {
        return (int) (number+0.5);
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public OrderLine() {
    }

    @Generated(175872915)
    @Internal
    public OrderLine(long id, String gid, double number, String category, int categoryId, double addNumber, String product_gid, String product_name, String store_gid) {
        this.id = id;
        this.number = number;
        this.category = category;
        this.categoryId = categoryId;
        this.addNumber = addNumber;
        this.product_gid = product_gid;
        this.product_name = product_name;
        this.store_gid = store_gid;
    }
}
