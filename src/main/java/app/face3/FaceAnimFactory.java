/*
 * Builds the frame-by-frame AnimationDrawable for a received face by looking up its definition
 * through IFaceCore using the received face id. Frames are added in up to three phases: the
 * animation sequence repeated repeatCount times, one result frame whose drawable depends on the
 * definition's display type, and a trailing 10 ms transparent frame. When the sender is the
 * current user, the expected end time is stored in the shared static lastFaceEndTime and broadcast
 * to IFaceCoreClient listeners as "onFaceEndTime". The silent variant builds the same animation
 * and result frames but adds no trailing transparent frames, and its face-28 result step updates
 * the end time without broadcasting it.
 */
package app.face3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.room.face.IFaceCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取动画的工厂类
 */

public class FaceAnimFactory {

    /**
     * Epoch milliseconds at which the current user's latest face should finish. Both factory
     * methods overwrite it, and the later write wins.
     */
    private static long lastFaceEndTime;

    /**
     * Returns null when the face id has no local definition, or when the display type is not 0, 1
     * or 2 and there is more than one result path. The width and height are passed to every frame
     * drawable.
     */
    public static AnimationDrawable createFaceAnimation(FaceReceiveInfo faceInfo, Context context, int width, int height) {
        // Start time for the build-duration log near the end of the method.
        long start = System.currentTimeMillis();
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // A null result means this face cannot be shown, so nothing is built or broadcast.
        FaceInfo wareFaceInfo = CoreManager.getCore(IFaceCore.class).findFaceInfoById(faceInfo.getFaceId());
        if (wareFaceInfo == null) {
            return null;
        }

        // Only the current user's own faces stamp an end time. Both branches set it to now plus
        // the full animation duration and broadcast it.
        if (faceInfo.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
            if (wareFaceInfo.getId() == 28 &&
                    (faceInfo.getState() == 1 && faceInfo.getImSend() == 1012)) {
                lastFaceEndTime = System.currentTimeMillis() + wareFaceInfo.getAnimationDuration();
                CoreManager.notifyClient(IFaceCoreClient.class, "onFaceEndTime", lastFaceEndTime);
            } else {
                lastFaceEndTime = System.currentTimeMillis() + wareFaceInfo.getAnimationDuration();
                CoreManager.notifyClient(IFaceCoreClient.class, "onFaceEndTime", lastFaceEndTime);
            }
        }

        int animIndexStart = wareFaceInfo.getAnimationIndexStart();
        int animIndexEnd = wareFaceInfo.getAnimationIndexEnd();
        int wareDuration = wareFaceInfo.getAnimationDuration();
        // An end index of 0 marks a single still image, which keeps the whole duration for its one
        // frame. The division truncates: 1000 ms over 3 frames gives 333 ms per frame.
        if (animIndexEnd != 0) {
            // Spreads the total duration over the frames. For example, 1000 ms with indexes 1 to
            // 10 gives 100 ms per frame.
            wareDuration = (int) ((wareDuration + 0.0f) / (animIndexEnd - animIndexStart + 1));
        }
        // The whole sequence is appended once per repeat, so 2 repeats of 10 indexes adds 20
        // frames. A count of 0 or less adds none.
        int repeatCount = wareFaceInfo.getRepeatCount();
        // The animation phase is skipped when state is 2 or imSend is 1011 or 1013, leaving only
        // the result and trailing frames.
        if (faceInfo.getState() != 2 && faceInfo.getImSend() != 1011 && faceInfo.getImSend() != 1013) {
            while (repeatCount > 0) {
                if (animIndexEnd != 0) {
                    // Indexes are inclusive at both ends. A frame that fails to load is dropped
                    // with a toast, and the remaining frames are still added.
                    for (int k = animIndexStart; k <= animIndexEnd; k++) {
                        try {
                            FaceFrameDrawable drawable = new FaceFrameDrawable(context, wareFaceInfo.getFacePath(k), width, height);
                            animationDrawable.addFrame(drawable, wareDuration);
                        } catch (Exception e) {
                            ToastUtil.show("表情图片未加载成功");
                        }
                    }
                } else {
                    // The still-image case uses path index 0 and, unlike the loop above, is not
                    // wrapped in a try.
                    Drawable drawable = new BitmapDrawable(context.getResources(), wareFaceInfo.getFacePath(0));
                    animationDrawable.addFrame(drawable, wareDuration);
                }
                repeatCount--;
            }
        }

        // Result frames are added only when resultCount is positive. The number of paths built
        // below follows the received index list, not resultCount.
        int resultCount = wareFaceInfo.getResultCount();
        if (resultCount > 0) {
            List<Integer> indexesList = faceInfo.getResultIndexes();
            int duration = wareFaceInfo.getResultDuration();
            List<String> pathList = new ArrayList<>();
            for (int i = 0; i < indexesList.size(); i++) {
                // Each received result index is mapped to a file path through the face definition.
                pathList.add(wareFaceInfo.getFacePath(indexesList.get(i)));
            }
            Drawable drawable = null;
            int resultType = wareFaceInfo.getDisplayType();
            // A single path always takes this branch, whatever the display type. An empty list
            // makes get(0) throw; the catch turns that into a toast, and no result frame is added.
            if (resultType == 0 || pathList.size() == 1) {// 表示单个表情
                try {
                    String path = pathList.get(0);// 第一张图
                    drawable = new FaceFrameDrawable(context, path, width, height);
                    animationDrawable.addFrame(drawable, duration);
                } catch (Exception e) {
                    ToastUtil.show("表情图片未加载成功");
                }
            } else if (resultType == 1) {// 序列帧
                // The sequence and grid drawables get explicit bounds before being added.
                // FaceFrameDrawable above does not.
                drawable = new SequenceFaceDrawable(context, pathList, width, height);
                drawable.setBounds(0, 0, width, height);
                animationDrawable.addFrame(drawable, duration);
            } else if (resultType == 2) {// 前面序列帧，后面结果宫格
                // Face 28 uses the two-row MultiFaceDrawable layout. For the current user it
                // re-stamps the end time as now plus the result duration, replacing the value set
                // at the start.
                if (wareFaceInfo.getId() == 28) {
                    drawable = new MultiFaceDrawable(context, pathList, width, height);
                    drawable.setBounds(0, 0, width, height);
                    animationDrawable.addFrame(drawable, duration);
                    if (faceInfo.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                        lastFaceEndTime = System.currentTimeMillis() + duration;
                        CoreManager.notifyClient(IFaceCoreClient.class, "onFaceEndTime", lastFaceEndTime);
                    }
                } else {
                    drawable = new GridFaceDrawable(context, pathList, width, height);
                    drawable.setBounds(0, 0, width, height);
                    animationDrawable.addFrame(drawable, duration);
                }
            } else {
                // An unrecognised display type discards any frames already built.
                return null;
            }

            drawable = new ColorDrawable(Color.TRANSPARENT);
            drawable.setBounds(0, 0, width, height);
        } else {
            // Without results, a 10 ms transparent frame is appended and the drawable is returned
            // without the timing log.
            animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
            return animationDrawable;
        }
        // Every face except 28 ends on a 10 ms transparent frame. Face 28 gets one only when state
        // is 2; otherwise it stays on its result frame.
        if (wareFaceInfo.getId() != 28) {
            animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
        } else if (faceInfo.getState() == 2) {
            animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
        }
        // Logs the build time at error level under the tag "AnimFaceFactory".
        Log.e("AnimFaceFactory", "time consumed: " + (System.currentTimeMillis() - start));

        return animationDrawable;
    }

