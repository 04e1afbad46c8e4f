/*
 * Gives typed access to a dialog layout with a title area, an input field, a failure message text,
 * and cancel and confirm buttons. inflate builds the layout and passes its root to bind. bind
 * looks up each required child by id in a fixed order, and either returns a binding holding all of
 * them or throws at the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class PicLoginDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView picLoginFailMsg;

  @NonNull
  public final EditText picLoginInput;

  @NonNull
  public final FrameLayout picLoginTitle;

  private PicLoginDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView picLoginFailMsg,
      @NonNull EditText picLoginInput, @NonNull FrameLayout picLoginTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.picLoginFailMsg = picLoginFailMsg;
    this.picLoginInput = picLoginInput;
    this.picLoginTitle = picLoginTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the layout params come from the parent but
    // the view is added only when asked. With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_pic_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicLoginDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code, with id still
    // holding the view that was not found.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.pic_login_fail_msg;
      TextView picLoginFailMsg = ViewBindings.findChildViewById(rootView, id);
      if (picLoginFailMsg == null) {
        break missingId;
      }

      id = R.id.pic_login_input;
      EditText picLoginInput = ViewBindings.findChildViewById(rootView, id);
      if (picLoginInput == null) {
        break missingId;
      }

      id = R.id.pic_login_title;
      FrameLayout picLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (picLoginTitle == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new PicLoginDialogBinding((FrameLayout) rootView, btnCancel, btnConfirm, picLoginFailMsg,
          picLoginInput, picLoginTitle);
    }
    // Turns the numeric id into its resource name so the exception names the view. Example: a
    // layout that has btn_cancel but lacks btn_confirm fails on the second lookup, with id set to
    // btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
