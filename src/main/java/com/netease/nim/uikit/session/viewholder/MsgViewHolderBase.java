/*
 * Builds a chat row in two steps. create inflates the shared frame, finds the avatars, name and
 * content slot, inflates the subclass layout into that slot and lets the subclass find its views.
 * bind then stores the message, places the row on the sender's side and lets the subclass fill the
 * content. Subclasses use context, message and these views, so create must run before bind.
 */
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlarel.momi.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * One chat row: avatar on the sender's side and a content view that a subclass inflates and binds.
 */
public abstract class MsgViewHolderBase {
    /**
     * MsgAdapter constructs each holder by reflection and passes itself as this argument.
     */
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    protected ImageView avatarLeft;
    protected ImageView avatarRight;
    protected FrameLayout contentContainer;
    protected TextView nameTextView;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected int leftBackground() {
        return R.drawable.nim_message_item_left_bg;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_item_right_bg;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public View getView() {
        return view;
    }

    public IMMessage getMessage() {
        return message;
    }

    public final View create(ViewGroup parent) {
        context = parent.getContext();
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        avatarRight = view.findViewById(R.id.message_item_portrait_right);
        contentContainer = view.findViewById(R.id.message_item_content);
        nameTextView = view.findViewById(R.id.message_item_nickname);
        // The subclass layout is attached into contentContainer before inflateContentView, so its
        // ids can be found there.
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        return view;
    }

    public final void bind(IMMessage msg) {
        message = msg;
        // Incoming rows show the left avatar and the name and sit at the start; outgoing rows show
        // the right avatar, hide the name and sit at the end.
        boolean received = isReceivedMessage();
        ImageView shown = received ? avatarLeft : avatarRight;
        avatarLeft.setVisibility(received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(received ? View.GONE : View.VISIBLE);
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(msg.getFromAccount());
        // User info comes only from the local cache. Without it, Glide gets a null model and shows
        // the default avatar, and the name falls back to the account id.
        Glide.with(context).load(user == null ? null : user.getAvatar())
                .placeholder(R.drawable.nim_avatar_default).error(R.drawable.nim_avatar_default).into(shown);
        nameTextView.setText(user == null ? msg.getFromAccount() : user.getName());
        nameTextView.setVisibility(received ? View.VISIBLE : View.GONE);
        // The content slot's parent must be a LinearLayout, whose gravity parameter picks the
        // side; any other layout params fail this cast.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        lp.gravity = received ? android.view.Gravity.START : android.view.Gravity.END;
        contentContainer.setLayoutParams(lp);
        // Subclasses can override leftBackground and rightBackground to give their own bubbles.
        int bg = received ? leftBackground() : rightBackground();
        contentContainer.setBackgroundResource(bg);
        // Runs last, so the subclass sees the new message and the finished frame.
        bindContentView();
    }
}
