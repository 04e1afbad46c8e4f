/*
 * Base binding for a form with send-code and submit views, a code row, three text inputs and a
 * toolbar, plus one bindable click listener. A subclass finds the views, passes them to the
 * constructor and implements setClickListener to decide where the listener goes.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.juxiao.library_ui.widget.AppToolBar;
import com.juxiao.library_ui.widget.DrawableTextView;

public abstract class BindPhoneBinding extends ViewDataBinding {

    /**
     * The subclass reads this when it rebinds. Setting it only through setClickListener lets the
     * subclass mark it dirty first.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    @NonNull
    public final DrawableTextView sendCodeView;

    @NonNull
    public final DrawableTextView submitView;

    @NonNull
    public final LinearLayout codeLayout;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final AppToolBar toolbar;

    /**
     * Only stores the views it is given; finding them is the subclass's job.
     */
    protected BindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
        DrawableTextView sendCodeView, DrawableTextView submitView, LinearLayout codeLayout,
        EditText codeInput, EditText passwordInput, EditText phoneInput, AppToolBar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sendCodeView = sendCodeView;
        this.submitView = submitView;
        this.codeLayout = codeLayout;
        this.codeInput = codeInput;
        this.passwordInput = passwordInput;
        this.phoneInput = phoneInput;
        this.toolbar = toolbar;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
