/*
 * Bundles a list of MoCircleInfo and a list of PostsInfo into one serializable object. Both fields
 * are package-private and null until set, and the getters return the stored lists themselves.
 */
package com.pelridor.xchat_core.find;

import java.io.Serializable;
import java.util.List;

public class HomeMoCircleInfo implements Serializable {

    List<MoCircleInfo> moBars;
    List<PostsInfo> moBarMoments;

    public List<MoCircleInfo> getMoBars() {
        return moBars;
    }

    public void setMoBars(List<MoCircleInfo> moBars) {
        this.moBars = moBars;
    }

    public List<PostsInfo> getMoBarMoments() {
        return moBarMoments;
    }

    public void setMoBarMoments(List<PostsInfo> moBarMoments) {
        this.moBarMoments = moBarMoments;
    }

}
