/*
 * Wraps one int role type that is fixed when the object is constructed.
 */
package com.cw.character.entity;

public class RoleType {
    int type;

    public RoleType(int type) {
        this.type = type;
    }
}
