/*
 * Built by chaining setters, for example new
 * UpdateListMsgEvent().setType(1).setPosition(3).setId(42); each setter returns the same object.
 * Fields that are not set keep 0 for the numbers and null for data, so an unset position reads as
 * row 0.
 */
package com.velsatia.zgxy.utils.eventbus;

/**
 * 通知列表更新某一行：type 区分来源，position 行号，id 对应的ID，data 附带数据
 */
public class UpdateListMsgEvent {

    private int type;
    private int position;
    private int id;
    private Object data;

    public int getType() {
        return type;
    }

    public UpdateListMsgEvent setType(int type) {
        this.type = type;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public UpdateListMsgEvent setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getId() {
        return id;
    }

    public UpdateListMsgEvent setId(int id) {
        this.id = id;
        return this;
    }

    public Object getData() {
        return data;
    }

    public UpdateListMsgEvent setData(Object data) {
        this.data = data;
        return this;
    }
}
