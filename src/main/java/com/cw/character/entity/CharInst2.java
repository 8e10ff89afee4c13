/*
 * Bare field holder for a titled item with label, keywords, publisher, status, creation date and
 * recommend date.
 */
package com.cw.character.entity;

public class CharInst2 {

    long id;
    String title;
    String label;
    String keywords;
    String publisher;
    String status;
    String createDate;

    int recommend;
    String recommendDate;

}
