package com.galnovio.steward.table;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Generated;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.apihint.Internal;

@Entity
public class Label {
    @Id
    @SerializedName("oId")
    long id;

    private String gid;

    private String created_at;
    private String updated_at;
    private String name;

    private String memo;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMemo(String memo) {
        this.memo = memo;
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

    public String getName() {
        return name;
    }

    public String getMemo() {
        return memo;
    }

    @Generated(1405554699)
    @Internal
    public Label(long id, String gid, String created_at, String updated_at,
            String name, String memo) {
        this.id = id;
        this.gid = gid;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.name = name;
        this.memo = memo;
    }

    @Generated(2137109701)
    public Label() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Label label = (Label) o;

        return gid != null ? gid.equals(label.gid) : label.gid == null;
    }


    @Override
    public int hashCode() {
        return gid != null ? gid.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Label{" +
                "gid='" + gid + '\'' +
                ", name='" + name +'\''+
                '}';
    }
}
