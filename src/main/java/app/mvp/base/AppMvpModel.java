/*
 * Extends BaseMvpModel without adding members, giving the app its own model base type.
 */
package app.mvp.base;

import com.pelridor.xchat_core.manager.BaseMvpModel;

public class AppMvpModel extends BaseMvpModel {
}
