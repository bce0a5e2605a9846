package com.galnovio.steward.table;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Generated;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.apihint.Internal;

@Entity
public class RoleFunction {
    @SerializedName("oId")
    @Id
    long id;
    // 角色菜单ID
    private String gid;
    // 角色Id
    private String FK_role_gid;
    // 访问路径键值
    private String FK_func_gid;
    private String created_at;
    private String updated_at;

    @Generated(485984367)
    @Internal
    public RoleFunction(long id, String gid, String FK_role_gid, String FK_func_gid, String created_at, String updated_at) {
        this.id = id;
        this.gid = gid;
        this.FK_role_gid = FK_role_gid;
        this.FK_func_gid = FK_func_gid;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    @Generated(1915589391)
    public RoleFunction() {
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getFK_role_gid() {
        return FK_role_gid;
    }

    public void setFK_role_gid(String FK_role_gid) {
        this.FK_role_gid = FK_role_gid;
    }

    public String getFK_func_gid() {
        return FK_func_gid;
    }

    public void setFK_func_gid(String FK_func_gid) {
        this.FK_func_gid = FK_func_gid;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
