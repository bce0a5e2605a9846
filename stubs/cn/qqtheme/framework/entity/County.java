/*
 * Part of the stand-in for cn.qqtheme.framework (the AndroidPicker library, not served): a county,
 * the last level AddressPicker shows. Own code written from this app's callers.
 */
package cn.qqtheme.framework.entity;

public class County extends Area {

    public County(String areaId, String areaName) {
        super(areaId, areaName);
    }
}
