/*
 * Holds one task's id, name, description and status as a serializable bean with pass-through
 * accessors.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * 任务
 */
public class TaskInfo implements Serializable {

    private int id;
    private String name;
    private String desc;
    /**
     * Raw int with no range check; it reads as 0 when never set.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
