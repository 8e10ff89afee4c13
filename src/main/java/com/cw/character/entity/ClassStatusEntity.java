/*
 * Pairs a ClassEntity with an int status in two public fields.
 */
package com.cw.character.entity;

public class ClassStatusEntity {
    public ClassEntity pgtClass;

    public int status;
}
