package com.cw.character.entity.request;

/**
 * Activity list filter: status 0 lists all activities, 1 the latest.
 */
public class SearchModelActiveList extends SearchModel {
    int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
