/*
 * Shows the animations that go with a received gift in a room: a banner that slides in and out
 * with sender, receiver, gift and count, full-screen SVGA or EVA MP4 effects, CP gift effects with
 * two avatars and texts, a wealth or charm grade SVGA, and a magic bottle notice. playGiftEffect
 * chooses the full-screen effect and startGiftEffect drives the banner. Both report their ends
 * through GiftEffectListener and clear effectPlaying or giftShowing, which callers can read
 * together with wealthPlaying. Avatar-bearing EVA effects load the sender avatar and then the
 * receiver avatar; each load posts a what=3 message to EffectHandler, which picks the next step.
 * Timed slide-outs go to the same handler as what 0, 1 and 2, and the fallback avatar and
 * whole-wheat bitmaps are decoded on construction or attach, shared by all slots and recycled on
 * detach.
 */
package com.lorlarel.xbd.ui.room.avroom.widget;

import app.common.BitmapLoader;
import app.common.ImageLoader;
import app.common.RoomNavigator;
import app.logging.AppLog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAClickAreaListener;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGASoundManager;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.WealthGradeBean;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.ScreenUtils;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.svga.SvgaParserManager;
import com.lorlarel.xbd.svga.SvgaViewCleaner;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.yy.yyeva.mix.EvaSrc;
import com.yy.yyeva.player.util.EvaDownloader;
import com.yy.yyeva.util.ScaleType;
import com.yy.yyeva.util.e_2;
import com.yy.yyeva.view.EvaAnimViewV3;

import eva.EvaAnimListener;
import eva.EvaFetchResource;

import evaconfig.EvaAnimConfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import com.lorlarel.xbd.ui.room.gift.util.DpUtils;
public class GiftEffectView extends RelativeLayout implements SVGACallback {

    private RelativeLayout magicLayout;
    private TextView magicText;
    private Button magicGoButton;
    private RelativeLayout container;
    private ImageView backgroundImage;
    private ImageView giftImage;
    private ImageView giftLightBg;
    private CircleImageView benefactorAvatar;
    private CircleImageView receiverAvatar;
    private TextView benefactorNick;
    private TextView giveText;
    private TextView receiverNick;
    private TextView giftNumber;
    private TextView giftName;
    private ImageView sendIcon;
    private TextView superGiftInfo;
    /**
     * Backdrop behind the full-screen effects. Play methods make it visible and build 800 ms alpha
     * animators on it, and the view's own SVGACallback onFinished hides it again.
     */
    public View svgaBackground;
    private RelativeLayout svgaContainerLayout;
    private LinearLayout benefactorContainer; // 送礼者容器
    private LinearLayout receiverContainer; // 受礼者容器
    /**
     * Plays the wealth or charm grade SVGA from playWealthGradeEffect. It is a separate view from
     * svgaView, so a grade effect and a gift effect can be on screen at the same time.
     */
    private SVGAImageView wealthGradeView;
    private EvaAnimViewV3 evaView;//主要是 EVA 礼物动画
    private EvaAnimViewV3 cpEvaView; // CP 礼物动画

    /**
     * Shared by the plain, call and CP full-screen SVGA paths. Each of them returns early while
     * this view is animating and replaces its callback before playing.
     */
    private SVGAImageView svgaView;
    private SVGAImageView cpSvgaView; // CP svga 礼物
    /**
     * Hosts the banner SVGA built by playPairSvgaEffect. It is stopped when the cross-room banner
     * slides out, by clearEffects and by onDetachedFromWindow.
     */
    private SVGAImageView svgaContainer; // 房间全服礼物动画

    ObjectAnimator evaAnimator; // 普通 EVA 的动画效果
    ObjectAnimator cpEvaAnimator; // CP EVA 的动画效果
    ObjectAnimator cpSvgaAnimator; // CP svga的动画效果

    /**
     * Receives the delayed slide-out messages (what 0, 1, 2) and the what=3 messages that chain
     * avatar loads into EVA playback.
     */
    private EffectHandler handler;
    private GiftEffectListener giftEffectListener;
    /**
     * Raised by playGiftEffect before dispatch. It is cleared, together with onGiftEffectEnd, by
     * the SVGA finish callbacks, by the EVA completion listener, by a missing MP4 file, or when no
     * effect could start.
     */
    private boolean effectPlaying; // 礼物动画播放中
    private boolean wealthPlaying; // 财富动画播放中
    /**
     * True from startGiftEffect until a banner slide-out animation ends and onSlideOutEnd is sent.
     */
    private boolean giftShowing; // 礼物相关内容中

    /**
     * Created lazily by playEvaMp4Effect or playCpEvaGift and then reused by both paths.
     */
    private EvaDownloader evaDownloader; // eva 礼物下载

    /**
     * CP EVA avatars stored by the two loads in playCpEvaGift and read by the fetch resource set
     * in downloadCpEvaWithTexts, which recycles them on release.
     */
    private Bitmap firstAvatarBitmap;
    private Bitmap secondAvatarBitmap;
    /**
     * Sender (left) and receiver (right) avatars stored by loadAvatarAndSendMessage before
     * playCallGiftEva or playGiftEvaWithDetails runs. Both of those fetch resources recycle them
     * on release, and the next gift loads a fresh pair.
     */
    private Bitmap leftAvatarBitmap;
    private Bitmap rightAvatarBitmap;

    /**
     * Fallback images. wholeWheatBitmap stands in for a receiver whose nick equals the
     * whole_wheat_o string. defaultAvatarBitmap covers any empty or not-yet-loaded avatar.
     */
    private Bitmap wholeWheatBitmap;
    private Bitmap defaultAvatarBitmap;

    /**
     * Step codes carried in msg.arg1 of what=3 messages; EffectHandler maps each one to the next
     * load or playback.
     */
    private int benefactorCode = 1; //送礼者
    private int receiverCode = 2; //受礼者
    private int cpVideoCode = 3; //CP动画
    private int cpSvgaCode = 4; //CP动画

    /**
     * Number of avatar loads still outstanding in playCpEvaGift. It is reset to 2 on each call,
     * and the callback that brings it to 0 starts the download.
     */
    private int pendingCount = 0;
    int reserved = 0;

