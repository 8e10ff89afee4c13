/*
 * Group search model with class id, scheme id and status, all defaulting to 0.
 */
package com.cw.character.entity.request;

public class SearchModelGroup extends SearchModel{
    long classId;
    long schemeId;
    int status;
}
