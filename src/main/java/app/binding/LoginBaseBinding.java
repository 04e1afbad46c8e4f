/*
 * Declares the views of a login form: two buttons, phone, code and password fields, the code row
 * and a toolbar. It also declares a click handler variable, which subclasses must store and apply
 * in setClickHandler.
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

/**
 * Base class for derived Binding classes.
 */
public abstract class LoginBaseBinding extends ViewDataBinding {
      @NonNull
      public final DrawableTextView loginButton;
      @NonNull
      public final DrawableTextView secondaryButton;
      @NonNull
      public final LinearLayout codeLayout;
      @NonNull
      public final EditText etCode;
      @NonNull
      public final EditText etPassword;
      @NonNull
      public final EditText etPhone;
      @NonNull
      public final AppToolBar toolbar;
      @Bindable
      protected View.OnClickListener mClickHandler;

  protected LoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , DrawableTextView loginButton, DrawableTextView secondaryButton, LinearLayout codeLayout
      , EditText etCode, EditText etPassword, EditText etPhone, AppToolBar toolbar
      ) {
    super(_bindingComponent, _root, _localFieldCount);
      this.loginButton = loginButton;
      this.secondaryButton = secondaryButton;
      this.codeLayout = codeLayout;
      this.etCode = etCode;
      this.etPassword = etPassword;
      this.etPhone = etPhone;
      this.toolbar = toolbar;
  }

  /**
   * In PhoneLoginBinding, this stores the listener, sets a dirty bit and requests a rebind.
   * Passing null removes the listeners at the next pass.
   */
  public abstract void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler);

}
