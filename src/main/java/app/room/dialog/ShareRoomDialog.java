/*
 * Share sheet that builds an image, previews it and lets the user save it or share it to WeChat
 * chat, the iv_pengyouquan target or a friend list. Callers configure it with the chained setters
 * (a bitmap or a file path, a share type and an optional page id) before showing it. onStart picks
 * the path by shareType: 0 shows the given bitmap as it is, 1 decodes the file at picPath and
 * stacks a footer image under it, and 2 stacks the footer under the given bitmap and reveals the
 * friends option. Either path stores its result in composedBitmap, which the save and share
 * buttons read, and onDestroy recycles every bitmap and clears the static instance.
 */
package app.room.dialog;

import app.common.WeChatShare;
import app.common.BitmapSaveUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseViewBindingDialogFragment;
import com.lorlarel.xbd.ui.room.avroom.activity.ShareFollowFriendList;

import app.binding.ShareImgDialogBinding;
import app.glide.GlideRequestFactory;
import app.logging.AppLog;
import app.ui.presenter.ThrottledClickListener;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import java.io.File;

/**
 * <p> 房间分享dialog</p>
 *
 */
public class ShareRoomDialog extends BaseViewBindingDialogFragment<ShareImgDialogBinding> {
    /**
     * Bitmap from setBitmapData, used by share types 0 and 2 and recycled in onDestroy.
     */
    private Bitmap sourceBitmap;
    /**
     * Set by either data setter; onStart needs it for types 1 and 2 to decode the footer, and the
     * share and save actions pass it on.
     */
    private Context context;
    /**
     * Shared instance handed out by getInstance; onDestroy nulls it, so the next call builds a
     * fresh dialog with no leftover setter state.
     */
    public static ShareRoomDialog instance;
    private String picPath;
    /**
     * Footer image decoded in onStart for types 1 and 2; both compose methods stop early while it
     * is null.
     */
    private Bitmap footerBitmap;
    /**
     * The image that save and share use; it stays null until a compose step or showSourceBitmap
     * has run.
     */
    private Bitmap composedBitmap;
    /**
     * 0, 1 and 2 are the only values with handling here; any other value shows nothing in onStart
     * and only a toast on share.
     */
    private int shareType;
    /**
     * Used only by share type 0, where a positive value replaces the default SHAREPAGEID of 3.
     */
    private int pageId;

    /**
     * The four button handlers all forward to dispatchShareClick, which tells them apart by view
     * id.
     */
    private void onFirstOptionClick(View v) {
        dispatchShareClick(v);
    }

    private void onSecondOptionClick(View v) {
        dispatchShareClick(v);
    }

    private void onThirdOptionClick(View v) {
        dispatchShareClick(v);
    }

    private void onFourthOptionClick(View v) {
        dispatchShareClick(v);
    }

    /**
     * Each setter returns this so calls can be chained, for example
     * getInstance().setBitmapData(ctx, bmp).setShareType(2).
     */
    public ShareRoomDialog setBitmapData(Context context, Bitmap sourceBitmap) {
        this.context = context;
        this.sourceBitmap = sourceBitmap;
        return this;
    }

    public ShareRoomDialog setPicPath(Context context, String path) {
        this.context = context;
        this.picPath = path;
        Log.d("ShareRoomDialog", "picPath = " + picPath);
        return this;
    }


    /**
     * @param pageId 分享点
     */
    public ShareRoomDialog setPageId(int pageId) {
        this.pageId = pageId;
        return this;
    }

