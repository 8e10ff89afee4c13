/*
 * Wraps a single id that the constructor sets; the class has no accessors for it.
 */
package com.cw.character.entity;

public class IdBean {

    public IdBean(long id) {
        this.id = id;
    }

    long id;
}
