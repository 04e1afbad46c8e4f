package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.find.family.FamilyInfo;

public abstract class FamilyInfoContentBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView bgImage;
    @NonNull
    public final FrameLayout manageLayout;
    @NonNull
    public final ImageView avatarLogo;
    @NonNull
    public final TextView memberText;
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final TextView shareLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final LinearLayout inviteLayout;
    @NonNull
    public final LinearLayout chatLayout;
    @NonNull
    public final TextView idText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected FamilyInfo familyInfo;
    @Bindable
    protected Boolean memberFlag;
    @Bindable
    protected View.OnClickListener clickListener;

    protected FamilyInfoContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView logoImage, ImageView bgImage, FrameLayout manageLayout, ImageView avatarLogo,
            TextView memberText, TextView noticeText, TextView shareLayout, ImageView backButton,
            LinearLayout inviteLayout, LinearLayout chatLayout, TextView idText, TextView nameText,
            LinearLayout infoLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.bgImage = bgImage;
        this.manageLayout = manageLayout;
        this.avatarLogo = avatarLogo;
        this.memberText = memberText;
        this.noticeText = noticeText;
        this.shareLayout = shareLayout;
        this.backButton = backButton;
        this.inviteLayout = inviteLayout;
        this.chatLayout = chatLayout;
        this.idText = idText;
        this.nameText = nameText;
        this.infoLayout = infoLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setFamilyInfo(@Nullable FamilyInfo familyInfo);

    public abstract void setMemberFlag(@Nullable Boolean memberFlag);

    @Nullable
    public FamilyInfo getFamilyInfo() {
        return familyInfo;
    }
}
