/*
 * Full-screen dialog showing one medal: an SVGA animation or a static picture, its name,
 * description, acquisition date, time left, how widely it is held, and a list of users who earned
 * it. The caller configures it with the fluent setters before it is shown, because onCreate reads
 * those values once. The wear button sends a wear or unwear request. On success the dialog
 * dismisses and then notifies the listener. The playing flag keeps a second animation from
 * starting until the current one finishes or fails to parse.
 */
package gift.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGACallback;
import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.user.bean.MedalInfo;
import com.pelridor.xchat_core.user.bean.MedalUserInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.LogUtil;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.svga.SvgaParserManager;
import com.lorlarel.xbd.svga.SvgaViewCleaner;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;

import java.text.SimpleDateFormat;
import java.util.List;

import app.common.ImageLoader;
import app.moment.SpaceItemDecoration;
import app.ui.presenter.ThrottledClickListener700;

import app.util.ListUtils;
public class MedalDetailDialog extends Dialog {
    private SVGAImageView svgaMedal;
    private ImageView icon;
    private TextView nameText;
    private TextView titleText;
    private TextView contentText;
    private TextView dateText;
    private RecyclerView gloryList;
    private GloryUserAdapter adapter;
    private Context context;
    private TextView wearButton;
    private MedalInfo medal;
    private OnWearListener listener;
    /**
     * Mirrors the medal's in-use state as bound by bindWearButton; wearMedal reads it to decide
     * whether to send a wear or an unwear request.
     */
    private boolean worn;
    /**
     * Only the values 1 and 2 are tested. Mode 2 shows the holder percentage and hides the wear
     * button for status 3. Any other value except 1 also hides the wear button.
     */
    private int mode;
    private TextView quantityText;
    private boolean showWear;
    /**
     * Set when a load starts; cleared on a parse error or when the animation reports it has
     * finished.
     */
    private boolean playing;

    public interface OnWearListener {
        void onSuccess();
    }

    public MedalDetailDialog(@NonNull Context context) {
        super(context, R.style.userdialog);
        this.context = context;
    }

