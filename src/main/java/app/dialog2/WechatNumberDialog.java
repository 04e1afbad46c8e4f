/*
 * Shows a title and a confirm button that reports to a ConfirmListener and then dismisses. The
 * title can optionally carry a copy icon and a tappable range that copies a fixed string to the
 * clipboard. Callers chain setters on the shared instance before showing it, and onViewCreated
 * reads them once to build the title and button text. The copy mode relies on the context from
 * setContext, which onDestroy clears along with the listener, so it must be set again after each
 * destroy.
 */
package app.dialog2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.DialogConfirmBinding;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseViewBindingDialogFragment;
import com.lorlarel.xbd.ui.widget.CopyIconSpan;

/**
 * Shown through one static instance, so setters made by earlier callers persist into later shows,
 * except the context and listener, which are released when the dialog is destroyed.
 */
public class WechatNumberDialog extends BaseViewBindingDialogFragment<DialogConfirmBinding> {

    private Context context;
    public static WechatNumberDialog instance;

    public static WechatNumberDialog getInstance() {
        if(instance == null) {
            instance = new WechatNumberDialog();
        }

        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        listener = null;
    }

    @Override
    public void bindListeners() {
        binding.confirmText.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public DialogConfirmBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return DialogConfirmBinding.inflate(inflater, parent, false);
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }

        dismiss();
    }

    public WechatNumberDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public WechatNumberDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
    }

    private String mainText;
    public WechatNumberDialog setMainText(String mainText) {
        this.mainText = mainText;
        return this;
    }

    private String subText;
    public WechatNumberDialog setSubText(String subText) {
        this.subText = subText;
        return this;
    }

    private String suffix = "icon";
    /**
     * -1 shows mainText as plain text and 0 builds the copy layout. Any other value leaves the
     * title text from the layout untouched.
     */
    private int mode = -1;
    private int subFlag = 0;
    private int spanStart= 0;
    private int spanEnd= 0;
    /**
     * setCopySpan stores colorId as given and hands it to ForegroundColorSpan, so it acts as a
     * color value; 0 means no color span.
     */
    private int spanColor= 0;
    public WechatNumberDialog setCopySpan(int mode, int start, int end, int colorId) {
        this.mode = mode;
        this.spanStart = start;
        this.spanEnd = end;
        this.spanColor = colorId;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!TextUtils.isEmpty(mainText)) {

            if (mode == -1) {
                binding.titleText.setText(mainText);
            } else if (mode == 0) {

                //默认不支持点击的文本获得焦点（高亮）
                binding.titleText.setHighlightColor(getContext().getResources().getColor(R.color.transparent));
                //拼接两部分文本内容
                SpannableStringBuilder builder = new SpannableStringBuilder(mainText + suffix);

                //复制按钮
                CopyIconSpan span1 = new CopyIconSpan(context, R.mipmap.personal_ic_copy);
                //调整复制图标大小
                span1.setIconWidth(ScreenUtil.dip2px(30));
                span1.setIconHeight(ScreenUtil.dip2px(30));

                //文字内容点击事件，以及设置文字样式
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // 点击事件处理
                        //click:copy
                        ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the string resource txt_weixinhao01, not the characters under the
                        // span.
                        ClipData cd = ClipData.newPlainText("Labe_wechatNumber", getString(R.string.txt_weixinhao01));
                        if (copy != null) {
                            copy.setPrimaryClip(cd);
                            ToastUtil.showMessage("Copied successfully");
                        }
                    }
                };

                //设置不同点击事件的范围
                builder.setSpan(span1, builder.length() - suffix.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The icon covers the four suffix characters. The clickable range ends with them
                // and starts spanEnd - spanStart characters earlier. With mainText "WeChat:
                // abc123" (14 chars), start 8 and end 14, the builder holds 18 characters, the
                // icon spans 14 to 18 and the clickable range 8 to 18. This range lines up with
                // the colored one only when spanEnd equals the mainText length.
                builder.setSpan(clickableSpan, builder.length() - suffix.length() - (spanEnd - spanStart), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置字体颜色
                if (spanColor != 0) {
                    // 设置微信号的字体颜色
                    ForegroundColorSpan span0 = new ForegroundColorSpan(spanColor);
                    //设置字体颜色
                    builder.setSpan(span0, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The movement method is set only inside this branch, so taps on the copy
                    // range reach the ClickableSpan only when a nonzero color was given.
                    binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
                }

                // 将设置好的SpannableStringBuilder设置给TextView
                binding.titleText.setText(builder);
                // 去掉上面的灰色
                binding.titleText.setHighlightColor(Color.TRANSPARENT);
            }

        }

        // With subFlag at 0, a non-empty subText replaces the confirm button's text; otherwise the
        // layout's text stays.
        if (!TextUtils.isEmpty(subText) && subFlag == 0) {
            binding.confirmText.setText(subText);
        }
    }
}
