package com.galnovio.steward.table;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * An app function of the role tree (gid, parent_gid, level). The id is read directly by
 * Function_ and FunctionCursor.
 */
@Entity
public class Function {
    @Id
    long id;
    private String gid;
    private String parent_gid;
    private String func_name;
    private String func_tag;
    private String memo;
    private String created_at;
    private String updated_at;
    private int level;

    public String getGid() {
        return gid;
    }

    public String getParent_gid() {
        return parent_gid;
    }

    public String getFunc_name() {
        return func_name;
    }

    public String getFunc_tag() {
        return func_tag;
    }

    public String getMemo() {
        return memo;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getLevel() {
        return level;
    }
}