    private void playSvga(String svgaUrl) throws Exception {
        // A second request while one is active only shows a toast and does not queue the new URL.
        if (playing) {
            ToastUtil.show("正在播放請稍後...");
            return;
        }

        // With an empty URL or no view nothing happens and playing stays false, so a later call
        // can still start.
        if (com.pelridor.xchat_framework.util.util.StringUtils.isNotEmpty(svgaUrl) && svgaMedal != null) {
            playing = true;
            //清理之前可能的动画
            SvgaViewCleaner.clearView(svgaMedal);
            SvgaParserManager.Companion.getInstance().loadUrl(svgaUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    playing = false;
                }

                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    // Only the success path starts playback and shows the view; playing is cleared
                    // later by the finish callback set in bindListeners.
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaMedal.setImageDrawable(drawable);
                    svgaMedal.startAnimation();
                    svgaMedal.setVisibility(View.VISIBLE);

                }
            });
        }
    }

    /**
     * With no medal set, every view keeps its layout default. bindWearButton runs first, so worn
     * reflects the medal before any tap can reach wearMedal.
     */
    private void fillMedal() {
        MedalInfo medalInfo = medal;
        if (medalInfo != null) {
            LogUtil.info("勋章详情"+" medalInfo = " + medalInfo.toString());
            bindWearButton(medalInfo);
            bindPic(medalInfo);
            bindInfo(medalInfo);
            bindPercent(medalInfo);
            bindGlory(medalInfo);
        }
    }

    private void findViews() {
        //动画控件
        svgaMedal = this.findViewById(R.id.svgaview_medal);
        icon = this.findViewById(R.id.iv_img);
        titleText = this.findViewById(R.id.tv_txt1);
        contentText = this.findViewById(R.id.tv_txt2);
        dateText = this.findViewById(R.id.tv_txt3);
        wearButton = this.findViewById(R.id.tv_txt4);
        nameText = this.findViewById(R.id.tv_name);
        quantityText = this.findViewById(R.id.tv_quantity);
        gloryList = this.findViewById(R.id.recyclerview);
    }

    /**
     * A transport error shows its message and leaves the dialog open. A failed response shows and
     * logs the server message. Only success closes the dialog, and it does so before the listener
     * is called.
     */
    private void onWearResult(ServiceResult response, Throwable error) throws Throwable {
        if (error != null) {
            ToastUtil.show(error.getMessage());
        } else {
            if (response.isSuccess()) {
                dismiss();
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                ToastUtil.show(response.getMessage());
                LogUtil.error(response.getMessage());
            }
        }
    }

    @SuppressLint("CheckResult")
    private void wearMedal() {
        // Second argument: 2 when the medal is currently worn, otherwise 1. Third argument: 1 in
        // mode 2, and 2 for any other mode; for example, mode 1 with a worn medal sends (id, 2,
        // 2).
        if (medal != null) {
            RxNet.create(MomiApi.class)
                    .onWearingMedal(medal.getMedalId(), worn ? 2 : 1, mode != 2 ? 2 : 1)
                    .compose(RxHelper.handleSchedulers())
                    .compose(RxHelper.bindContext(context))
                    .subscribe((response, error)->onWearResult(response, error));
        }
    }

    /**
     * Runs after fillMedal in onCreate. Besides the animation and wear handlers, a tap on the root
     * layout dismisses the dialog.
     */
    private void bindListeners() {
        svgaMedal.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                playing = false;
            }

            @Override
            public void onStep(int currentFrame, double percentage) {

            }

            @Override
            public void onRepeat() {
            }
        });

        wearButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                wearMedal();
            }
        });
        this.findViewById(R.id.layout).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The gradient runs from the first colour to the second across the name view's width and one
     * line height, repeating beyond that box.
     */
    private void bindInfo(MedalInfo medalInfo) {
        //设置渐变颜色
        LinearGradient linearGradient = new LinearGradient(0, 0, nameText.getWidth(), nameText.getLineHeight(),
                getContext().getResources().getColor(R.color.color_FFF8C1),
                getContext().getResources().getColor(R.color.color_F6DA8A), Shader.TileMode.REPEAT);
        nameText.getPaint().setShader(linearGradient);
        nameText.setText(medalInfo.getMedalName());

        titleText.setText(medalInfo.getContent());
        // The trailing space in the pattern separates the date from the suffix appended below.
        // SimpleDateFormat accepts a Date or a Number of epoch milliseconds here.
        String date = new SimpleDateFormat("yyyy-MM-dd ").format(medalInfo.getCreateTime());
        contentText.setText(date + " 獲得");

        String text = "";
        // Status 1 shows a permanent label, status 2 shows the remaining day count, and status 3
        // shows an expired label. Any other status leaves only the prefix, so the view reads "剩余 "
        // with nothing after it.
        if (medalInfo.getStatus() == 1) {
            text = "永久";
        } else if (medalInfo.getStatus() == 2) {
            text = medalInfo.getResidueDate() + "天";
        } else if (medalInfo.getStatus() == 3) {
            text = "已过期";
        }
        dateText.setText("剩余 " + text);
    }

    private void bindPic(MedalInfo medalInfo) {
        // The animation path needs both the flag and a non-empty URL. The icon is made INVISIBLE
        // there, so it keeps its space, while the animation view is made GONE in the picture path.
        if (medalInfo.isHasVggPic() && com.pelridor.xchat_framework.util.util.StringUtils.isNotEmpty(medalInfo.getVggUrl())) {
            svgaMedal.setVisibility(View.VISIBLE);
            icon.setVisibility(View.INVISIBLE);
            try {
                this.playSvga(medalInfo.getVggUrl());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error(e.getMessage());
            }
        } else {
            svgaMedal.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            ImageLoader.displayUrl(getContext(), medalInfo.getPicUrl(), icon);
        }
    }

    private void bindGlory(MedalInfo medalInfo) {
        List<MedalUserInfo> infos = medalInfo.getGloryUserList();
        // The adapter and decoration are attached only for a non-empty list. The list and its
        // title are hidden whenever ListUtils.isEmpty reports the list empty.
        if (!ListUtils.isEmpty(infos)) {
            adapter = new GloryUserAdapter(infos);
            gloryList.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
            gloryList.setAdapter(adapter);
            // A spacing of 5 gives each row 5dp on every side, so neighbouring rows sit 10dp
            // apart.
            gloryList.addItemDecoration(new SpaceItemDecoration(5));
        }

        gloryList.setVisibility(ListUtils.isEmpty(infos) ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_titletxt).setVisibility(ListUtils.isEmpty(infos) ? View.GONE : View.VISIBLE);

    }

    private void bindPercent(MedalInfo medalInfo) {
        // In mode 2 a positive percent is shown as is, so 12 becomes "12%" plus the suffix. Zero
        // or a negative percent falls back to the fixed "前1%" wording. Other modes hide the line.
        if (mode == 2) {
            if (medalInfo.getPercent() > 0) {
                quantityText.setText(medalInfo.getPercent() + "%用户已獲得該勛章");
            } else {
                quantityText.setText("前1%用户已獲得該勛章");
            }
        } else {
            quantityText.setVisibility(View.GONE);
        }
    }

    private void bindWearButton(MedalInfo medalInfo) {
        // The button shows only when showWear is true and either mode is 1, or mode is 2 and the
        // status is not 3. Mode 2 with status 3 hides it, and so does any mode other than 1 or 2.
        if (!showWear || !(mode == 1 || (mode == 2 && medalInfo.getStatus() != 3))) {
            // worn is not touched on this path, so it keeps its earlier value, false by default.
            wearButton.setVisibility(View.GONE);
        } else {
            wearButton.setVisibility(View.VISIBLE);
            if (medalInfo.isUse()) {
                wearButton.setText(StringUtils.getString(R.string.txt_quxiaopeidai));
                worn = true;
            } else {
                wearButton.setText(StringUtils.getString(R.string.txt_peidai));
                worn = false;
            }
        }
    }

    /**
     * Fills the whole screen with a translucent background, so the root layout covers the area
     * where a tap dismisses the dialog.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent60)));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

    }

    /**
     * Read only in onCreate; changing the medal after the dialog is first shown does not rebind
     * the views.
     */
    public MedalDetailDialog setMedal(MedalInfo medalInfo) {
        this.medal = medalInfo;
        return this;
    }

    public MedalDetailDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_medalsvgadetails_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setupWindow();
        findViews();
        fillMedal();
        bindListeners();
    }

    /**
     * Clears the animation view when the dialog leaves the window, so an unfinished animation does
     * not keep running.
     */
    @Override
    public void onDetachedFromWindow() {
        SvgaViewCleaner.clearView(svgaMedal);
    }

    /**
     * Each row shows a user's avatar, nickname and the day they earned the medal. Tapping the
     * avatar opens that user's profile by uid using the dialog's context.
     */
    private class GloryUserAdapter extends BaseQuickAdapter<MedalUserInfo, BaseViewHolder> {
        public GloryUserAdapter(@Nullable List<MedalUserInfo> data) {
            super(R.layout.item_medal_userlisrt_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalUserInfo userInfo) {
            ImageLoader.displayAvatar(context, userInfo.getAvatar(), (ImageView) helper.getView(R.id.avatar));
            ((TextView) helper.getView(R.id.tv_nick)).setText((userInfo.getNick()));
            ((TextView) helper.getView(R.id.tv_time)).setText(DateFormatter.format(userInfo.getTime(), "yyyy-MM-dd") + " 獲得");
            helper.getView(R.id.avatar).setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View view) {
                    NewUserinfoActivity.start(context, userInfo.getUid());
                }
            });

        }
    }

    public MedalDetailDialog setListener(OnWearListener onWearListener) {
        this.listener = onWearListener;
        return this;
    }

    /**
     * Defaults to false, so unless this is called with true the wear button is always hidden.
     */
    public MedalDetailDialog setShowWear(boolean showWear) {
        this.showWear = showWear;
        return this;
    }
}