    /**
     * The two fallback bitmaps are decoded here, and again on attach after a recycle, and shared by every avatar slot.
     * onDetachedFromWindow recycles them.
     */
    public GiftEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wholeWheatBitmap = BitmapFactory.decodeResource(getResources(), com.lorlarel.momi.R.mipmap.ic_home_quanmai);
        defaultAvatarBitmap = BitmapFactory.decodeResource(getResources(), com.lorlarel.momi.R.drawable.ic_default_avatar);
        // Inflation and view lookup happen in the constructor, so every other method can assume
        // the view fields and the handler are non-null.
        initViews();
    }

    /**
     * Fills the bundled effect2.svga banner and plays it on svgaContainer. The slots are: gift
     * image (lw), sender avatar (k1), receiver avatar (k2), count (wz), a fixed string (sg), and
     * the two nicks (t1, t2). nums arrives as text, so a count of 3 is drawn as x3.
     */
    private void playPairSvgaEffect(GiftReceiveInfo giftInfo, String tagertNick, String nums, String giftUrl){
        SvgaParserManager.Companion.getInstance().loadAsset("effect2.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                dynamicEntity.setClickArea("k2");
                // A null giftInfo returns before setVideoItem, so the banner SVGA does not start
                // at all.
                if (giftInfo == null) {
                    return;
                }
                //送礼物
                dynamicEntity.setDynamicImage(giftUrl, "lw");
                //送礼物的人
                if (StringUtil.isEmpty(giftInfo.getAvatar())) {
                    dynamicEntity.setDynamicImage(defaultAvatarBitmap, "k1");
                } else {
                    dynamicEntity.setDynamicImage(giftInfo.getAvatar(), "k1");
                }
                //收礼物的人
                if (StringUtil.isEmpty(giftInfo.getTargetAvatar())){
                    // With no receiver avatar, the whole-wheat image is used only when tagertNick
                    // is exactly the whole_wheat_o string. startGiftEffect passes that string when
                    // the target avatar or the sender nick is empty; any other nick gets the
                    // default avatar.
                    if (tagertNick.equals(getContext().getString(R.string.whole_wheat_o))) {
                        dynamicEntity.setDynamicImage(wholeWheatBitmap, "k2");
                    } else {
                        dynamicEntity.setDynamicImage(defaultAvatarBitmap, "k2");
                    }
                } else {
                    dynamicEntity.setDynamicImage(giftInfo.getTargetAvatar(), "k2");
                }

                // Text sizes here are raw paint units and are not scaled by density. The count
                // paint also uses a negative skew, which draws the number slanted.
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(getResources().getColor(R.color.color_fff0a3));
                textPaint.setTextSize(40f);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSkewX(-0.3f);
                dynamicEntity.setDynamicText("x" + nums, textPaint, "wz");

                TextPaint textPaint1 = new TextPaint();
                textPaint1.setColor(getResources().getColor(R.color.white));
                textPaint1.setTextSize(24f);
                textPaint1.setTextAlign(Paint.Align.CENTER);
                dynamicEntity.setDynamicText(getContext().getString(R.string.gift_to_text), textPaint1, "sg");

                TextPaint textPaint2 = new TextPaint();
                textPaint2.setColor(getResources().getColor(R.color.white));
                textPaint2.setTextSize(20f);
                textPaint2.setTextAlign(Paint.Align.CENTER);
                dynamicEntity.setDynamicText(giftInfo.getNick(), textPaint2, "t1");

                TextPaint textPaint3 = new TextPaint();
                textPaint3.setColor(getResources().getColor(R.color.white));
                textPaint3.setTextSize(20f);
                textPaint3.setTextAlign(Paint.Align.CENTER);
                dynamicEntity.setDynamicText(tagertNick, textPaint3, "t2");

                // The filled dynamic entity is attached together with the parsed video before
                // startAnimation, so this run uses these slot values.
                svgaContainer.setVideoItem(svgaVideoEntity, dynamicEntity);

                svgaContainer.startAnimation();
            }

            @Override
            public void onError() {
            }
        });

        // The click listener is installed when the load is requested, whether or not parsing
        // succeeds. Tapping the k2 area enters the gift's room with the same mode arguments as
        // openRoom; an empty room id does nothing.
        svgaContainer.setOnAnimKeyClickListener(new SVGAClickAreaListener() {
            @Override
            public void onClick(String s) {
                if (giftInfo == null || TextUtils.isEmpty(giftInfo.getRoomID())) {
                    return;
                }
                RoomNavigator.enterRoomWithMode(GiftEffectView.this.getContext(), Long.valueOf(giftInfo.getRoomID()), 0, 1);
            }
        });
    }

    /**
     * 喊话礼物特效
     */
    private void playCallSvgaEffect(final GiftReceiveInfo giftInfo, String giftUrl) throws Exception {
        // Refuses to start while svgaView is still animating, since all full-screen SVGA paths
        // share that view.
        if (svgaView.isAnimating()) {
            return;
        }
        SvgaViewCleaner.clearView(svgaView);
        SvgaParserManager.Companion.getInstance().loadUrl(giftUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                if (giftInfo != null) {
                    //送礼物的人
                    if (StringUtil.isEmpty(giftInfo.getAvatar())) {
                        dynamicEntity.setDynamicImage(defaultAvatarBitmap, "user1");
                    } else {
                        dynamicEntity.setDynamicImage(giftInfo.getAvatar(), "user1");
                    }
                    //收礼物的人
                    if (StringUtil.isEmpty(giftInfo.getTargetAvatar())) {
                        dynamicEntity.setDynamicImage(defaultAvatarBitmap, "user2");
                    } else {
                        dynamicEntity.setDynamicImage(giftInfo.getTargetAvatar(), "user2");
                    }

                    // Builds the header line piece by piece and colours each piece right after
                    // appending it; the span start is the builder length minus the piece length.
                    // For a sender nick "Ann" (3 chars) followed by a separator of n chars, the
                    // nick span is 0 to 3 and the separator span is 3 to 3+n.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    //送礼物的人
                    if (!StringUtil.isEmpty(giftInfo.getNick())) {
                        String giftNick = giftInfo.getNick();
                        spannableStringBuilder.append(giftNick);
                        applyNameColorSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - giftNick.length(), spannableStringBuilder.toString().length(), R.color.white);
                    }
                    String text = " \u5c0d ";
                    spannableStringBuilder.append(text);
                    applyNameColorSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - text.length(), spannableStringBuilder.toString()
                            .length(), R.color.color_FFD322);

                    //收礼物的人
                    if (!StringUtil.isEmpty(giftInfo.getTargetNick())) {
                        String tagertnick = giftInfo.getTargetNick();
                        spannableStringBuilder.append(tagertnick);
                        applyNameColorSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - tagertnick.length(), spannableStringBuilder.toString()
                                .length(), R.color.white);
                    }

                    String text2 = " \u8aaa";
                    spannableStringBuilder.append(text2);
                    applyNameColorSpan(spannableStringBuilder, spannableStringBuilder.toString().length() - text2.length(), spannableStringBuilder.toString()
                            .length(), R.color.color_FFD322);

                    TextPaint textPaint = new TextPaint();
                    textPaint.setColor(Color.WHITE);
                    textPaint.setTextSize(24f);
                    // A StaticLayout is passed instead of a string plus paint so that the
                    // per-piece colour spans are kept when the text1 slot is drawn.
                    StaticLayout textLayout1 = new StaticLayout(spannableStringBuilder, 0, spannableStringBuilder.length
                            (), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                    dynamicEntity.setDynamicText(textLayout1, "text1");

                    // The call text slot is filled only when there is call text; otherwise text2
                    // is left unset in the entity.
                    if (!StringUtil.isEmpty(giftInfo.getCallText())) {
                        TextPaint textPaint2 = new TextPaint();
                        textPaint2.setColor(getResources().getColor(R.color.color_FFD322));
                        textPaint2.setTextSize(26f);
                        textPaint2.setTextAlign(Paint.Align.CENTER);
                        dynamicEntity.setDynamicText(giftInfo.getCallText(), textPaint2, "text2");
                    }
                }

                svgaView.setVideoItem(svgaVideoEntity, dynamicEntity);

                svgaView.startAnimation();
                // The backdrop is shown and faded in through evaAnimator, the same field the EVA
                // paths use. The finish callback below reaches this animator through that field.
                svgaBackground.setVisibility(View.VISIBLE);

                evaAnimator = ObjectAnimator.ofFloat(svgaBackground, "alpha", 0.0f, 2.0f).setDuration(800);
                evaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                evaAnimator.start();
            }

            @Override
            public void onError() {
                Log.d("\u793c\u7269\u52a8\u753b", "onError()");
                SvgaViewCleaner.clearView(svgaView);
            }
        });

        // Installed on svgaView at request time, replacing the callback of any earlier SVGA path.
        // It acts only while effectPlaying is set, so each playGiftEffect dispatch reports its end
        // once.
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                Log.d("\u793c\u7269\u52a8\u753b", "\u793c\u7269\u52a8\u753b\u64ad\u653e\u7ed3\u675f");
                if (effectPlaying) {
                    if (null != evaAnimator && !evaAnimator.isRunning()) {
                        evaAnimator.cancel();
                    }
                    SvgaViewCleaner.clearView(svgaView);

                    if (giftEffectListener != null) {
                        effectPlaying = false;
                        giftEffectListener.onGiftEffectEnd();
                    }
                }
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });
    }

    /**
     * Final step of the CP video chain. When EffectHandler calls this, leftAvatarBitmap and
     * rightAvatarBitmap hold the loaded sender and receiver avatars. The fetch resource fills
     * text1 and text2 with the nicks, text3 and text4 with ID numbers, text5 with the send date,
     * and avatar1 and avatar2 with the bitmaps. playEvaMp4Effect then downloads evaUrl and plays
     * it on evaView.
     */
    private void playGiftEvaWithDetails(GiftReceiveInfo giftInfo, String evaUrl){
        evaView.setFetchResource(new EvaFetchResource() {
            @Override
            public void releaseResources(@NonNull List<com.yy.yyeva.mix.d_2> sourceList) {
                // Release recycles both avatars, so they cannot be drawn again. The next gift
                // loads new ones through loadAvatarAndSendMessage.
                if (rightAvatarBitmap != null) {
                    rightAvatarBitmap.recycle();
                }
                if (leftAvatarBitmap != null) {
                    leftAvatarBitmap.recycle();
                }
            }

            @Override
            public void fetchText(@NonNull com.yy.yyeva.mix.d_2 srcFrameItem,
                          @NonNull final Function1<? super com.yy.yyeva.mix.d_2, Unit> fetcher) {
                // The value from b() is matched against the slot tags below. Every branch,
                // including unknown tags, ends by handing the item back to fetcher.
                String tag = srcFrameItem.b();
                if (tag.equals("text1")) {
                    if (!StringUtil.isEmpty(giftInfo.getNick())) {
                        srcFrameItem.g(giftInfo.getNick());
                    } else {
                        srcFrameItem.g("");
                    }
                    fetcher.invoke(srcFrameItem);
                } else if (tag.equals("text2")) {
                    if (!StringUtil.isEmpty(giftInfo.getTargetNick())) {
                        srcFrameItem.g(giftInfo.getTargetNick());
                    } else {
                        srcFrameItem.g("");
                    }
                    fetcher.invoke(srcFrameItem);
                } else if (tag.equals("text3")) {
                    // ID numbers are shown only when positive: 12345 becomes ID:12345, while 0 or
                    // a negative value leaves the slot empty.
                    if (giftInfo.getErbanNo() > 0) {
                        srcFrameItem.g("ID:" + giftInfo.getErbanNo());
                    } else {
                        srcFrameItem.g("");
                    }
                    fetcher.invoke(srcFrameItem);
                } else if (tag.equals("text4")) {
                    if (giftInfo.getTargetErbanNo() > 0) {
                        srcFrameItem.g("ID:" + giftInfo.getTargetErbanNo());
                    } else {
                        srcFrameItem.g("");
                    }
                    fetcher.invoke(srcFrameItem);
                } else if (tag.equals("text5")) {
                    // getGiftSendTime is read as epoch milliseconds by Date. The yyyy.MM.dd
                    // pattern gives year, month and day joined by dots, in the device's default
                    // time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                    Date date = new Date(giftInfo.getGiftSendTime());
                    String time = format.format(date);
                    srcFrameItem.g(time);
                    fetcher.invoke(srcFrameItem);
                } else {
                    fetcher.invoke(srcFrameItem);
                }
            }

            @Override
            public void fetchImage(@NonNull com.yy.yyeva.mix.d_2 resource,
                          @NonNull  final Function2<? super Bitmap, ? super EvaSrc.FitType, Unit> result) {
                //本地加载Resource
                String tag = resource.b();
                // An empty avatar URL gets the default avatar directly. A non-empty URL uses the
                // preloaded bitmap and falls back to the default when that load gave null. Tags
                // other than avatar1 and avatar2 are answered with a null bitmap.
                if(tag.equals("avatar1")){
                    if (giftInfo == null) return;
                    //资源tag
                    if(StringUtil.isEmpty(giftInfo.getAvatar())) {
                        result.invoke(defaultAvatarBitmap, null);
                    } else {
                        if(leftAvatarBitmap != null){
                            result.invoke(leftAvatarBitmap, null);
                        } else {
                            result.invoke(defaultAvatarBitmap, null);
                        }
                    }
                } else if (tag.equals("avatar2")) {
                    if(StringUtil.isEmpty(giftInfo.getTargetAvatar())) {
                        result.invoke(defaultAvatarBitmap, null);
                    } else {
                        if(rightAvatarBitmap != null){
                            result.invoke(rightAvatarBitmap, null);
                        } else {
                            result.invoke(defaultAvatarBitmap, null);
                        }
                    }
                } else{
                    result.invoke(null, null);
                }
            }
        });

        playEvaMp4Effect(evaUrl);
    }

    /**
     * Runs on what=0, which startGiftEffect posts 4000 ms after showing a same-room banner. The
     * container slides from its current X to the screen width over 500 ms while its alpha goes
     * from 1 to 0.
     */
    private void animateContainerOut(){
        ObjectAnimator container_trans = ObjectAnimator.ofFloat(container, "translationX", container.getX(), ScreenUtils.getScreenWidth(getContext())).setDuration(500);
        container_trans.setInterpolator(new AccelerateDecelerateInterpolator());
        container_trans.start();
        ObjectAnimator container_alpha = ObjectAnimator.ofFloat(container, "alpha", 1.0f,0.0f).setDuration(500);
        container_trans.setInterpolator(new AccelerateDecelerateInterpolator());

        // Only the end of the slide is observed. Clearing giftShowing and sending onSlideOutEnd
        // both depend on a listener being set.
        container_trans.addListener(new AnimatorListenerAdapter(){
            public void onAnimationEnd(Animator animation){
                super.onAnimationEnd(animation);

                // 滑动部分动画结束后，通知回调。
                // 需要等待特效播放结束，并且滑动动画结束，才为整个礼物动画结束
                if (giftEffectListener != null) {
                    giftShowing = false;
                    giftEffectListener.onSlideOutEnd();
                }
            }
        });

        container_alpha.start();
    }

    /**
     * Runs on what=1, which startGiftEffect posts 8000 ms after showing a cross-room banner. It
     * moves svgaContainerLayout the same way animateContainerOut moves the container, but over 900
     * ms.
     */
    private void animateSvgaContainerOut(){
        ObjectAnimator svgaContainerLayout_trans = ObjectAnimator.ofFloat(svgaContainerLayout, "translationX", svgaContainerLayout.getX(), ScreenUtils.getScreenWidth(getContext())).setDuration(900);
        svgaContainerLayout_trans.setInterpolator(new AccelerateDecelerateInterpolator());
        svgaContainerLayout_trans.start();
        ObjectAnimator container_alpha = ObjectAnimator.ofFloat(svgaContainerLayout, "alpha", 1.0f,0.0f).setDuration(900);
        svgaContainerLayout_trans.setInterpolator(new AccelerateDecelerateInterpolator());

        // At the end of the slide the pair SVGA on svgaContainer is stopped too. giftShowing is
        // then cleared and onSlideOutEnd sent, when a listener is set.
        svgaContainerLayout_trans.addListener(new AnimatorListenerAdapter(){
            public void onAnimationEnd(Animator animation){
                super.onAnimationEnd(animation);

                // 滑动部分动画结束后，通知回调。
                // 需要等待特效播放结束，并且滑动动画结束，才为整个礼物动画结束
                if (svgaContainer != null){
                    svgaContainer.stopAnimation();
                }
                if (giftEffectListener != null) {
                    giftShowing = false;
                    giftEffectListener.onSlideOutEnd();
                }
            }
        });

        container_alpha.start();
    }

    /**
     * Runs on what=2, posted 6000 ms after showMagicLayout, and slides magicLayout left off screen
     * over 500 ms. The layout stays VISIBLE, and no listener callback is sent.
     */
    private void animateMagicLayoutOut(){
        ObjectAnimator container_trans = ObjectAnimator.ofFloat(magicLayout, "translationX", magicLayout.getX(), -ScreenUtils.getScreenWidth(getContext())).setDuration(500);
        container_trans.setInterpolator(new AccelerateDecelerateInterpolator());
        container_trans.start();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children become children of this RelativeLayout
        // and the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(com.lorlarel.momi.R.layout.layout_gift_effect, this, true);

        // The no-argument Handler binds to the looper of the thread that constructs the view, so
        // delayed and chained messages are handled there.
        handler = new EffectHandler(this);

        container = (RelativeLayout) findViewById(R.id.container);
        backgroundImage = (ImageView) findViewById(R.id.img_bg);
        giftLightBg = (ImageView) findViewById(R.id.gift_light_bg);
        giftImage = (ImageView) findViewById(R.id.gift_img);
        benefactorAvatar = (CircleImageView) findViewById(R.id.benefactor_avatar);
        receiverAvatar = (CircleImageView) findViewById(R.id.receiver_avatar);
        benefactorNick = (TextView) findViewById(R.id.benefactor_nick);
        receiverNick = (TextView) findViewById(R.id.receiver_nick);
        giftNumber = (TextView) findViewById(R.id.gift_number);
        giftName = (TextView) findViewById(R.id.gift_name);

        svgaView = (SVGAImageView) findViewById(R.id.svga_imageview);
        cpSvgaView = (SVGAImageView) findViewById(R.id.svga_imageview_cp);
        svgaContainer = (SVGAImageView) findViewById(R.id.svga_container);
        svgaContainerLayout = (RelativeLayout) findViewById(R.id.rl_svga_container);
        benefactorContainer = (LinearLayout) findViewById(R.id.benefactor_container);
        giveText = (TextView) findViewById(R.id.give_text);
        sendIcon = (ImageView) findViewById(R.id.iv_send);
        receiverContainer = (LinearLayout) findViewById(R.id.receiver_container);
        superGiftInfo = (TextView) findViewById(R.id.tv_super_gift_info);
        magicLayout = (RelativeLayout) findViewById(R.id.rl_magic);
        magicText = (TextView) findViewById(R.id.tv_magic);
        magicGoButton = (Button) findViewById(R.id.btn_magic_go);

        // svgaView plays once per gift and clears its frames after stopping or detaching.
        // cpSvgaView only clears on detach, and its loop count is set in playCpTextSvgaGift.
        svgaView.setClearsAfterStop(true);
        svgaView.setClearsAfterDetached(true);
        svgaView.setLoops(1);

        cpSvgaView.setClearsAfterDetached(true);

        svgaBackground = findViewById(R.id.svga_imageview_bg);
        wealthGradeView = (SVGAImageView) findViewById(R.id.svga_wealth_grade);
        evaView = (EvaAnimViewV3) findViewById(R.id.yyevaview);
        cpEvaView = (EvaAnimViewV3) findViewById(R.id.cp_yyevaview);
        // 设置Eva监听
        setupEvaListener();

        setupCpEvaListener();
    }

    private void openRoom(GiftReceiveInfo giftInfo, View view) {
        // Tapping the banner enters the gift's room. getRoomID is parsed with Long.valueOf, and an
        // empty id returns without navigating.
        if (TextUtils.isEmpty(giftInfo.getRoomID()))
            return;
        RoomNavigator.enterRoomWithMode(getContext(), Long.valueOf(giftInfo.getRoomID()), 0, 1);
    }

    /**
     *  根据使用场景，去加载对应角标的头像如送礼者，收礼者，CP旗帜下的角标头像
     * avataerType头像更新的类型
     * msgType 发送信息标识
     * giftInfo 记录持有对象
     * url 记录传入的URL
     */
    private void loadAvatarAndSendMessage(int avataerType, int msgType, GiftReceiveInfo giftInfo, String url){
        // avataerType 1 loads the sender avatar into leftAvatarBitmap and 2 loads the receiver
        // avatar into rightAvatarBitmap; other values do nothing. A null URL is replaced by an
        // empty string. After a load, a what=3 message is posted 100 ms later with msgType in
        // arg1, giftInfo in obj and url under videoUrl. Example: playVideoGiftWithAvatar calls (1,
        // 1), the handler then calls (2, 2), and that message leads to playCallGiftEva.
        String avatar = "";
        if(avataerType == 1){ // 提前赋值送礼者头像
            new BitmapLoader(getContext()).load(giftInfo.getAvatar() != null?giftInfo.getAvatar():avatar, new BitmapLoader.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap b) {
                    leftAvatarBitmap = b;
                    Message msg = Message.obtain();
                    msg.what = 3; // 特殊事件发送头像信息使用
                    Bundle bundle = new Bundle();
                    bundle.putString("videoUrl",url);
                    msg.obj = giftInfo;
                    msg.arg1 = msgType;
                    msg.setData(bundle);
                    handler.sendMessageDelayed(msg, 100);

                }
            });
        } else if(avataerType == 2){ // 提前赋值接收者头像
            new BitmapLoader(getContext()).load(giftInfo.getTargetAvatar() != null?giftInfo.getTargetAvatar():avatar, new BitmapLoader.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap b) {
                    rightAvatarBitmap = b;
                    Message msg = Message.obtain();
                    msg.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putString("videoUrl",url);
                    msg.obj = giftInfo;
                    msg.arg1 = msgType;
                    msg.setData(bundle);
                    handler.sendMessageDelayed(msg, 100);
                }
            });
        }
    }

    private void setupCpEvaListener(){
        //视频播放过程中的ScaleType设为CENTER_CROP
        cpEvaView.setScaleType(ScaleType.CENTER_CROP);
        //设置动画监听
        cpEvaView.setAnimListener(new EvaAnimListener() {
            @Override
            public void onVideoStart(boolean b) {
                AppLog.debug("\u52a8\u753b - CP\u793c\u7269 ---\u300b onVideoStart = "+b);
            }

            @Override
            public void onVideoRender(int i, @Nullable EvaAnimConfig config) {
                AppLog.debug("\u52a8\u753b - CP\u793c\u7269 ---\u300b onVideoRender");
            }

            @Override
            public boolean onVideoConfigReady(@NonNull EvaAnimConfig config) {
                return true;
            }

            @Override
            public void onVideoRestart() {
                AppLog.debug("\u52a8\u753b - CP\u793c\u7269 ---\u300b onVideoRestart");
            }

            // On completion this listener only reaches cpEvaAnimator; it does not change
            // effectPlaying and does not call giftEffectListener.
            @Override
            public void onVideoComplete(boolean b) {
                AppLog.debug("\u52a8\u753b - CP\u793c\u7269 ---\u300b onVideoComplete ---> b = "+b);
                if (cpEvaAnimator != null) {
                    if (!cpEvaAnimator.isRunning()) {
                        cpEvaAnimator.cancel();
                    }
                }
            }

            @Override
            public void onFailed(int i, @Nullable String msg) {
                AppLog.debug("\u52a8\u753b - CP\u793c\u7269 ---\u300b onFailed --> errorType = " + i + ", errorMsg = " + msg);
            }

            @Override
            public void onVideoDestroy() {
                AppLog.debug("\u52a8\u753b - CP\u793c\u7269 ---\u300b onVideoDestroy");
            }
        });
    }

    private void setupEvaListener(){
        //视频播放过程中的ScaleType设为CENTER_CROP
        evaView.setScaleType(ScaleType.CENTER_CROP);
        //设置动画监听
        evaView.setAnimListener(new EvaAnimListener() {
            @Override
            public void onVideoStart(boolean b) {
                AppLog.debug("\u52a8\u753b - \u793c\u7269 ---\u300b onVideoStart ="+ b);
            }

            @Override
            public void onVideoRender(int i, @Nullable EvaAnimConfig config) {
                AppLog.debug("\u52a8\u753b - \u793c\u7269 ---\u300b onVideoRender");
            }

            @Override
            public boolean onVideoConfigReady( @NonNull EvaAnimConfig config) {
                return true;
            }

            @Override
            public void onVideoRestart() {
                AppLog.debug("\u52a8\u753b - \u793c\u7269 ---\u300b onVideoRestart");
            }

            @Override
            public void onVideoComplete(boolean b) {
                AppLog.debug("\u52a8\u753b - \u793c\u7269 ---\u300b onVideoComplete ---> b = "+b);
                // The end is reported only while effectPlaying is set, so a video started outside
                // playGiftEffect does not send onGiftEffectEnd. The flag is cleared just before
                // the callback.
                if(effectPlaying){
                    if (evaAnimator != null) {
                        if (!evaAnimator.isRunning()) {
                            evaAnimator.cancel();
                        }
                    }
                    if (giftEffectListener != null) {
                        effectPlaying = false;
                        giftEffectListener.onGiftEffectEnd();
                    }
                }
            }

            @Override
            public void onFailed(int error, @Nullable String msg) {
                AppLog.debug("\u52a8\u753b - \u793c\u7269 ---\u300b onFailed --> errorType = " + error + ", errorMsg = " + msg);
            }

            @Override
            public void onVideoDestroy() {
                AppLog.debug("\u52a8\u753b - \u793c\u7269 ---\u300b onVideoDestroy");
            }
        });
    }

    /*
    * 下载好资源文件正式播放MP4 动画
    * mp4 已下好的mp4资源文件
    * animView 动画显示视图
    * stringAnimator 背景透明度动画
    */
    @SuppressLint("CheckResult")
    private void playDownloadedMp4(e_2 mp4, EvaAnimViewV3 animView, ObjectAnimator stringAnimator){
        // The file check and startPlay run on a new worker thread, not the UI thread. If the file
        // is missing and effectPlaying is set, the end is reported to the listener from that
        // worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File _file = mp4.a();
                AppLog.debug("MP4 \u52a8\u753b\u64ad\u653e\u5730\u5740 "+_file.getAbsolutePath());
                if (!_file.exists()) {
                    AppLog.error(_file.getAbsolutePath()+" \u662f\u7a7a\u5730\u5740");
                    if (effectPlaying && giftEffectListener != null) {
                        effectPlaying = false;
                        giftEffectListener.onGiftEffectEnd();
                    }
                    return;
                }
                // 从文件播放
                animView.setVideoMode(3);
                animView.startPlay(_file);
            }
        }).start();
    }

    /*
    * 带头像参数的礼物动画
    * giftInfo 礼物信息
    * url 带头像动画
    * */
    private void playVideoGiftWithAvatar(GiftReceiveInfo giftInfo, String url){
        // Returns while evaView is running. Otherwise it starts the two-step avatar chain with the
        // sender avatar and benefactorCode, which ends in playCallGiftEva with url.
        if(evaView.isRunning()){
            return;
        }
        // 第一步提前缓存图片再下载MEP4资源再组合头像素材
        int mType = 1;
        loadAvatarAndSendMessage(mType, benefactorCode,giftInfo, url);
    }

    /**
     * Drops pending slide-out messages (what 0, 1, 2) but not what=3 chain messages. It stops the
     * three SVGA views, clearing their frames, and releases the SVGA sound manager; the EVA views
     * and the state flags are left as they are.
     */
    public void clearEffects(){
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        svgaContainer.stopAnimation(true);
        SvgaViewCleaner.clearView(svgaView);
        cpSvgaView.stopAnimation(true);
        cpSvgaView.clear();
        SVGASoundManager.INSTANCE.release();
    }

    /**
     * Called on a worker thread by playCpEvaGift once both CP avatars are stored, so evaDownloader
     * already exists. Slot keys are matched against the caller's tags: textTag1 and textTag2 get
     * text1 and text2 (empty when null or empty), avatarTag1 and avatarTag2 get the loaded bitmaps
     * or the default avatar, and other image keys get null.
     */
    private void downloadCpEvaWithTexts(String url, String avatarTag1, String text1, String textTag1, String avatarTag2, String text2, String textTag2){
        cpEvaView.setFetchResource(new EvaFetchResource() {
            @Override
            public void releaseResources(@NonNull List<com.yy.yyeva.mix.d_2> sourceList) {
                // Release recycles the CP avatars; playCpEvaGift loads fresh ones on each call.
                if (firstAvatarBitmap != null) {
                    firstAvatarBitmap.recycle();
                }
                if (secondAvatarBitmap != null) {
                    secondAvatarBitmap.recycle();
                }
            }

            @Override
            public void fetchText(@NonNull com.yy.yyeva.mix.d_2 srcFrameItem,
                          @NonNull final Function1<? super com.yy.yyeva.mix.d_2, Unit> fetcher) {
                String key = srcFrameItem.b();
                if (key.equals(textTag1)) { // 第一个文本

                    if (StringUtil.isEmpty(text1)) {
                        srcFrameItem.g("");
                    } else {
                        srcFrameItem.g(text1);
                    }
                    fetcher.invoke(srcFrameItem);
                } else if (key.equals(textTag2)) { // 第二个文本

                    if(StringUtil.isEmpty(text2)){
                        srcFrameItem.g("");
                    } else {
                        srcFrameItem.g(text2);
                    }
                    fetcher.invoke(srcFrameItem);
                } else{
                    fetcher.invoke(srcFrameItem);
                }
            }

            @Override
            public void fetchImage(@NonNull com.yy.yyeva.mix.d_2 resource,
                          @NonNull final Function2<? super Bitmap, ? super EvaSrc.FitType, Unit> result) {
                String key = resource.b();
                if(key.equals(avatarTag1)){
                    //本地加载Resource
                    //资源tag
                    if (firstAvatarBitmap != null) {
                        result.invoke(firstAvatarBitmap, null);
                    } else {
                        result.invoke(defaultAvatarBitmap, null);
                    }

                } else if (key.equals(avatarTag2)) {
                    if (secondAvatarBitmap != null) {
                        result.invoke(secondAvatarBitmap, null);
                    } else {
                        result.invoke(defaultAvatarBitmap, null);
                    }

                } else{
                    result.invoke(null, null);
                }
            }
        });

        //下载.mp4文件
        try {
            // On success the downloaded file plays on cpEvaView. A failed download is only logged,
            // and a malformed URL is printed without throwing.
            evaDownloader.decodeFromURL(new URL(url), new EvaDownloader.b_2() {
                @Override
                public void a() {
                    AppLog.error("download error");
                }

                @Override
                public void b(@NonNull e_2 mp4) {
                    playDownloadedMp4(mp4, cpEvaView, cpEvaAnimator);
                }
            }, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void applyNameColorSpan(SpannableStringBuilder spannableStringBuilder, int start, int end, int color) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from inheriting the colour, which is why
        // each piece can be coloured right after it is appended. A negative start is skipped, and
        // color is a resource id resolved here.
        if (start >= 0) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(color)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Final step of the call-gift chain. Unlike playCallSvgaEffect, text1 gets only toString() of
     * the builder: nick, separator, target nick and closing text, without colour spans. When there
     * is no call text, fetcher is not invoked for text2. Avatars come from the preloaded left and
     * right bitmaps.
     */
    private void playCallGiftEva(GiftReceiveInfo giftInfo, String url){
        evaView.setFetchResource(new EvaFetchResource() {
            @Override
            public void releaseResources(@NonNull List<com.yy.yyeva.mix.d_2> sourceList) {
                if (leftAvatarBitmap != null) {
                    leftAvatarBitmap.recycle();
                }
                if (rightAvatarBitmap != null) {
                    rightAvatarBitmap.recycle();
                }
            }

            @Override
            public void fetchText(@NonNull com.yy.yyeva.mix.d_2 srcFrameItem,
                          @NonNull final Function1<? super com.yy.yyeva.mix.d_2, Unit> fetcher) {
                String tag = srcFrameItem.b();
                if (tag.equals("text1")) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    //送礼物的人
                    if (!StringUtil.isEmpty(giftInfo.getNick())) {
                        String giftNick = giftInfo.getNick();
                        spannableStringBuilder.append(giftNick);
                    }

                    String text = " \u5c0d ";
                    spannableStringBuilder.append(text);

                    //收礼物的人
                    if (!StringUtil.isEmpty(giftInfo.getTargetNick())) {
                        String tagertnick = giftInfo.getTargetNick();
                        spannableStringBuilder.append(tagertnick);
                    }

                    String text2 = " \u8aaa";
                    spannableStringBuilder.append(text2);

                    srcFrameItem.g(spannableStringBuilder.toString());
                    fetcher.invoke(srcFrameItem);
                } else if (tag.equals("text2")) {
                    if (!StringUtil.isEmpty(giftInfo.getCallText())) {
                        srcFrameItem.g(giftInfo.getCallText());
                        fetcher.invoke(srcFrameItem);
                    }
                } else {
                    fetcher.invoke(srcFrameItem);
                }
            }

            @Override
            public void fetchImage(@NonNull com.yy.yyeva.mix.d_2 resource,
                          @NonNull final Function2<? super Bitmap, ? super EvaSrc.FitType, Unit> result) {
                //本地加载Resource
                String tag = resource.b();
                if(tag.equals("avatar1")){
                    if (giftInfo == null) return;
                    //资源tag
                    if(StringUtil.isEmpty(giftInfo.getAvatar())) {
                        result.invoke(defaultAvatarBitmap, null);
                    } else {
                        if(leftAvatarBitmap != null){
                            result.invoke(leftAvatarBitmap, null);
                        } else {
                            result.invoke(defaultAvatarBitmap, null);
                        }
                    }
                } else if (tag.equals("avatar2")) {
                    if(StringUtil.isEmpty(giftInfo.getTargetAvatar())) {
                        result.invoke(defaultAvatarBitmap, null);
                    } else {
                        if(rightAvatarBitmap != null){
                            result.invoke(rightAvatarBitmap, null);
                        } else {
                            result.invoke(defaultAvatarBitmap, null);
                        }
                    }
                } else{
                    result.invoke(null, null);
                }
            }
        });

        playEvaMp4Effect(url);
    }

    public void showMagicLayout() {
        // Slides magicLayout from 400 dp to screenWidth/2 - (width/2 + 25 dp) over 500 ms.
        // Example: screen 1080 px, layout 600 px wide, 25 dp = 75 px gives 540 - (300 + 75) = 165
        // px. A what=2 message posted 6000 ms later slides it back out.
        magicLayout.setVisibility(VISIBLE);
        Point screenPoint = new Point();
        screenPoint.x = ScreenUtils.getScreenWidth(getContext());
        ObjectAnimator animator_container_trans = ObjectAnimator.ofFloat(magicLayout,
                "translationX", DpUtils.dpToPx(getContext(), 400), screenPoint.x / 2 - (magicLayout.getWidth() / 2 + DpUtils.dpToPx(getContext(), 25))).setDuration(500);
        animator_container_trans.setInterpolator(new AccelerateDecelerateInterpolator());
        animator_container_trans.start();

        handler.sendEmptyMessageDelayed(2, 6000);
    }

    public void playCpVideoGift(GiftReceiveInfo giftInfo) throws  Exception{
        // Starts the CP chain: the sender avatar with cpVideoCode, then the receiver avatar with
        // cpSvgaCode, ending in playGiftEvaWithDetails with the CP video URL. That chain plays on
        // evaView, which is why evaView is the view checked here.
        if(evaView.isRunning()){
            return;
        }
        int mType = 1;
        // 第一步提前缓存图片再下载MEP4资源再组合头像素材
        loadAvatarAndSendMessage(mType, cpVideoCode,giftInfo, giftInfo.getCpGiftVideoUrl());
    }

    public void playCpSvgaGift(final GiftReceiveInfo giftInfo) throws Exception {
        // Plays the CP SVGA on the shared svgaView with avatars in head_l and head_r, nicks in
        // name_l and name_r, IDs in id_l and id_r, and the send date in day, then fades in the
        // backdrop. Empty avatars fall back to defaultAvatarBitmap, and empty nicks leave their
        // slots unset.
        if (svgaView.isAnimating()) {
            return;
        }
        SvgaViewCleaner.clearView(svgaView);

        SvgaParserManager.Companion.getInstance().loadUrl(giftInfo.getCpGiftVggUrl(), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                if (giftInfo != null) {
                    if(StringUtil.isEmpty(giftInfo.getAvatar())) {
                        dynamicEntity.setDynamicImage(defaultAvatarBitmap, "head_l");
                    } else {
                        dynamicEntity.setDynamicImage(giftInfo.getAvatar(), "head_l");
                    }
                    if(StringUtil.isEmpty(giftInfo.getTargetAvatar())) {
                        dynamicEntity.setDynamicImage(defaultAvatarBitmap, "head_r");
                    } else {
                        dynamicEntity.setDynamicImage(giftInfo.getTargetAvatar(), "head_r");
                    }
                    if (!StringUtil.isEmpty(giftInfo.getNick())) {
                        TextPaint textPaint = new TextPaint();
                        textPaint.setColor(getResources().getColor(R.color.white));
                        textPaint.setTextSize(24f);
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        dynamicEntity.setDynamicText(giftInfo.getNick(), textPaint, "name_l");
                    }

                    if (!StringUtil.isEmpty(giftInfo.getTargetNick())) {
                        TextPaint textPaint = new TextPaint();
                        textPaint.setColor(getResources().getColor(R.color.white));
                        textPaint.setTextSize(24f);
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        dynamicEntity.setDynamicText(giftInfo.getTargetNick(), textPaint, "name_r");
                    }

                    if (!StringUtil.isEmpty(String.valueOf(giftInfo.getErbanNo()))) {
                        TextPaint textPaint = new TextPaint();
                        textPaint.setColor(getResources().getColor(R.color.color_80ffffff));
                        textPaint.setTextSize(17f);
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        // The ID is drawn with the ID: prefix, so erbanNo 12345 shows as ID:12345.
                        dynamicEntity.setDynamicText("ID:" + giftInfo.getErbanNo(), textPaint, "id_l");
                    }

                    if (!StringUtil.isEmpty(String.valueOf(giftInfo.getTargetErbanNo()))) {
                        TextPaint textPaint = new TextPaint();
                        textPaint.setColor(getResources().getColor(R.color.color_80ffffff));
                        textPaint.setTextSize(17f);
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        dynamicEntity.setDynamicText("ID:" + giftInfo.getTargetErbanNo(), textPaint, "id_r");
                    }

                    if (!StringUtil.isEmpty(String.valueOf(giftInfo.getGiftSendTime()))) {
                        TextPaint textPaint = new TextPaint();
                        textPaint.setColor(getResources().getColor(R.color.color_FDE3F5));
                        textPaint.setTextSize(28f);
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        // Same yyyy.MM.dd formatting of the epoch-millisecond send time as in
                        // playGiftEvaWithDetails.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                        Date date = new Date(giftInfo.getGiftSendTime());
                        String time = format.format(date);
                        dynamicEntity.setDynamicText(time, textPaint, "day");
                    }
                }

                svgaView.setVideoItem(svgaVideoEntity, dynamicEntity);
                svgaView.startAnimation();
                svgaBackground.setVisibility(View.VISIBLE);

                evaAnimator = ObjectAnimator.ofFloat(svgaBackground, "alpha", 0.0f, 2.0f).setDuration(800);
                evaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                evaAnimator.start();
            }

            @Override
            public void onError() {
                SvgaViewCleaner.clearView(svgaView);
                Log.d("\u793c\u7269\u52a8\u753b", "onError()");
            }
        });

        // Same finish handling as playCallSvgaEffect: it acts only while effectPlaying is set,
        // reaches the backdrop animator through evaAnimator, clears svgaView and reports the end.
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onRepeat(){
            }

            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onFinished() {
                Log.d("\u793c\u7269\u52a8\u753b", "\u793c\u7269\u52a8\u753b\u64ad\u653e\u7ed3\u675f");
                if (effectPlaying) {
                    if (null != evaAnimator && !evaAnimator.isRunning()) {
                        evaAnimator.cancel();
                    }
                    SvgaViewCleaner.clearView(svgaView);

                    if (giftEffectListener != null) {
                        effectPlaying = false;
                        giftEffectListener.onGiftEffectEnd();
                    }
                }
            }
        });
    }

    public void playCpEvaGift(String url,
                      String mAvatarUrl1, String mAvatarLable1, String mAvatarText1, String mAvatarLable2,
                      String mAvatarUrl2, String mAvatarLable3, String mAvatarText2, String mAvatarLable4
                      )throws Exception{
        // Returns when the current room's animation switch is 1, while cpEvaView is running, or
        // when url is empty. Otherwise it loads both avatars in parallel, then downloads url and
        // plays it on cpEvaView with the given tags and texts.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.getAnimationSwitch() == 1) { //动画开关
            return;
        }

        // 检查Eva播放器的实例是否已经正在播放动画
        if (cpEvaView != null) {
            if (cpEvaView.isRunning()) {
                return;
            }
        }



        if (StringUtil.isEmpty(url)) {
            return;
        }

        if (evaDownloader == null) {
            evaDownloader = new EvaDownloader(getContext());
        }

        // 为背景视图创建透明度动画并设置时长
        cpEvaAnimator = ObjectAnimator.ofFloat(svgaBackground, "alpha", 0.0f, 2.0f).setDuration(800);
        cpEvaAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // 定义加速度模型

        // 第一步提前缓存图片再下载MEP4资源再组合头像素材

        // 计数器：两张头像都加载完成后再下载并播放
        pendingCount = 2;
        new BitmapLoader(getContext()).load(mAvatarUrl1 != null?mAvatarUrl1:"", new BitmapLoader.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap b) {
                firstAvatarBitmap = b;

                pendingCount--;
                if (pendingCount == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloadCpEvaWithTexts(url, mAvatarLable2, mAvatarText1, mAvatarLable2, mAvatarLable3, mAvatarText2, mAvatarLable4);
                        }
                    }).start();

                }
            }
        });
        new BitmapLoader(getContext()).load(mAvatarUrl2 != null?mAvatarUrl2:"", new BitmapLoader.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap b) {
                secondAvatarBitmap = b;
                pendingCount--;
                if (pendingCount == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            downloadCpEvaWithTexts(url, mAvatarLable2, mAvatarText1, mAvatarLable2, mAvatarLable3, mAvatarText2, mAvatarLable4);
                        }
                    }).start();
                }
            }
        });
    }

    public void playCpTextSvgaGift(
            String url,
            String mAvatarUrl1, String mAvatarLable1, String mAvatarText1, String mAvatarLable2,
            String mAvatarUrl2, String mAvatarLable3, String mAvatarText2, String mAvatarLable4
    ) throws Exception{
        // Plays a CP SVGA once on cpSvgaView. mAvatarUrl1 goes to mAvatarLable1 and mAvatarUrl2 to
        // mAvatarLable3. mAvatarText2 goes to mAvatarLable2 and mAvatarText1 to mAvatarLable4,
        // both drawn with one 20-unit centred paint. Returns when the room's animation switch is
        // 1.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.getAnimationSwitch() == 1) { //动画开关
            return;
        }

        cpSvgaView.setLoops(1);


        SvgaParserManager.Companion.getInstance().loadUrl(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADynamicEntity t = new SVGADynamicEntity();
                t.setDynamicImage(mAvatarUrl2, mAvatarLable3);
                t.setDynamicImage(mAvatarUrl1, mAvatarLable1);

                //设置昵称文字
                TextPaint zhuboNick = new TextPaint();
                zhuboNick.setColor(getResources().getColor(R.color.color_FFFA71));
                zhuboNick.setTextSize(20f);
                zhuboNick.setTextAlign(Paint.Align.CENTER);
                t.setDynamicText(mAvatarText2, zhuboNick, mAvatarLable2);
                t.setDynamicText(mAvatarText1, zhuboNick, mAvatarLable4);

                cpSvgaView.setVideoItem(svgaVideoEntity, t);
                cpSvgaView.startAnimation();
                svgaBackground.setVisibility(View.VISIBLE);

                cpSvgaAnimator = ObjectAnimator.ofFloat(svgaBackground, "alpha", 0.0f, 2.0f).setDuration(800);
                cpSvgaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                cpSvgaAnimator.start();
            }

            @Override
            public void onError() {

            }
        });

        // The finish callback only reaches cpSvgaAnimator, drops the drawable and stops
        // cpSvgaView; effectPlaying and the listener are not touched.
        cpSvgaView.setCallback(new SVGACallback() {
            @Override
            public void onRepeat(){
            }

            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onFinished() {
                    if (null != cpSvgaAnimator && !cpSvgaAnimator.isRunning()) {
                        cpSvgaAnimator.cancel();
                    }
                    if (cpSvgaView != null && cpSvgaView.getDrawable() != null)
                        cpSvgaView.setImageDrawable(null);
                    if (cpSvgaView != null)
                        cpSvgaView.stopAnimation(true);

            }
        });
    }

    /**
     * These three overrides make the view itself an SVGACallback. On finish it hides the backdrop;
     * onRepeat and onStep below do nothing.
     */
    @Override
    public void onFinished() {
        svgaBackground.setVisibility(View.GONE);
    }

    /**
     * Shared EVA MP4 path for plain, call and detail gifts. It returns while evaView runs or when
     * url is empty, builds the backdrop animator in evaAnimator, downloads the file and hands it
     * to playDownloadedMp4 for evaView. Whatever fetch resource was set last on evaView fills its
     * slots.
     */
    public void playEvaMp4Effect(String url){
        // 检查Eva播放器的实例是否已经正在播放动画
        if (evaView != null) {
            if (evaView.isRunning()) {
                return;
            }
        }

        if (StringUtil.isEmpty(url)) {
            return;
        }

        if (evaDownloader == null) {
            evaDownloader = new EvaDownloader(getContext());
        }

        // 为背景视图创建透明度动画并设置时长
        evaAnimator = ObjectAnimator.ofFloat(svgaBackground, "alpha", 0.0f, 2.0f).setDuration(800);
        evaAnimator.setInterpolator(new AccelerateDecelerateInterpolator()); // 定义加速度模型

        //下载.mp4文件
        try {
            // A download failure is only logged, and a malformed URL is printed; in both cases
            // nothing plays.
            evaDownloader.decodeFromURL(new URL(url), new EvaDownloader.b_2() {
                @Override
                public void a() {
                    AppLog.error("EVA MP4 \u52a8\u753b\u4e0b\u8f7d\u5931\u8d25");
                }

                @Override
                public void b(@NonNull e_2 mp4) {
                    playDownloadedMp4(mp4, evaView, evaAnimator);
                }
            }, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    public void playSvgaEffect(String svgaUrl) throws Exception{
        // Plain gift SVGA with no dynamic slots. It returns while svgaView animates; otherwise it
        // clears the view, loads svgaUrl, plays it and shows the backdrop.
        if (svgaView.isAnimating()) {
            return;
        }
        SvgaViewCleaner.clearView(svgaView);
        Log.d("\u793c\u7269\u52a8\u753b", "drawSvgaEffect()\u8fdb\u5165\u64ad\u653e\u65b9\u6cd5 url = " + svgaUrl);

        SvgaParserManager.Companion.getInstance().loadUrl(svgaUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                Log.d("\u793c\u7269\u52a8\u753b", "\u52a0\u8f7d\u793c\u7269\u52a8\u753b");
                svgaView.setVideoItem(svgaVideoEntity);
                svgaView.startAnimation();
                svgaBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                SvgaViewCleaner.clearView(svgaView);
                Log.d("\u793c\u7269\u52a8\u753b", "onError()");
            }
        });

        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onFinished() {
                AppLog.debug("\u793c\u7269\u52a8\u753b", "\u793c\u7269\u52a8\u753b\u64ad\u653e\u7ed3\u675f");

                // The view is cleared on every finish, but the end is reported only while
                // effectPlaying is set.
                if (svgaView != null) {
                    SvgaViewCleaner.clearView(svgaView);
                }
                if (effectPlaying) {
                    if (giftEffectListener != null) {
                        effectPlaying = false;
                        giftEffectListener.onGiftEffectEnd();
                    }
                }
            }
        });
    }

    public void showMagicWaterBottleMessage(String nick, String roomId) {
        String text = getResources().getString(R.string.magic_water_bottle_is_full);
        // Nicks longer than 8 chars are cut to 8 and get ... appended, so a 10-char nick becomes
        // 11 chars. That span is coloured and the full-bottle text after it is white. The go
        // button enters roomId parsed with Long.valueOf, and each call replaces the earlier
        // listener.
        if (nick.length() > 8) {
            nick = nick.substring(0, 8) + "...";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(nick + text);
        ForegroundColorSpan beautyTextColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FFF994));
        ForegroundColorSpan otherTextColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_white));
        builder.setSpan(beautyTextColorSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(otherTextColorSpan, nick.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        magicText.setText(builder);

        showMagicLayout();

        magicGoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomNavigator.enterRoomWithMode(getContext(), Long.valueOf(roomId), 0, 1);
            }
        });


    }


    /**
     * giftShowing, effectPlaying and wealthPlaying track the banner, the full-screen effect and
     * the grade effect separately, so each can be read while the others are still in progress.
     */
    public boolean isGiftShowing() {
        return giftShowing;
    }

    public boolean isEffectPlaying() {
        return effectPlaying;
    }

    public boolean isWealthPlaying() {
        return wealthPlaying;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow recycles the fallback bitmaps, so they are decoded again when the
        // view is attached anew. Without this, a recycled bitmap would be handed to the next
        // animation.
        if (defaultAvatarBitmap == null || defaultAvatarBitmap.isRecycled()) {
            defaultAvatarBitmap = BitmapFactory.decodeResource(getResources(), com.lorlarel.momi.R.drawable.ic_default_avatar);
        }
        if (wholeWheatBitmap == null || wholeWheatBitmap.isRecycled()) {
            wholeWheatBitmap = BitmapFactory.decodeResource(getResources(), com.lorlarel.momi.R.mipmap.ic_home_quanmai);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the SVGA views and releases SVGA sound, then recycles the two fallback bitmaps
        // that onAttachedToWindow decodes again.
        SvgaViewCleaner.clearView(svgaView);
        if (svgaBackground != null) {
            svgaBackground.clearAnimation();
        }
        if (svgaContainer != null) {
            svgaContainer.stopAnimation(true);
            svgaContainer.clearAnimation();
        }

        SVGASoundManager.INSTANCE.release();

        if (defaultAvatarBitmap != null && !defaultAvatarBitmap.isRecycled()) {
            defaultAvatarBitmap.recycle();
        }
        if (wholeWheatBitmap != null) {
            wholeWheatBitmap.recycle();
        }
    }

    /**
     * Routes one received gift. CP gifts come first: a CP video URL wins over a CP SVGA URL.
     * Otherwise giftVO needs hasEffect and at least one of the SVGA or video URLs. effectPlaying
     * is set before the checks below, and it is cleared again when no effect starts or when playback ends.
     */
    public void playGiftEffect(GiftReceiveInfo giftInfo) {
        GiftInfo giftVO;
        if (giftInfo != null) {
            // 判断是否为cp礼物
            if (!StringUtil.isEmpty(giftInfo.getCpGiftVggUrl()) || !StringUtil.isEmpty(giftInfo.getCpGiftVideoUrl())){
                // The flag is raised before dispatch because the completion callbacks act only
                // while it is set.
                effectPlaying = true;
                try {
                    // A CP video URL takes priority, and the CP SVGA URL is used only when there
                    // is no video URL. Exceptions from either path are printed and logged.
                    if (!StringUtil.isEmpty(giftInfo.getCpGiftVideoUrl())) { // 是否含有mp4资源
                        playCpVideoGift(giftInfo);
                        AppLog.debug("\u793c\u7269\u52a8\u753b - \u6210\u4e3acp\u52a8\u753b MP4");
                    } else if (!StringUtil.isEmpty(giftInfo.getCpGiftVggUrl())) {
                        playCpSvgaGift(giftInfo);
                        AppLog.debug("\u793c\u7269\u52a8\u753b - \u6210\u4e3acp\u52a8\u753b svga");
                    }

                } catch (Exception e){
                    e.printStackTrace();
                    AppLog.error(e.getMessage());
                }
            } else {
                giftVO = giftInfo.getGiftVO();
                String roomId = giftInfo.getRoomId();
                effectPlaying = true;
                // started records whether a play method was called. It is set before the call, so
                // early returns inside a play method, such as a busy view, do not trigger the end
                // report below.
                boolean started = false;
                if (giftVO != null) { // 解析礼物动画播放地址
                    AppLog.debug("\u793c\u7269\u52a8\u753b giftInfo = " +giftVO.toString());

                    // Both branches need hasEffect and an SVGA or video URL. In the first,
                    // getRoomId is non-empty, and the effect plays only when getRoomID parses to
                    // the current room's id. In the second, getRoomId is empty, and a current room
                    // must exist.
                    if (giftVO.isHasEffect() && (!StringUtil.isEmpty(giftVO.getVggUrl()) || !StringUtil.isEmpty(giftVO.getVideoUrl())) && !TextUtils.isEmpty(roomId)) {
                        try {
                            AvRoomDataManager.get();
                            if (!TextUtils.isEmpty(giftInfo.getRoomID())){
                                // A non-numeric getRoomID makes parseLong throw. The exception is
                                // caught below, started stays false, and the end is reported at
                                // once.
                                if (Long.parseLong(giftInfo.getRoomID()) == AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()) {
                                    started = true;
                                    // 判断是否为喊话礼物
                                    if(giftVO.getIsCall()){
                                        AppLog.debug("\u558a\u8bdd\u793c\u7269");
                                        //判断有无礼物带有头像信息，有就播放头像动画，没有就播放普通动画
                                        if(giftVO.isHasVideoPic()){
                                            playVideoGiftWithAvatar(giftInfo, giftVO.getVideoUrl());
                                        } else {
                                            playCallSvgaEffect(giftInfo, giftVO.getVggUrl());
                                        }
                                    } else {
                                        // 判断礼物信息是否含有Svga资源 或者是mp4资源, 默认Eva资源
                                        if(giftVO.isHasVideoPic()){
                                            playEvaMp4Effect(giftVO.getVideoUrl());
                                            AppLog.debug("\u793c\u7269\u52a8\u753b-\u793c\u7269 Eva mp4");
                                        } else {
                                            playSvgaEffect(giftVO.getVggUrl());
                                            AppLog.debug("\u793c\u7269\u52a8\u753b-\u793c\u7269 svga");
                                        }
                                        AppLog.debug("\u793c\u7269\u52a8\u753b", "\u52a8\u753b\u6765\u6e902");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (giftVO.isHasEffect() && (!StringUtil.isEmpty(giftVO.getVggUrl()) || !StringUtil.isEmpty(giftVO.getVideoUrl()))){
                        try {
                            if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                                started = true;
                                // 判断是否为喊话礼物
                                if(giftVO.getIsCall()){
                                    AppLog.debug("\u558a\u8bdd\u793c\u7269");
                                    //判断有无礼物带有头像信息，有就播放头像动画，没有就播放普通动画
                                    if(giftVO.isHasVideoPic()){
                                        playVideoGiftWithAvatar(giftInfo, giftVO.getVideoUrl());
                                    } else {
                                        playCallSvgaEffect(giftInfo, giftVO.getVggUrl());
                                    }
                                } else {
                                    // 判断礼物信息是否含有Svga资源 或者是mp4资源, 默认Eva资源
                                    if(giftVO.isHasVideoPic()){
                                        playEvaMp4Effect(giftVO.getVideoUrl());
                                        AppLog.debug("\u793c\u7269\u52a8\u753b-\u793c\u7269 Eva mp4");
                                    } else {
                                        playSvgaEffect(giftVO.getVggUrl());
                                        AppLog.debug("\u793c\u7269\u52a8\u753b-\u793c\u7269 svga");
                                    }
                                    AppLog.debug("\u793c\u7269\u52a8\u753b", "\u52a8\u753b\u6765\u6e901");
                                }
                            }
                        } catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                // When no effect started, the flag is cleared and the end is reported right away
                // so the caller does not wait for a callback that will not come. With no listener
                // the flag stays set.
                if (!started && giftEffectListener != null) {
                    effectPlaying = false;
                    giftEffectListener.onGiftEffectEnd();
                }
            }
        } else {
            // A null giftInfo only shows a toast; neither the flag nor the listener is touched.
            ToastUtil.show("\u793c\u7269\u4fe1\u606f\u4e3a\u7a7a");
        }
    }

    public void startGiftEffect(GiftReceiveInfo giftInfo) {
        // giftInfo must be non-null here. With a null giftVO nothing is shown or scheduled, though
        // giftShowing is set just below.
        GiftInfo giftVO = giftInfo.getGiftVO();

        AppLog.debug("startGiftEffect",giftInfo+"");

        giftShowing = true;

        if (giftVO != null) {

            // 背景颜色
            if (!StringUtil.isEmpty(giftInfo.getTargetAvatar()) && !StringUtil.isEmpty(giftInfo.getNick())) {
                // The pair SVGA runs for every gift that has a giftVO. When the target avatar or
                // the sender nick is empty, the whole_wheat_o string replaces the receiver nick,
                // so playPairSvgaEffect picks the whole-wheat image.
                playPairSvgaEffect(giftInfo, giftInfo.getTargetNick(), String.valueOf(giftInfo.getGiftNum()), giftVO.getGiftUrl());
            } else {
                playPairSvgaEffect(giftInfo, getContext().getString(R.string.whole_wheat_o), String.valueOf(giftInfo.getGiftNum()), giftVO.getGiftUrl());
            }

            if (giftVO.getGiftType() != 5) {
                int sendGiftPrice = 0;
                for (int i = 0; i < giftInfo.getGiftNum(); i++) {
                    sendGiftPrice += giftVO.getSeqNo();
                }
                if (sendGiftPrice >= 5200) {
                    svgaContainerLayout.setVisibility(VISIBLE);
                    container.setVisibility(VISIBLE);
                } else {
                    svgaContainerLayout.setVisibility(GONE);
                    container.setVisibility(GONE);
                }
            }

            // 点击进入房间
            String roomId = giftInfo.getRoomId();

            // Tapping either banner's container enters the gift's room through openRoom.
            container.setOnClickListener(view -> openRoom(giftInfo, view));

            // 背景
            if (TextUtils.isEmpty(roomId)) { //普通房间走这里
                container.setVisibility(VISIBLE);
                svgaContainerLayout.setVisibility(GONE);
                benefactorContainer.setVisibility(VISIBLE);
                receiverContainer.setVisibility(VISIBLE);
                superGiftInfo.setVisibility(GONE);
            } else { // 跨房间送礼直接走这里
                container.setVisibility(GONE);
                svgaContainerLayout.setVisibility(VISIBLE);
                benefactorContainer.setVisibility(VISIBLE);
                receiverContainer.setVisibility(VISIBLE);
                superGiftInfo.setVisibility(GONE);
            }

            if (giftVO.getGiftType() == 5) {
                svgaContainerLayout.setVisibility(GONE);
                container.setVisibility(GONE);
            }

            // 头像
            ImageLoader.displayUrl(benefactorAvatar.getContext(), giftInfo.getAvatar(), benefactorAvatar);
            // 礼物
            ImageLoader.displayUrl(giftImage.getContext(), giftVO.getGiftUrl(), giftImage);
            // 送礼人nick
            benefactorNick.setText(giftInfo.getNick());
            // 礼物数量
            giftNumber.setText("x" + giftInfo.getGiftNum());
            if (TextUtils.isEmpty(roomId)) {
                giftNumber.setTextColor(Color.parseColor("#FFFC1E"));
            } else {
                giftNumber.setTextColor(Color.parseColor("#491E1A"));
            }
            // 礼物名称
            giftName.setText(giftVO.getGiftName());

            // The receiver fallback mirrors the pair SVGA: the default avatar image and the
            // whole_wheat_o text when the target avatar or the sender nick is empty.
            if (!StringUtil.isEmpty(giftInfo.getTargetAvatar()) && !StringUtil.isEmpty(giftInfo.getNick())) {
                // 受礼头像
                ImageLoader.displayAvatar(receiverAvatar.getContext(), giftInfo.getTargetAvatar(), receiverAvatar);
                // 受礼nick
                receiverNick.setText(giftInfo.getTargetNick());
            } else {
                // 受礼头像
                receiverAvatar.setImageResource(R.drawable.ic_default_avatar);
                // 受礼nick
                receiverNick.setText(getContext().getString(R.string.whole_wheat_o));
            }

            if (TextUtils.isEmpty(roomId)) {
                // The rotating light behind the gift runs only for the same-room banner. The
                // linear interpolator keeps the speed constant across cycles.
                Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.light_bg_rotate_anim);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                rotate.setInterpolator(linearInterpolator);//不停顿
                giftLightBg.setAnimation(rotate);
            }

            if (!TextUtils.isEmpty(roomId)) {
                // Both banners slide in from -400 dp to screenWidth/2 - w/2 - (displayWidth -
                // w)/2, where w is the container width. When both width helpers return 1080 and w
                // = 800, this is 540 - 400 - 140 = 0, so the banner ends at its laid-out position.
                // The cross-room slide takes 900 ms and the same-room slide 500 ms.
                Point screenPoint = new Point();
                screenPoint.x = ScreenUtils.getScreenWidth(getContext());
                ObjectAnimator animator_container_trans = ObjectAnimator.ofFloat(svgaContainerLayout,
                        "translationX", -DpUtils.dpToPx(getContext(), 400), screenPoint.x / 2 - container.getWidth() / 2 - (DensityUtil.getDisplayWidth(getContext()) - container.getWidth()) / 2).setDuration(900);
                animator_container_trans.setInterpolator(new AccelerateDecelerateInterpolator());
                animator_container_trans.start();
                ObjectAnimator container_alpha = ObjectAnimator.ofFloat(svgaContainerLayout, "alpha", 0.0f, 1.0f).setDuration(900);
                container_alpha.setInterpolator(new AccelerateDecelerateInterpolator());
                container_alpha.start();
            } else {
                Point screenPoint = new Point();
                screenPoint.x = ScreenUtils.getScreenWidth(getContext());
                ObjectAnimator animator_container_trans = ObjectAnimator.ofFloat(container,
                        "translationX", -DpUtils.dpToPx(getContext(), 400), screenPoint.x / 2 - container.getWidth() / 2 - (DensityUtil.getDisplayWidth(getContext()) - container.getWidth()) / 2).setDuration(500);
                animator_container_trans.setInterpolator(new AccelerateDecelerateInterpolator());
                animator_container_trans.start();
                ObjectAnimator container_alpha = ObjectAnimator.ofFloat(container, "alpha", 0.0f, 1.0f).setDuration(500);
                container_alpha.setInterpolator(new AccelerateDecelerateInterpolator());
                container_alpha.start();
            }

            int price = 0;
            // price is goldPrice times giftNum, also multiplied by personCount when that is
            // positive. Example: goldPrice 520, giftNum 10 and personCount 3 give 15600, which
            // selects bg_1.
            price = giftVO.getGoldPrice() * giftInfo.getGiftNum();

            if (giftInfo.getPersonCount() > 0) {
                price = giftVO.getGoldPrice() * giftInfo.getGiftNum() * giftInfo.getPersonCount();
            }

            // Cross-room banners always use bg_4. Otherwise a price in [5200, 49990) picks bg_1,
            // [49990, 99990) picks bg_2, and 99990 or more picks bg_3. Below 5200 the same-room
            // container is hidden; for example, 10 gifts at 100 give 1000.
            if (!TextUtils.isEmpty(roomId)) {
                backgroundImage.setImageResource(R.drawable.icon_gift_effect_bg_4);
            } else if (price >= 5200 && price < 49990) {
                backgroundImage.setImageResource(R.drawable.icon_gift_effect_bg_1);
            } else if (price >= 49990 && price < 99990) {
                backgroundImage.setImageResource(R.drawable.icon_gift_effect_bg_2);
            } else if (price >= 99990) {
                backgroundImage.setImageResource(R.drawable.icon_gift_effect_bg_3);
            } else {
                container.setVisibility(GONE);
            }


            // One slide-out is scheduled per banner: what=1 after 8000 ms for cross-room, what=0
            // after 4000 ms otherwise. clearEffects removes both.
            if (!TextUtils.isEmpty(roomId)) {
                handler.sendEmptyMessageDelayed(1, 8000);
            } else {
                handler.sendEmptyMessageDelayed(0, 4000);

            }
        }


    }

    public void setGiftEffectListener(GiftEffectListener giftEffectListener) {
        this.giftEffectListener = giftEffectListener;
    }

    public void playWealthGradeEffect(final WealthGradeBean wealthGradeBean) {
        wealthGradeView.setLoops(1);

        // wealthPlaying is raised before the asset loads, and the finish callback below lowers it.
        wealthPlaying = true;

        String url = "";

        // Type 1 plays wealth.svga and type 2 plays grade.svga; any other type requests an empty
        // asset name.
        if (wealthGradeBean.getType() == 1) {
            url = "wealth.svga";
        } else if (wealthGradeBean.getType() == 2) {
            url = "grade.svga";
        }

        SvgaParserManager.Companion.getInstance().loadAsset(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                int resId = 0;

                // The level image is looked up by name: type 1 with level 12 resolves drawable
                // lv12, and type 2 resolves ml12. getIdentifier returns 0 when no drawable has
                // that name.
                if (wealthGradeBean.getType() == 1) { //财富等级
                    resId = getResources().getIdentifier("lv" + wealthGradeBean.getLevel(), "drawable",
                            getContext().getPackageName());
                } else if (wealthGradeBean.getType() == 2) { //魅力等级
                    resId = getResources().getIdentifier("ml" + wealthGradeBean.getLevel(), "drawable",
                            getContext().getPackageName());
                }

                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(getResources().getColor(R.color.color_white));
                textPaint.setTextSize(24f);
                textPaint.setTextAlign(Paint.Align.CENTER);

                Bitmap wealthBitmap = BitmapFactory.decodeResource(getResources(), resId);
                // The nick fills wenzi, the decoded level image fills dengji, and the avatar URL
                // fills touxiang.
                dynamicEntity.setDynamicText(wealthGradeBean.getNick(), textPaint, "wenzi");
                dynamicEntity.setDynamicImage(wealthBitmap, "dengji");
                dynamicEntity.setDynamicImage(wealthGradeBean.getAvatar(), "touxiang");

                wealthGradeView.setVideoItem(svgaVideoEntity, dynamicEntity);
                wealthGradeView.startAnimation();
            }
        });


        wealthGradeView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                // On finish the grade view is stopped and cleared. wealthPlaying is reset together
                // with onWealthEffectEnd, only when a listener is set.
                if (wealthGradeView != null) {
                    wealthGradeView.stopAnimation(true);
                }

                if (giftEffectListener != null) {
                    wealthPlaying = false;
                    giftEffectListener.onWealthEffectEnd();
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    /**
     * Holds the view through a WeakReference so pending delayed messages do not keep a detached
     * view reachable. Once the view is collected, every message is ignored.
     */
    private static class EffectHandler extends Handler {
        private WeakReference<GiftEffectView> viewRef;

        public EffectHandler(GiftEffectView view) {
            viewRef = new WeakReference<GiftEffectView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef == null) return;
            GiftEffectView view = viewRef.get();
            if (view == null) return;

            // what 0, 1 and 2 are the timed slide-outs of the same-room banner, the cross-room
            // banner and the magic layout; what 3 continues the avatar chains.
            switch (msg.what) {
            case 0:
                view.animateContainerOut();
                break;
            case 1:
                view.animateSvgaContainerOut();
                break;
            case 2:
                view.animateMagicLayoutOut();
                break;
            case 3:
                // 头像加载完成后，按场景继续加载头像或播放动画
                if(msg.arg1 == view.benefactorCode){ // 送礼场景
                    String videoUrl = msg.getData().getString("videoUrl");
                    view.loadAvatarAndSendMessage(2,view.receiverCode,(GiftReceiveInfo)msg.obj,videoUrl);
                } else if(msg.arg1 == view.receiverCode){ // 受礼场景
                    String videoUrl = msg.getData().getString("videoUrl");
                    view.playCallGiftEva((GiftReceiveInfo) msg.obj,videoUrl); // 播放喊话动画
                } else if(msg.arg1 == view.cpVideoCode){ //CP动画场景
                    // 接着继续加载接受者头像，再播放动画
                    String videoUrl = msg.getData().getString("videoUrl");
                    view.loadAvatarAndSendMessage(2,view.cpSvgaCode,(GiftReceiveInfo)msg.obj,videoUrl);
                } else if(msg.arg1 == view.cpSvgaCode){ // 播放带详细信息的动画
                    String videoUrl = msg.getData().getString("videoUrl");
                    view.playGiftEvaWithDetails((GiftReceiveInfo)msg.obj,videoUrl);
                }
                break;
            case 4:
                msg.getData().getString("videoUrl");
                GiftReceiveInfo giftInfo = (GiftReceiveInfo)msg.obj;
                break;
            default:
                break;
            }
        }
    }

    /**
     * onGiftEffectEnd follows the end of a full-screen effect or a dispatch where none started.
     * onSlideOutEnd follows a banner slide-out, and onWealthEffectEnd follows the grade SVGA.
     */
    public interface GiftEffectListener {
        void onGiftEffectEnd();

        void onSlideOutEnd();

        void onWealthEffectEnd();
    }
}
