/*
 * Gives typed access to nine required children of a card layout: three images, two
 * RoundedImageView avatars with nickname texts, an SvgaImageViews view and a StrokeTextView2 time
 * text. Only bind is provided, so the caller inflates the layout elsewhere and passes its root in.
 * bind resolves the ids in a fixed order and throws on the first one absent. Only then does the
 * private constructor store the views in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.svga.SvgaImageViews;
import com.lorlarel.xbd.ui.common.widget.StrokeTextView2;

public final class LikeCardBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView bgTimeImage;
    @NonNull
    public final ImageView bgImage;
    @NonNull
    public final ImageView jieziImage;
    @NonNull
    public final RoundedImageView meAvatar;
    @NonNull
    public final RoundedImageView sheAvatar;
    @NonNull
    public final SvgaImageViews svgaView;
    @NonNull
    public final TextView meNickText;
    @NonNull
    public final TextView sheNickText;
    @NonNull
    public final StrokeTextView2 timeText;
    
    private LikeCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView bgTimeImage, @NonNull ImageView bgImage, @NonNull ImageView jieziImage, @NonNull RoundedImageView meAvatar, @NonNull RoundedImageView sheAvatar, @NonNull SvgaImageViews svgaView, @NonNull TextView meNickText, @NonNull TextView sheNickText, @NonNull StrokeTextView2 timeText) {
        this.rootLayout = rootLayout;
        this.bgTimeImage = bgTimeImage;
        this.bgImage = bgImage;
        this.jieziImage = jieziImage;
        this.meAvatar = meAvatar;
        this.sheAvatar = sheAvatar;
        this.svgaView = svgaView;
        this.meNickText = meNickText;
        this.sheNickText = sheNickText;
        this.timeText = timeText;
    }
    
    
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
    
    
    
    @NonNull
    public static LikeCardBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing view.
        int id;
        // Every failed lookup leaves this block with id set to the view just searched for. The
        // return inside is reached only when all nine views were found.
        missingId: {
            id = R.id.bg_time;
            ImageView bgTimeImage = ViewBindings.findChildViewById(rootView, id);
            if (bgTimeImage == null) {
                break missingId;
            }
            
            id = R.id.iv_bg;
            ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
            if (bgImage == null) {
                break missingId;
            }
            
            id = R.id.iv_jiezi;
            ImageView jieziImage = ViewBindings.findChildViewById(rootView, id);
            if (jieziImage == null) {
                break missingId;
            }
            
            id = R.id.me_avatar;
            RoundedImageView meAvatar = ViewBindings.findChildViewById(rootView, id);
            if (meAvatar == null) {
                break missingId;
            }
            
            id = R.id.she_avatar;
            RoundedImageView sheAvatar = ViewBindings.findChildViewById(rootView, id);
            if (sheAvatar == null) {
                break missingId;
            }
            
            id = R.id.svga_view;
            SvgaImageViews svgaView = ViewBindings.findChildViewById(rootView, id);
            if (svgaView == null) {
                break missingId;
            }
            
            id = R.id.tv_me_nick;
            TextView meNickText = ViewBindings.findChildViewById(rootView, id);
            if (meNickText == null) {
                break missingId;
            }
            
            id = R.id.tv_she_nick;
            TextView sheNickText = ViewBindings.findChildViewById(rootView, id);
            if (sheNickText == null) {
                break missingId;
            }
            
            // tv_time is also looked up by other bindings. Lookups are scoped to this rootView, so
            // the same id in other layouts does not interfere.
            id = R.id.tv_time;
            // findChildViewById is generic, so the type comes from this assignment. A view of
            // another class at tv_time throws ClassCastException here rather than taking the
            // missing-view path.
            StrokeTextView2 timeText =ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            
            // The cast requires the card's root to be a ConstraintLayout.
            return new LikeCardBinding((ConstraintLayout) rootView, bgTimeImage, bgImage,
                    jieziImage, meAvatar, sheAvatar, svgaView, meNickText, sheNickText,
                    timeText);
        }
        // Reached only through a break. The message carries the resource name of the first absent
        // id, for example the name of bg_time when nothing matched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