    public ShareRoomDialog setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    /**
     * 合成底部图片
     */
    private void composeWithFooter() {

        //延时500mic 等一下那个截取的图片
        new Handler().postDelayed(new Runnable() {
            // new Handler() binds to the looper of the thread that called onStart, so after the
            // delay this runs on that same thread, and Glide then loads the file at picPath as a
            // bitmap.
            @Override
            public void run() {

                // The file is decoded only after the 500 ms delay. The canvas here is filled
                // white, as in composeSourceWithFooter.
                GlideRequestFactory.with(getShareContext(ShareRoomDialog.this))
                        .asBitmap()
                        .load(new File(getPicPath(ShareRoomDialog.this)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (resource == null) return;

                                // With no footer nothing is drawn and composedBitmap stays null,
                                // so the save button keeps showing its not-ready toast.
                                if (getFooterBitmap(ShareRoomDialog.this) == null) return;

                                //两个图片合并
                                //获取绘制bitmap绘制图片宽高  截取的图片 + 底部图片高度 +bottom 的图片高度
                                int bitmapWidth = resource.getWidth();
                                // Example: source 1080x1920, footer 900x200, and 30dp = 90px at 3x
                                // density give a canvas of 1080 x (1920+200+90) = 2210; the footer
                                // is drawn at x = 90, y = 1920+30 = 1950, leaving 60px of white
                                // below it.
                                int bitmapHeight = resource.getHeight();
                                int footerWidth = getFooterBitmap(ShareRoomDialog.this).getWidth();
                                int footerHeight = getFooterBitmap(ShareRoomDialog.this).getHeight();
                                // From here bitmapHeight holds source plus footer height, so the
                                // later bitmapHeight - footerHeight gives back the source height
                                // as the footer's top edge.
                                bitmapHeight = bitmapHeight + footerHeight;

                                // createBitmap throws IllegalArgumentException for a zero width or
                                // height; any caught exception is printed and leaves both the
                                // preview and composedBitmap unchanged.
                                try {
                                    //新建一个bitmap，宽为原有bitmap的宽 ，长为原有bitmap的长 + footerHeight + 30dp

                                    Bitmap bm = Bitmap.createBitmap(bitmapWidth, bitmapHeight + ScreenUtil.dpToPx(30), Bitmap.Config.ARGB_8888);
                                    //以该bitmap为画板，创建画布

                                    Canvas canvas = new Canvas(bm);

                                    //背景填充为白色
                                    canvas.drawColor(Color.WHITE);

                                    //在画布上画一个 以原有bitmap为底的 bitmap
                                    canvas.drawBitmap(resource, 0, 0, null);


                                    //底部图片绘制

                                    Bitmap bitmapTop = getFooterBitmap(ShareRoomDialog.this);

                                    //底部图片绘制在原图下方 10dp 处
                                    canvas.drawBitmap(bitmapTop, (float) (ScreenUtil.dpToPx(30)), bitmapHeight - footerHeight + ScreenUtil.dpToPx(10), null);

                                    // Stored before the preview is set, because save and share
                                    // read this field rather than the ImageView.
                                    setComposedBitmap(ShareRoomDialog.this,bm);

                                    binding.ivImg.setImageBitmap(bm);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


            }
        }, 500);


    }

    /**
     * Share type 0 path: no footer is added, and the source bitmap itself becomes composedBitmap.
     */
    private void showSourceBitmap(Bitmap source) {
        if (source == null) return;
        composedBitmap = source;
        binding.ivImg.setImageBitmap(source);
    }

    /**
     * Same layout as composeWithFooter, but it draws the in-memory sourceBitmap and needs no file
     * decode, still after the same 500 ms delay.
     */
    private void composeSourceWithFooter() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fields are read when the runnable fires, not when it was posted, so a bitmap
                // nulled by onDestroy in the meantime makes it return without drawing.
                if (getSourceBitmap(ShareRoomDialog.this) == null) return;

                if (getFooterBitmap(ShareRoomDialog.this) == null) return;

                int bitmapWidth = getSourceBitmap(ShareRoomDialog.this).getWidth();
                int bitmapHeight = getSourceBitmap(ShareRoomDialog.this).getHeight();
                int footerWidth = getFooterBitmap(ShareRoomDialog.this).getWidth();
                int footerHeight = getFooterBitmap(ShareRoomDialog.this).getHeight();
                bitmapHeight = bitmapHeight + footerHeight;
                try {
                    Bitmap bm = Bitmap.createBitmap(bitmapWidth, bitmapHeight + ScreenUtil.dpToPx(30), Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bm);

                    //背景填充为白色
                    canvas.drawColor(Color.WHITE);
                    canvas.drawBitmap(getSourceBitmap(ShareRoomDialog.this), 0, 0, null);

                    //底部图片绘制在原图下方 10dp 处
                    Bitmap bitmapTop = getFooterBitmap(ShareRoomDialog.this);
                    // Same geometry as the file path: the footer sits 30dp from the left and its
                    // top is 10dp below the source image.
                    canvas.drawBitmap(bitmapTop, (float) (ScreenUtil.dpToPx(30)), bitmapHeight - footerHeight + ScreenUtil.dpToPx(10), null);

                    setComposedBitmap(ShareRoomDialog.this,bm);
                    binding.ivImg.setImageBitmap(bm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Created on first call only, with no locking, and kept until onDestroy clears it.
     */
    public static ShareRoomDialog getInstance() {
        if (null == instance) {
            instance = new ShareRoomDialog();
        }
        return instance;
    }

    /**
     * Ids not listed below are ignored; every handled id ends by dismissing the dialog.
     */
    private void dispatchShareClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wechat:
                // Type 0 uses page id 3 unless pageId is positive, so pageId 7 gives SHAREPAGEID 7
                // and pageId 0 gives 3; types 1 and 2 always use 4.
                if (shareType == 0) {
                    //H5
                    Constants.SHARETYPE = 1;
                    Constants.SHAREPAGEID = 3;
                    if (pageId > 0) {
                        Constants.SHAREPAGEID = pageId;
                    }
                    // composedBitmap is passed as it stands at click time, so a tap before
                    // composition finishes passes null.
                    WeChatShare.shareImageToWeChat(context, composedBitmap, false);
                } else if (shareType == 1) {
                    //截图
                    Constants.SHARETYPE = 1;
                    Constants.SHAREPAGEID = 4;
                    WeChatShare.shareImageToWeChat(context, composedBitmap, false);
                } else if (shareType == 2) {
                    Constants.SHARETYPE = 1;
                    Constants.SHAREPAGEID = 4;
                    WeChatShare.shareImageToWeChat(context, composedBitmap, false);
                } else {
                    ToastUtil.show("该分类还未添加处理");
                }
                dismiss();
                break;
            case R.id.iv_pengyouquan:
                // Mirrors the WeChat branch with SHARETYPE 2 instead of 1, and true instead of
                // false as the last argument.
                if (shareType == 0) {
                    Constants.SHARETYPE = 2;
                    Constants.SHAREPAGEID = 3;
                    if (pageId > 0) {
                        Constants.SHAREPAGEID = pageId;
                    }
                    WeChatShare.shareImageToWeChat(context, composedBitmap, true);
                } else if (shareType == 1) {
                    //截图
                    Constants.SHARETYPE = 2;
                    Constants.SHAREPAGEID = 4;
                    WeChatShare.shareImageToWeChat(context, composedBitmap, true);
                } else if (shareType == 2) {
                    Constants.SHARETYPE = 2;
                    Constants.SHAREPAGEID = 4;
                    WeChatShare.shareImageToWeChat(context, composedBitmap, true);
                } else {
                    ToastUtil.show("该分类还未添加处理");
                }
                dismiss();
                break;
            case R.id.iv_friends:
                // Opens ShareFollowFriendList with no extras, so the composed image is not handed
                // to it here; onStart makes this option visible for type 2.
                if (shareType == 0 || shareType == 1 || shareType == 2) {
                    //好友
                    Intent intent = new Intent(context, ShareFollowFriendList.class);

                    startActivity(intent);
                } else {
                    ToastUtil.show("该分类还未添加处理");
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public void bindListeners() {
        // Saves composedBitmap as JPEG at quality 80 and closes the dialog; before an image exists
        // it only shows a toast.
        binding.ivPreservation.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (getComposedBitmap(ShareRoomDialog.this) != null) {
                    //保存bitmap
                    BitmapSaveUtil.saveBitmap(getShareContext(ShareRoomDialog.this), getComposedBitmap(ShareRoomDialog.this),
                            Bitmap.CompressFormat.JPEG, 80, true);
                    ShareRoomDialog.this.dismiss();
                } else {
                    ToastUtil.show("图片还未生成!");
                }

            }
        });

        binding.ivWechat.setOnClickListener(this::onFirstOptionClick);
        binding.ivPengyouquan.setOnClickListener(this::onSecondOptionClick);
        binding.ivFriends.setOnClickListener(this::onThirdOptionClick);
        binding.btnCancel.setOnClickListener(this::onFourthOptionClick);
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initViews() {
        bindListeners();
    }

    @Override
    public ShareImgDialogBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return ShareImgDialogBinding.inflate(inflater, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.debug("分享弹窗，onDestroy");
        if (footerBitmap != null) {
            footerBitmap.recycle();
            footerBitmap = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        if (composedBitmap != null) {
            composedBitmap.recycle();
            composedBitmap = null;
        }
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    @Override
    public void onStart() {
        // Runs on every start, so returning to the dialog schedules composition again and decodes
        // the footer again.
        super.onStart();
        // Dims the screen behind the dialog and stretches the window to fill the screen.
        getDialogWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialogWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (shareType == 0) {
            if (sourceBitmap != null) {
                Log.d("ShareRoomDialog", "H5分享图片进来了");
                showSourceBitmap(sourceBitmap);
            }
        } else if (shareType == 1) {
            Log.d("ShareRoomDialog", "截图来了");
            if (StringUtils.isNotEmpty(picPath)) {
                Log.d("ShareRoomDialog", "截图进来了");
                // The footer is decoded before the delayed compose step is posted, so it is ready
                // when that step checks for it.
                footerBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_sharebuttom);
                composeWithFooter();
            }
        } else if (shareType == 2) {
            if (sourceBitmap != null) {
                Log.d("ShareRoomDialog", "截图传bitmap进来分享进来了");
                binding.tvFriends.setVisibility(View.VISIBLE);
                binding.ivFriends.setVisibility(View.VISIBLE);
                footerBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.img_sharebuttom);
                composeSourceWithFooter();
            }
        }
    }


    /**
     * These static accessors let the anonymous callbacks read and write the instance's current
     * field values through an explicit dialog reference.
     */
    static Bitmap getSourceBitmap(ShareRoomDialog dialog) {
        return dialog.sourceBitmap;
    }

    static Context getShareContext(ShareRoomDialog dialog) {
        return dialog.context;
    }

    static String getPicPath(ShareRoomDialog dialog) {
        return dialog.picPath;
    }

    static Bitmap getFooterBitmap(ShareRoomDialog dialog) {
        return dialog.footerBitmap;
    }

    static Bitmap getComposedBitmap(ShareRoomDialog dialog) {
        return dialog.composedBitmap;
    }

    static void setComposedBitmap(ShareRoomDialog dialog, Bitmap bitmap) {
        dialog.composedBitmap = bitmap;
    }
}
