/*
 * Contract for a Serializable item that exposes two int ids, getBrId and getResId.
 */
package com.galnovio.steward.annotation_interface;

import java.io.Serializable;

public interface BaseListItem extends Serializable {

    int getBrId();

    int getResId();
}
