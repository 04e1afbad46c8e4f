/*
 * Describes one item of the room function panel: its enum type, picture, title, a set of int
 * switches and a flag, all stored and returned unchanged by plain accessors.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;

/**
 * 房间功能面板的一项
 */
public class RoomFunctionBean implements Serializable {

    /**
     * Null until set; this class gives no default type.
     */
    private RoomFunctionEnum functionType;
    /**
     * Plain int with no validation; it reads as 0 when never set.
     */
    private int imgRes;
    private String title;
    /**
     * The switch fields are raw ints with no range check and default to 0. Four of them (public
     * chat, float, animation, undercover) share names with fields of RoomInfo, but nothing here
     * copies values between the two.
     */
    private int publicChatSwitch;
    private int vehicleSwitch;
    private int giftSwitch;
    private int animationSwitch;
    private int floatSwitch;
    private int undercoverSwitch;
    /**
     * Boolean flag that defaults to false; its accessor uses the is-prefix form, isPreType.
     */
    private boolean preType;

    public RoomFunctionEnum getFunctionType() {
        return functionType;
    }

    public void setFunctionType(RoomFunctionEnum functionType) {
        this.functionType = functionType;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPublicChatSwitch() {
        return publicChatSwitch;
    }

    public void setPublicChatSwitch(int publicChatSwitch) {
        this.publicChatSwitch = publicChatSwitch;
    }

    public int getVehicleSwitch() {
        return vehicleSwitch;
    }

    public void setVehicleSwitch(int vehicleSwitch) {
        this.vehicleSwitch = vehicleSwitch;
    }

    public int getGiftSwitch() {
        return giftSwitch;
    }

    public void setGiftSwitch(int giftSwitch) {
        this.giftSwitch = giftSwitch;
    }

    public int getAnimationSwitch() {
        return animationSwitch;
    }

    public void setAnimationSwitch(int animationSwitch) {
        this.animationSwitch = animationSwitch;
    }

    public int getFloatSwitch() {
        return floatSwitch;
    }

    public void setFloatSwitch(int floatSwitch) {
        this.floatSwitch = floatSwitch;
    }

    public int getUndercoverSwitch() {
        return undercoverSwitch;
    }

    public void setUndercoverSwitch(int undercoverSwitch) {
        this.undercoverSwitch = undercoverSwitch;
    }

    public boolean isPreType() {
        return preType;
    }

    public void setPreType(boolean preType) {
        this.preType = preType;
    }
}
