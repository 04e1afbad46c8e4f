/*
 * Maps a RelativeLayout-rooted layout onto the view fields of UserItemBinding and applies one
 * click listener variable to 23 of those views. The public constructor has mapBindings fill a
 * 55-slot array (slot 0 the root, slots 1 to 23 the views found by their binding tags, 24 to 54
 * those listed in sViewsWithIds) and passes the other 54 slots to the superclass. setClickHandler
 * stores the listener and sets dirty bit 0x1, invalidateAll sets 0x2, and executeBindings reads
 * and clears both under the object lock before reassigning the listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlarel.momi.R;

public class MeDataBindingImpl extends UserItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of views that take no binding expression but still need a field; their slot numbers
     * start at 24, after the root (0) and the 23 tagged views, so mapBindings needs 55 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.me_top, 24);
        sViewsWithIds.put(R.id.app_tool_bar, 25);
        sViewsWithIds.put(R.id.rl_top, 26);
        sViewsWithIds.put(R.id.rl_avatar_bg, 27);
        sViewsWithIds.put(R.id.iv_headwear, 28);
        sViewsWithIds.put(R.id.iv_default_headwear, 29);
        sViewsWithIds.put(R.id.svg_headwear, 30);
        sViewsWithIds.put(R.id.tv_user_name, 31);
        sViewsWithIds.put(R.id.iv_gender, 32);
        sViewsWithIds.put(R.id.level_info, 33);
        sViewsWithIds.put(R.id.me_tabs, 34);
        sViewsWithIds.put(R.id.svg_beatu_born, 35);
        sViewsWithIds.put(R.id.tv_user_id, 36);
        sViewsWithIds.put(R.id.rl_opertaion, 37);
        sViewsWithIds.put(R.id.ll_me_gy, 38);
        sViewsWithIds.put(R.id.iv_gold_icon, 39);
        sViewsWithIds.put(R.id.tv_gold, 40);
        sViewsWithIds.put(R.id.tv_gold_value, 41);
        sViewsWithIds.put(R.id.ly_icon_room, 42);
        sViewsWithIds.put(R.id.iv_my_anchor, 43);
        sViewsWithIds.put(R.id.iv_my_medal, 44);
        sViewsWithIds.put(R.id.iv_my_lv, 45);
        sViewsWithIds.put(R.id.iv_my_bag, 46);
        sViewsWithIds.put(R.id.iv_receive_gift, 47);
        sViewsWithIds.put(R.id.iv_remark_back, 48);
        sViewsWithIds.put(R.id.iv_feedback, 49);
        sViewsWithIds.put(R.id.rv_test, 50);
        sViewsWithIds.put(R.id.iv_6, 51);
        sViewsWithIds.put(R.id.iv_test, 52);
        sViewsWithIds.put(R.id.view_qiehuan_roomtype, 53);
        sViewsWithIds.put(R.id.iv1, 54);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public MeDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }

    private MeDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout at that slot, or construction throws
        // ClassCastException; for example R.id.iv1 is mapped to slot 54 and arrives here as the
        // sixth argument, an ImageView.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[25]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.ImageView) bindings[54]
                , (android.widget.ImageView) bindings[51]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.ImageView) bindings[49]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.ImageView) bindings[39]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.ImageView) bindings[43]
                , (android.widget.ImageView) bindings[46]
                , (android.widget.ImageView) bindings[45]
                , (android.widget.ImageView) bindings[44]
                , (android.widget.ImageView) bindings[47]
                , (android.widget.ImageView) bindings[48]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[52]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (com.lorlarel.xbd.ui.common.widget.CircleImageView) bindings[4]
                , (android.widget.TextView) bindings[16]
                , (com.lorlarel.xbd.ui.widget.LevelBrandStyle1View) bindings[33]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.TextView) bindings[14]
                , (android.widget.RelativeLayout) bindings[18]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.TextView) bindings[15]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.RelativeLayout) bindings[24]
                , (android.widget.FrameLayout) bindings[27]
                , (android.widget.RelativeLayout) bindings[22]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[37]
                , (android.widget.RelativeLayout) bindings[26]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[50]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[35]
                , (com.opensource.svgaplayer.SVGAImageView) bindings[30]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[41]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[36]
                , (com.lorlarel.xbd.ui.widget.NameTextView) bindings[31]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
        );
        // These tags marked the 23 expression-bearing views for mapBindings and are no longer
        // needed once the fields hold them; the same 23 views get the click listener in
        // executeBindings.
        this.textTitle.setTag(null);
        this.layoutLeft.setTag(null);
        this.layoutRight.setTag(null);
        this.layoutBottom.setTag(null);
        this.imageSeat.setTag(null);
        this.imageEffect.setTag(null);
        this.imageLabel.setTag(null);
        this.avatarView.setTag(null);
        this.textLevel.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textAge.setTag(null);
        this.layoutCharm.setTag(null);
        this.layoutWealth.setTag(null);
        this.textRoom.setTag(null);
        this.layoutTag.setTag(null);
        this.layoutBadge.setTag(null);
        this.layoutRibbon.setTag(null);
        this.layoutHeader.setTag(null);
        this.layoutExtra.setTag(null);
        this.textCount.setTag(null);
        this.textDesc.setTag(null);
        this.layoutSvga.setTag(null);
        this.textTime.setTag(null);
        this.textSign.setTag(null);
        // setRootTag ties the root view to this binding, and invalidateAll then schedules the
        // first executeBindings so the current listener is applied.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means a full refresh with no particular variable changed; it replaces rather
            // than ORs into the flags, and executeBindings treats either bit the same way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, and again after any
            // setClickHandler call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the clickHandler variable, the same id reported to notifyPropertyChanged below;
        // any other id returns false so the caller can tell the variable was not accepted, and a
        // non-listener value for id 3 throws ClassCastException.
        if (3 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        // The listener is stored first and bit 0x1 ORed in, so a pending 0x2 from invalidateAll
        // survives; notifyPropertyChanged then tells observers of property 3 and requestRebind
        // schedules executeBindings.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a setClickHandler racing with
            // this run sets its bit afterwards and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = mClickHandler;

        // Mask 0x3 covers both bits: after setClickHandler the flags are 0x1, after invalidateAll
        // 0x2, and either gives a non-zero result, so every one of the 23 views receives the
        // current listener, and a null one clears their listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            this.textTitle.setOnClickListener(clickHandler);
            this.layoutLeft.setOnClickListener(clickHandler);
            this.layoutRight.setOnClickListener(clickHandler);
            this.layoutBottom.setOnClickListener(clickHandler);
            this.imageSeat.setOnClickListener(clickHandler);
            this.imageEffect.setOnClickListener(clickHandler);
            this.imageLabel.setOnClickListener(clickHandler);
            this.avatarView.setOnClickListener(clickHandler);
            this.textLevel.setOnClickListener(clickHandler);
            this.textAge.setOnClickListener(clickHandler);
            this.layoutCharm.setOnClickListener(clickHandler);
            this.layoutWealth.setOnClickListener(clickHandler);
            this.textRoom.setOnClickListener(clickHandler);
            this.layoutTag.setOnClickListener(clickHandler);
            this.layoutBadge.setOnClickListener(clickHandler);
            this.layoutRibbon.setOnClickListener(clickHandler);
            this.layoutHeader.setOnClickListener(clickHandler);
            this.layoutExtra.setOnClickListener(clickHandler);
            this.textCount.setOnClickListener(clickHandler);
            this.textDesc.setOnClickListener(clickHandler);
            this.layoutSvga.setOnClickListener(clickHandler);
            this.textTime.setOnClickListener(clickHandler);
            this.textSign.setOnClickListener(clickHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): null
    flag mapping end*/
}
