package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lorlarel.xbd.ui.widget.LevelView;

public abstract class GiftItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView sendButton;
    @NonNull
    public final RelativeLayout itemLayout;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final ImageView genderImage;
    @NonNull
    public final ImageView sexImage;
    @NonNull
    public final ImageView extraView;
    @NonNull
    public final LevelView levelView;
    @NonNull
    public final View topLine;
    @NonNull
    public final TextView idText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView ageText;

    protected GiftItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView sendButton, RelativeLayout itemLayout, ImageView avatarView, ImageView genderImage,
            ImageView sexImage, ImageView extraView, LevelView levelView, View topLine, TextView idText,
            TextView nameText, TextView ageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sendButton = sendButton;
        this.itemLayout = itemLayout;
        this.avatarView = avatarView;
        this.genderImage = genderImage;
        this.sexImage = sexImage;
        this.extraView = extraView;
        this.levelView = levelView;
        this.topLine = topLine;
        this.idText = idText;
        this.nameText = nameText;
        this.ageText = ageText;
    }
}
