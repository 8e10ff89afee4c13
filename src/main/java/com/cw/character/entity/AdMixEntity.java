/*
 * List item for a multi-type adapter whose item type is always 0, because the private field starts
 * at 0 and nothing changes it.
 */
package com.cw.character.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AdMixEntity implements MultiItemEntity {
    private int itemType = 0;

    @Override
    public int getItemType() {
        return itemType;
    }
}
