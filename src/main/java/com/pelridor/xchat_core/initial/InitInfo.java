/*
 * Serializable bundle of startup data holding the face, splash and open-screen components, each
 * set and read on its own.
 */
package com.pelridor.xchat_core.initial;

import java.io.Serializable;

public class InitInfo implements Serializable {
    private FaceComponent faceJson;
    private SplashComponent splashVo;
    /**
     * Open-screen settings; null until setAppOpenScreenDTO is called.
     */
    private AppOpenScreenDTO appOpenScreenDTO;

    public AppOpenScreenDTO getAppOpenScreenDTO() {
        return appOpenScreenDTO;
    }

    public FaceComponent getFaceJson() {
        return faceJson;
    }

    public SplashComponent getSplashVo() {
        return splashVo;
    }

    public void setAppOpenScreenDTO(AppOpenScreenDTO appOpenScreenDTO) {
        this.appOpenScreenDTO = appOpenScreenDTO;
    }

    public void setFaceJson(FaceComponent faceJson) {
        this.faceJson = faceJson;
    }

    public void setSplashVo(SplashComponent splashVo) {
        this.splashVo = splashVo;
    }

    /**
     * Output covers faceJson and splashVo only; a null component prints as null through string
     * concatenation.
     */
    @Override
    public String toString() {
        return "InitInfo{" +
                "faceJson=" + faceJson +
                ", splashVo=" + splashVo +
                '}';
    }
}
