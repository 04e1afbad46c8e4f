/*
 * Declares an abstract data-binding holder for a layout with a header image, a text input, a
 * notice text, a toolbar and a submit text. It keeps final references to those five views and two
 * bindable variables, a FamilyInfo and a loading flag, for a concrete subclass to fill and bind.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.find.family.FamilyInfo;

public abstract class ModifyFamilyInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final AppToolBar toolBar;

  @NonNull
  public final TextView tvSubmit;

  @Bindable
  protected FamilyInfo familyInfo;

  /**
   * Boxed Boolean, so it stays null until the variable is first set.
   */
  @Bindable
  protected Boolean loading;

  /**
   * The subclass supplies the views; _localFieldCount goes to ViewDataBinding to size its tracking
   * of observed fields.
   */
  protected ModifyFamilyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHead, EditText etInput, TextView tvNotice, AppToolBar toolBar,
      TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.etInput = etInput;
    this.tvNotice = tvNotice;
    this.toolBar = toolBar;
    this.tvSubmit = tvSubmit;
  }
}
