/*
 * Binds a user level item layout to three values: a Boolean flag, a UserLevelInfo and a click
 * listener. Each setter stores its value in the inherited field, sets its own bit in dirtyFlags
 * under the object lock and requests a rebind. executeBindings later takes and clears those bits
 * and updates only the views whose inputs changed. The flag chooses between the charm and gold
 * strings and background, the level info supplies the avatar string, and the listener goes on the
 * title text. invalidateAll sets a separate bit that every check in executeBindings includes,
 * which forces a full pass.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelridor.xchat_core.bean.UserLevelInfo;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.bindadapter.ViewAdapter;

public class LevelGradeBindingImpl extends UserLevelItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.level_view, 6);
        viewsWithIds.put(R.id.seekBar, 7);
        viewsWithIds.put(R.id.startGrade, 8);
        viewsWithIds.put(R.id.endGrade, 9);
        viewsWithIds.put(R.id.notify_msg, 10);
    }

    // bit 0: expanded, bit 1: userLevel, bit 2: clickHandler, bit 3: rebind everything
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout gradeLayout;
    @NonNull
    private final TextView infoText;
    @NonNull
    private final TextView tipsText;
    @NonNull
    private final LinearLayout iconLayout;

    public LevelGradeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an 11-slot array, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }

    private LevelGradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
                , (com.juxiao.library_ui.widget.DrawableTextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (com.lorlarel.xbd.ui.widget.LevelView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.SeekBar) bindings[7]
                , (com.juxiao.library_ui.widget.DrawableTextView) bindings[8]
        );
        // Once each view is held, clearing its tag removes the binding marker the layout left on
        // it.
        this.avatar.setTag(null);
        this.titleText.setTag(null);
        this.iconLayout = (android.widget.LinearLayout) bindings[0];
        this.iconLayout.setTag(null);
        this.gradeLayout = (android.widget.LinearLayout) bindings[1];
        this.gradeLayout.setTag(null);
        this.infoText = (android.widget.TextView) bindings[4];
        this.infoText.setTag(null);
        this.tipsText = (android.widget.TextView) bindings[5];
        this.tipsText.setTag(null);
        setRootTag(root);
        // Schedules the first bind with every group dirty, so the resource text, background and
        // avatar are applied before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 replaces the starting -1. The masks 0x9, 0xa and 0xc all include 0x8, so this
            // one bit makes executeBindings refresh all three groups.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These are data-binding variable ids. Any other id returns false and changes nothing, and
        // a value of the wrong type throws ClassCastException at the cast.
        if (5 == variableId) {
            setExpanded((java.lang.Boolean) variable);
        } else if (11 == variableId) {
            setUserLevel((com.pelridor.xchat_core.bean.UserLevelInfo) variable);
        } else if (3 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExpanded(@Nullable java.lang.Boolean Expanded) {
        this.mExpanded = Expanded;
        // executeBindings reads and clears the flags under the same lock, so setting the bit here
        // under that lock keeps it from being lost. notifyPropertyChanged then reports the
        // property to observers before the rebind is scheduled.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setUserLevel(@Nullable com.pelridor.xchat_core.bean.UserLevelInfo UserLevel) {
        this.mUserLevel = UserLevel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            dirtyFlags |= 0x4L;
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
        // The flags are copied and zeroed in one locked step. A setter that runs during this pass
        // therefore sets its bit for the next pass, and the bit is not cleared unseen.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean expanded = mExpanded;
        UserLevelInfo userLevel = mUserLevel;
        View.OnClickListener clickHandler = mClickHandler;
        java.lang.String userLevelAvatar = null;
        java.lang.String infoString;
        java.lang.String tipsString;
        Drawable gradeBackground;
        // 0x9 is the flag bit or the full-rebind bit. safeUnbox turns a null flag into false, so a
        // null flag shows the gold text and background.
        if ((dirtyFlags & 0x9L) != 0) {
            boolean expandedValue = ViewDataBinding.safeUnbox(expanded);
            if ((dirtyFlags & 0x9L) != 0) {
                // marks which resource branch was taken
                if (expandedValue) {
                    dirtyFlags |= 0x20L | 0x80L | 0x200L;
                } else {
                    dirtyFlags |= 0x10L | 0x40L | 0x100L;
                }
            }
            // Example: a true flag gives charm_info, charm_tips and ic_user_charm_grade_bg; false
            // or null gives gold_info, gold_tips and ic_user_gold_grade_bg.
            infoString = infoText.getResources().getString(expandedValue ? R.string.charm_info : R.string.gold_info);
            tipsString = tipsText.getResources().getString(expandedValue ? R.string.charm_tips : R.string.gold_tips);
            gradeBackground = AppCompatResources.getDrawable(gradeLayout.getContext(),
                    expandedValue ? R.drawable.ic_user_charm_grade_bg : R.drawable.ic_user_gold_grade_bg);
        } else {
            // These nulls never reach the views, because the block that writes these values uses
            // the same 0x9 test.
            gradeBackground = null;
            infoString = null;
            tipsString = null;
        }
        // 0xa is the level-info bit or the full-rebind bit. With a null UserLevelInfo the avatar
        // string stays null, and that null is still passed to setRoundImage below.
        if ((dirtyFlags & 0xaL) != 0 && userLevel != null) {
            userLevelAvatar = userLevel.getAvatar();
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewAdapter.setRoundImage(this.avatar, userLevelAvatar);
        }
        // 0xc is the click-handler bit or the full-rebind bit; a null handler is passed to
        // setOnClickListener unchanged.
        if ((dirtyFlags & 0xcL) != 0) {
            this.titleText.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapter.setBackground(this.gradeLayout, gradeBackground);
            TextViewBindingAdapter.setText(this.infoText, infoString);
            TextViewBindingAdapter.setText(this.tipsText, tipsString);
        }
    }
}
