package com.cw.character.entity;

import com.cw.character.enmu.MessageEnum;

/**
 * An in-app event posted through EventBus: what happened and its payload.
 */
public class MessageEntity {
    MessageEnum what;
    Object obj;

    public MessageEntity(MessageEnum what) {
        this.what = what;
    }

    public MessageEnum getWhat() {
        return what;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
