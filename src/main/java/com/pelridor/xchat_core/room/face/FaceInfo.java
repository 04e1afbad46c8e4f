/*
 * Holds one face's config as parsed from the faces array, plus the folder FaceCoreImpl assigns
 * after parsing. getFacePath joins that folder with the picture file name.
 */
package com.pelridor.xchat_core.room.face;

import java.io.File;
import java.io.Serializable;

/**
 * One face (emoji animation) of the face config. Its pictures are the files
 * "&lt;pinyin&gt;_&lt;index&gt;.png" in the face's folder of the unpacked face package: the intro runs
 * over indexes animationIndexStart..animationIndexEnd (repeatCount times), results are drawn from
 * resultIndexStart..resultIndexEnd (resultCount of them, shown by displayType: 0 single, 1 sequence,
 * 2 grid).
 */
public class FaceInfo implements Serializable {
    /**
     * Key for FaceCoreImpl.findFaceInfoById and the faceId carried in FaceReceiveInfo. It is also
     * the file and folder name when pinyin is null.
     */
    private int id;
    private String name;
    /**
     * Names both the face folder and its picture files. A null value falls back to the id in both
     * places, so the two stay in step.
     */
    private String pinyin;
    private int faceType;
    private int classifyType;
    private int displayType;
    private int iconImageIndex;
    /**
     * sendFace adds animationDuration times max(1, repeatCount), plus resultDuration, to the
     * current time in milliseconds to get the showing window.
     */
    private int animationDuration;
    private int animationIndexStart;
    private int animationIndexEnd;
    private int repeat;
    private int repeatCount;
    /**
     * At 0 no results are drawn, and the sent FaceReceiveInfo carries no index list.
     */
    private int resultCount;
    private int resultDuration;
    /**
     * Inclusive range for drawn results; an end below the start makes every draw equal the start.
     */
    private int resultIndexStart;
    private int resultIndexEnd;
    private int sort;
    /**
     * transient, so Java serialization leaves it out, and a deserialized copy has no folder until
     * setFolder is called again. getFacePath then uses an empty parent.
     */
    private transient String folder;

    /**
     * Example: folder files/face/3/dice, pinyin dice and index 4 give
     * files/face/3/dice/dice_4.png.
     */
    public String getFacePath(int index) {
        String dir = folder != null ? folder : "";
        return new File(dir, (pinyin != null ? pinyin : String.valueOf(id)) + "_" + index + ".png").getPath();
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the name field; the class has no getName.
     */
    public String getCNName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public int getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(int classifyType) {
        this.classifyType = classifyType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getIconImageIndex() {
        return iconImageIndex;
    }

    public void setIconImageIndex(int iconImageIndex) {
        this.iconImageIndex = iconImageIndex;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public int getAnimationIndexStart() {
        return animationIndexStart;
    }

    public void setAnimationIndexStart(int animationIndexStart) {
        this.animationIndexStart = animationIndexStart;
    }

    public int getAnimationIndexEnd() {
        return animationIndexEnd;
    }

    public void setAnimationIndexEnd(int animationIndexEnd) {
        this.animationIndexEnd = animationIndexEnd;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public int getResultDuration() {
        return resultDuration;
    }

    public void setResultDuration(int resultDuration) {
        this.resultDuration = resultDuration;
    }

    public int getResultIndexStart() {
        return resultIndexStart;
    }

    public void setResultIndexStart(int resultIndexStart) {
        this.resultIndexStart = resultIndexStart;
    }

    public int getResultIndexEnd() {
        return resultIndexEnd;
    }

    public void setResultIndexEnd(int resultIndexEnd) {
        this.resultIndexEnd = resultIndexEnd;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
