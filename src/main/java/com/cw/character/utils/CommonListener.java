package com.cw.character.utils;

import com.liys.dialoglib.LDialog;

import java.util.Date;

/**
 * Dialog callback; each dialog fires only some of these, so every method has an empty body and
 * callers override the ones their dialog uses.
 */
public abstract class CommonListener {

    public void onLeft() {
    }

    public void onRight() {
    }

    public void onRight(Date date) {
    }

    public void onRight(String data) {
    }

    public void onRight(LDialog dialog, String data) {
    }

    public void onRight(LDialog dialog, String data1, String data2) {
    }

    public void onRight(LDialog dialog, int index1, int index2) {
    }
}
