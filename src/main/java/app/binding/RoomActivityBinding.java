/*
 * Data-binding implementation for a room screen layout. The public constructor maps the inflated
 * view tree into a 50-slot array, passes the views to RoomBinding and schedules a first binding
 * pass. Variables arrive through setVariable or the typed setters. Only the click listener marks
 * state dirty, and executeBindings reads a snapshot of the dirty bits to decide whether to reapply
 * that listener. A ViewStub is wrapped in a proxy, so its binding is driven from here once it has
 * been inflated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.room.avroom.widget.BottomView;
import com.lorlarel.xbd.ui.room.avroom.widget.MessageView;
import com.lorlarel.xbd.ui.room.avroom.widget.MicroView;
import com.lorlarel.xbd.ui.room.avroom.widget.RoomTitleView;
import com.lorlarel.xbd.ui.widget.Banner;
import com.lorlarel.xbd.ui.widget.LevelView;

public class RoomActivityBinding extends RoomBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
	/**
	 * Maps view ids to array slots 15 to 49; mapBindings fills slots 0 to 14 from the binding tags
	 * in the layout.
	 */
	@Nullable
	private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

	static {
		VIEW_ID_MAP.put(R.id.micro_view, 15);
		VIEW_ID_MAP.put(R.id.roomtitleview, 16);
		VIEW_ID_MAP.put(R.id.iv_no1_money, 17);
		VIEW_ID_MAP.put(R.id.tv_day_super_rich, 18);
		VIEW_ID_MAP.put(R.id.ly_close, 19);
		VIEW_ID_MAP.put(R.id.fl_cp_joinroom, 20);
		VIEW_ID_MAP.put(R.id.tv_cplove_title, 21);
		VIEW_ID_MAP.put(R.id.fl_room_top, 22);
		VIEW_ID_MAP.put(R.id.cv_three, 23);
		VIEW_ID_MAP.put(R.id.cv_two, 24);
		VIEW_ID_MAP.put(R.id.cv_one, 25);
		VIEW_ID_MAP.put(R.id.iv_gonggao2, 26);
		VIEW_ID_MAP.put(R.id.message_view, 27);
		VIEW_ID_MAP.put(R.id.bottom_view, 28);
		VIEW_ID_MAP.put(R.id.bu_mic_in_list_count, 29);
		VIEW_ID_MAP.put(R.id.fl_cp_up_mic, 30);
		VIEW_ID_MAP.put(R.id.iv1, 31);
		VIEW_ID_MAP.put(R.id.iv2, 32);
		VIEW_ID_MAP.put(R.id.tv_cp_up_mic_content, 33);
		VIEW_ID_MAP.put(R.id.layout_come_msg, 34);
		VIEW_ID_MAP.put(R.id.iv_bg, 35);
		VIEW_ID_MAP.put(R.id.level_view, 36);
		VIEW_ID_MAP.put(R.id.tv_msg_name, 37);
		VIEW_ID_MAP.put(R.id.tv_msg_car, 38);
		VIEW_ID_MAP.put(R.id.iv_fahongbao, 39);
		VIEW_ID_MAP.put(R.id.input_layout, 40);
		VIEW_ID_MAP.put(R.id.input_layout2, 41);
		VIEW_ID_MAP.put(R.id.iv_fans_pic1, 42);
		VIEW_ID_MAP.put(R.id.tv_fans_nick1, 43);
		VIEW_ID_MAP.put(R.id.input_edit, 44);
		VIEW_ID_MAP.put(R.id.vs_music_player, 45);
		VIEW_ID_MAP.put(R.id.medicine_image_layout, 46);
		VIEW_ID_MAP.put(R.id.iv_medicine, 47);
		VIEW_ID_MAP.put(R.id.iv_magic_gift, 48);
		VIEW_ID_MAP.put(R.id.iv_down_time, 49);
	}
	/**
	 * One bit per dirty source: 0x2 for the click listener, 0x8 for invalidate-all. Starting at
	 * -1, with all bits set, makes hasPendingBindings report true before the first pass.
	 */
	private long mDirtyFlags = -1L;

	public RoomActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 50 is the highest slot index plus one; a slot in VIEW_ID_MAP above 49 would need this
		// count raised, or mapBindings has nowhere to put it.
		this(bindingComponent, root,
				ViewDataBinding.mapBindings(bindingComponent, root, 50, INCLUDED_LAYOUTS, VIEW_ID_MAP));
	}

	private RoomActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Each cast assumes the view in that slot has that class, and the argument order must
		// match RoomBinding's constructor. The 0 means no observable fields are tracked, which
		// matches onFieldChange.
		super(bindingComponent, root, 0
				, (Banner) bindings[9]
				, (BottomView) bindings[28]
				, (Button) bindings[29]
				, (CircleImageView) bindings[25]
				, (CircleImageView) bindings[23]
				, (CircleImageView) bindings[24]
				, (FrameLayout) bindings[20]
				, (FrameLayout) bindings[30]
				, (FrameLayout) bindings[6]
				, (FrameLayout) bindings[2]
				, (FrameLayout) bindings[22]
				, (ImageView) bindings[11]
				, (EditText) bindings[44]
				, (LinearLayout) bindings[40]
				, (LinearLayout) bindings[41]
				, (ImageView) bindings[14]
				, (CircleImageView) bindings[31]
				, (CircleImageView) bindings[32]
				, (ImageView) bindings[35]
				, (ImageView) bindings[49]
				, (ImageView) bindings[39]
				, (ImageView) bindings[42]
				, (ImageView) bindings[26]
				, (ImageView) bindings[48]
				, (ImageView) bindings[47]
				, (ImageView) bindings[17]
				, (ImageView) bindings[4]
				, (ImageView) bindings[5]
				, (ImageView) bindings[3]
				, (ImageView) bindings[13]
				, (ImageView) bindings[10]
				, (ConstraintLayout) bindings[34]
				, (ConstraintLayout) bindings[12]
				, (LevelView) bindings[36]
				, (LinearLayout) bindings[19]
				, (RelativeLayout) bindings[46]
				, (MessageView) bindings[27]
				, (MicroView) bindings[15]
				, (ImageView) bindings[8]
				, (RelativeLayout) bindings[0]
				, (RoomTitleView) bindings[16]
				, (TextView) bindings[33]
				, (TextView) bindings[21]
				, (TextView) bindings[18]
				, (TextView) bindings[43]
				, (TextView) bindings[38]
				, (TextView) bindings[7]
				, (TextView) bindings[37]
				, (FrameLayout) bindings[1]
				, new ViewStubProxy((ViewStub) bindings[45])
		);
		// Clears the binding tags that mapBindings used to locate these views, so the tags are not
		// left on the views.
		this.banner.setTag(null);
		this.overlayFrame.setTag(null);
		this.bottomLeftFrame.setTag(null);
		this.micIcon11.setTag(null);
		this.closeIcon.setTag(null);
		this.micIcon9.setTag(null);
		this.micIcon10.setTag(null);
		this.micIcon13.setTag(null);
		this.coverImage.setTag(null);
		this.micIcon12.setTag(null);
		this.bottomConstraint.setTag(null);
		this.badgeImage.setTag(null);
		this.headerLayout.setTag(null);
		this.noticeText.setTag(null);
		this.centerFrame.setTag(null);
		// Links the proxy to this binding so that the stub's binding belongs to it once inflated.
		this.stubProxy.setContainingBinding(this);
		// Stores this binding on the root view so it can be retrieved from the view later.
		setRootTag(root);
		// Sets the flags to 0x8, overwriting the initial -1, and requests the first pass.
		invalidateAll();
	}

	@Override
	public void setClickListener(@Nullable View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	/**
	 * Stores the value only; unlike setClickListener, it sets no dirty bit and requests no rebind.
	 */
	public void setAttachment(@Nullable IMCustomAttachment attachment) {
		this.customAttachment = attachment;
	}

	public void setMessage(@Nullable ChatRoomMessage message) {
		this.chatRoomMessage = message;
	}

	@Override
	protected void executeBindings() {
		// Snapshots and clears the flags under the lock, so a change made during this pass sets
		// new bits and schedules another pass instead of being lost.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		View.OnClickListener clickListener = this.clickListener;

		// 0xa covers both 0x2 and 0x8. After invalidateAll the flags are 0x8, and 0x8 & 0xa = 0x8,
		// so the listeners are set; after only setClickListener, 0x2 & 0xa = 0x2. A null listener
		// is applied too, which removes any earlier one.
		if ((dirtyFlags & 0xaL) != 0) {
			this.banner.setOnClickListener(clickListener);
			this.overlayFrame.setOnClickListener(clickListener);
			this.bottomLeftFrame.setOnClickListener(clickListener);
			this.micIcon11.setOnClickListener(clickListener);
			this.closeIcon.setOnClickListener(clickListener);
			this.micIcon9.setOnClickListener(clickListener);
			this.micIcon10.setOnClickListener(clickListener);
			this.micIcon13.setOnClickListener(clickListener);
			this.coverImage.setOnClickListener(clickListener);
			this.micIcon12.setOnClickListener(clickListener);
			this.bottomConstraint.setOnClickListener(clickListener);
			this.badgeImage.setOnClickListener(clickListener);
			this.noticeText.setOnClickListener(clickListener);
			this.centerFrame.setOnClickListener(clickListener);
		}
		// getBinding returns null until the ViewStub has been inflated, so the nested pass runs
		// only after that.
		if (this.stubProxy.getBinding() != null) {
			executeBindingsOn(stubProxy.getBinding());
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x8L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (2 == variableId) {
			setMessage((ChatRoomMessage) variable);
		} else if (3 == variableId) {
			setClickListener((View.OnClickListener) variable);
		} else if (1 == variableId) {
			setAttachment((IMCustomAttachment) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
}
