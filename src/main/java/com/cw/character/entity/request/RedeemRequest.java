/*
 * Request value holding a class id, an item id and a list of ids, filled either through the
 * all-fields constructor or through the setters.
 */
package com.cw.character.entity.request;

import java.util.List;

public class RedeemRequest {

    private long classId;
    private long itemId;
    /**
     * Stored as passed without copying, so later changes to the caller's list show up here.
     */
    List<Long> ids;

    public RedeemRequest() {
    }

    public RedeemRequest(long classId, long itemId, List<Long> ids) {
        this.classId = classId;
        this.itemId = itemId;
        this.ids = ids;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
