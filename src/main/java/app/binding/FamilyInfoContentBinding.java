/*
 * Fills a family profile header from a FamilyInfo, a member flag and a click listener through the
 * data-binding dirty-flag cycle. Each setter stores its value, sets its own bit, notifies
 * observers and requests a rebind. executeBindings snapshots and clears the bits, derives display
 * strings and a visibility, and then updates only the view groups whose bits are set. The
 * constructor maps 15 view slots, clears their tags and calls invalidateAll, so the first pass
 * binds every view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelridor.xchat_core.find.family.FamilyInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.bindadapter.ViewAdapter;

public class FamilyInfoContentBinding extends FamilyInfoContentBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slots 12 to 14 are resolved by these ids. The remaining slots below 12 come from binding
     * tags in the layout.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.info_layout, 12);
        viewIdMap.put(R.id.avatar_logo, 13);
        viewIdMap.put(R.id.recycler_view, 14);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The bits are 0x1 for familyInfo, 0x2 for memberFlag, 0x4 for clickListener and 0x8 for
     * invalidate-all.
     */
    private long dirtyFlags = -1;

    public FamilyInfoContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 15, includedLayouts, viewIdMap));
    }

    private FamilyInfoContentBinding(DataBindingComponent bindingComponent, View roots, Object[] bindings) {
        super(bindingComponent, roots, 0
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        );
        // Clears the layout binding tags from each bound view and, a few lines below, from the
        // root.
        this.logoImage.setTag(null);
        this.bgImage.setTag(null);
        this.backButton.setTag(null);
        this.memberText.setTag(null);
        this.noticeText.setTag(null);
        this.manageLayout.setTag(null);
        this.inviteLayout.setTag(null);
        this.chatLayout.setTag(null);
        this.shareLayout.setTag(null);
        this.idText.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(roots);
        // Sets 0x8, so the first executeBindings passes every mask and applies all three groups of
        // view updates.
        invalidateAll();
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 0x1 lets executeBindings refresh only the familyInfo views. The 4 passed to
     * notifyPropertyChanged is the same id that setVariable routes to this setter.
     */
    public void setFamilyInfo(@Nullable FamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setMemberFlag(@Nullable Boolean memberFlag) {
        this.memberFlag = memberFlag;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A setter that runs during this pass sets
        // a bit in the fresh flags and triggers another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FamilyInfo familyInfo = this.familyInfo;
        Boolean memberFlag = this.memberFlag;
        View.OnClickListener clickListener = this.clickListener;
        java.lang.String familyInfoFamilyNotice = null;
        java.lang.String familyInfoFamilyLogo = null;
        java.lang.String familyInfoFamilyBg = null;
        int familyInfoFamilyId = 0;
        int familyInfoMember = 0;
        java.lang.String memberPrefix = null;
        java.lang.String memberTextValue = null;
        String idTextValue = null;
        java.lang.String familyInfoFamilyName = null;
        int manageLayoutVisibility = 0;

        // Mask 0x9 is familyInfo or invalidate-all. With a null familyInfo the strings stay null
        // and the numbers stay 0, so idText shows "ID:0" and memberText shows the prefix followed
        // by 0. A familyId of 1024 gives "ID:1024".
        if ((dirtyFlags & 0x9L) != 0) {

            if (familyInfo != null) {
                // read familyInfo.familyNotice
                familyInfoFamilyNotice = familyInfo.getFamilyNotice();
                // read familyInfo.familyName
                familyInfoFamilyName = familyInfo.getFamilyName();
                // read familyInfo.familyLogo
                familyInfoFamilyLogo = familyInfo.getFamilyLogo();
                // read familyInfo.familyId
                familyInfoFamilyId = familyInfo.getFamilyId();
                // read familyInfo.familyBg
                familyInfoFamilyBg = familyInfo.getFamilyBg();
                // read familyInfo.member
                familyInfoMember = familyInfo.getMember();
            }

            // read ("ID:") + (familyInfo.familyId)
            idTextValue = ("ID:") + (familyInfoFamilyId);
            // read ("家族成员/")
            memberPrefix = ("家族成员/");
            // read (("家族成员/")) + (familyInfo.member)
            memberTextValue = (memberPrefix) + (familyInfoMember);
        }
        // Mask 0xa is memberFlag or invalidate-all. safeUnbox turns null into false, so a null or
        // false flag hides manageLayout with INVISIBLE, which keeps its space in the layout. Only
        // true shows it.
        if ((dirtyFlags & 0xaL) != 0) {
            // read memberFlag == true
            boolean memberFlagMemberFlag = ViewDataBinding.safeUnbox(memberFlag);
            dirtyFlags |= memberFlagMemberFlag ? 0x20L : 0x10L;
            // read memberFlag == true ? View.VISIBLE : View.INVISIBLE
            manageLayoutVisibility = (memberFlagMemberFlag) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
        }


        // Text goes through TextViewBindingAdapter, which leaves a view untouched when the new
        // text equals its current text. The logo and background strings are handed to ViewAdapter.
        if ((dirtyFlags & 0x9L) != 0) {
            ViewAdapter.setRoundImage(this.logoImage, familyInfoFamilyLogo);
            ViewAdapter.setBgImage(this.bgImage, familyInfoFamilyBg);
            TextViewBindingAdapter.setText(this.memberText, memberTextValue);
            TextViewBindingAdapter.setText(this.noticeText, familyInfoFamilyNotice);
            TextViewBindingAdapter.setText(this.idText, idTextValue);
            TextViewBindingAdapter.setText(this.nameText, familyInfoFamilyName);
        }
        // Mask 0xc is clickListener or invalidate-all. The same listener is set on all five views,
        // so a handler tells them apart by the View it receives.
        if ((dirtyFlags & 0xcL) != 0) {
            this.backButton.setOnClickListener(clickListener);
            this.manageLayout.setOnClickListener(clickListener);
            this.inviteLayout.setOnClickListener(clickListener);
            this.chatLayout.setOnClickListener(clickListener);
            this.shareLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.manageLayout.setVisibility(manageLayoutVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit, including the invalidate bit, is waiting for
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so this reports no
        // change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Maps variable ids 4, 8 and 3 to their setters, and any other id returns false. A value
        // of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (4 == variableId) {
            setFamilyInfo((com.pelridor.xchat_core.find.family.FamilyInfo) variable);

        } else if (8 == variableId) {
            setMemberFlag((java.lang.Boolean) variable);

        } else if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