    /**
     * Same phases as createFaceAnimation, except that no trailing transparent frame is added on
     * any path.
     */
    public static AnimationDrawable createSilentFaceAnimation(FaceReceiveInfo faceInfo, Context context, int width, int height) {
        long start = System.currentTimeMillis();
        AnimationDrawable animationDrawable = new AnimationDrawable();
        FaceInfo wareFaceInfo = CoreManager.getCore(IFaceCore.class).findFaceInfoById(faceInfo.getFaceId());
        if (wareFaceInfo == null) {
            return null;
        }

        if (faceInfo.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
            if (wareFaceInfo.getId() == 28 &&
                    (faceInfo.getState() == 1 && faceInfo.getImSend() == 1012)) {
                lastFaceEndTime = System.currentTimeMillis() + wareFaceInfo.getAnimationDuration();
                CoreManager.notifyClient(IFaceCoreClient.class, "onFaceEndTime", lastFaceEndTime);
            } else {
                lastFaceEndTime = System.currentTimeMillis() + wareFaceInfo.getAnimationDuration();
                CoreManager.notifyClient(IFaceCoreClient.class, "onFaceEndTime", lastFaceEndTime);
            }
        }

        int animIndexStart = wareFaceInfo.getAnimationIndexStart();
        int animIndexEnd = wareFaceInfo.getAnimationIndexEnd();
        int wareDuration = wareFaceInfo.getAnimationDuration();
        if (animIndexEnd != 0) {
            wareDuration = (int) ((wareDuration + 0.0f) / (animIndexEnd - animIndexStart + 1));
        }
        int repeatCount = wareFaceInfo.getRepeatCount();
        if (faceInfo.getState() != 2 && faceInfo.getImSend() != 1011 && faceInfo.getImSend() != 1013) {
            while (repeatCount > 0) {
                if (animIndexEnd != 0) {
                    for (int k = animIndexStart; k <= animIndexEnd; k++) {
                        try {
                            FaceFrameDrawable drawable = new FaceFrameDrawable(context, wareFaceInfo.getFacePath(k), width, height);
                            animationDrawable.addFrame(drawable, wareDuration);
                        } catch (Exception e) {
                            ToastUtil.show("表情图片未加载成功");
                        }
                    }
                } else {
                    Drawable drawable = new BitmapDrawable(context.getResources(), wareFaceInfo.getFacePath(0));
                    animationDrawable.addFrame(drawable, wareDuration);
                }
                repeatCount--;
            }
        }

        int resultCount = wareFaceInfo.getResultCount();
        if (resultCount > 0) {
            List<Integer> indexesList = faceInfo.getResultIndexes();
            int duration = wareFaceInfo.getResultDuration();
            List<String> pathList = new ArrayList<>();
            for (int i = 0; i < indexesList.size(); i++) {
                pathList.add(wareFaceInfo.getFacePath(indexesList.get(i)));
            }
            Drawable drawable = null;
            int resultType = wareFaceInfo.getDisplayType();
            if (resultType == 0 || pathList.size() == 1) {// 表示单个表情
                try {
                    String path = pathList.get(0);// 第一张图
                    drawable = new FaceFrameDrawable(context, path, width, height);
                    animationDrawable.addFrame(drawable, duration);
                } catch (Exception e) {
                    ToastUtil.show("表情图片未加载成功");
                }
            } else if (resultType == 1) {// 序列帧
                drawable = new SequenceFaceDrawable(context, pathList, width, height);
                drawable.setBounds(0, 0, width, height);
                animationDrawable.addFrame(drawable, duration);
            } else if (resultType == 2) {// 前面序列帧，后面结果宫格
                if (wareFaceInfo.getId() == 28) {
                    drawable = new MultiFaceDrawable(context, pathList, width, height);
                    drawable.setBounds(0, 0, width, height);
                    animationDrawable.addFrame(drawable, duration);
                    if (faceInfo.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                        // Unlike createFaceAnimation, the face-28 end time is stored here but not
                        // broadcast.
                        lastFaceEndTime = System.currentTimeMillis() + duration;
                    }
                } else {
                    drawable = new GridFaceDrawable(context, pathList, width, height);
                    drawable.setBounds(0, 0, width, height);
                    animationDrawable.addFrame(drawable, duration);
                }
            } else {
                return null;
            }
        } else {
            // Returns without adding a transparent frame. If the animation phase was also skipped,
            // the drawable has no frames at all.
            return animationDrawable;
        }
        Log.e("AnimFaceFactory", "time consumed: " + (System.currentTimeMillis() - start));

        return animationDrawable;
    }
}
