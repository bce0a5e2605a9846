/*
 * Part of the stand-in for cn.qqtheme.framework (the AndroidPicker library, not served): the id and
 * name shared by Province, City and County. Own code written from this app's callers.
 */
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaId;
    private String areaName;

    Area() {
    }

    Area(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getName() {
        return areaName;
    }
}
