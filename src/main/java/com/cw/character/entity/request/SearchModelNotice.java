package com.cw.character.entity.request;

/**
 * Notice list filter: searchType 1 lists all notices, 2 only the teacher's own.
 */
public class SearchModelNotice extends SearchModel {
    int searchType;

    public SearchModelNotice(int searchType) {
        this.searchType = searchType;
    }
}
