/*
 * Builds presenters by reflection from the presenter class named in an annotation on a view class.
 * fromAnnotation reads that class once, and createPresenter makes a new instance on each call.
 */
package app.mvp;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.MvpView;

public class ReflectivePresenterFactory<V extends MvpView ,P extends MvpPresenter<V>>  implements PresenterFactory<V,P> {
    private final Class<P> presenterClass;

    private ReflectivePresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    /**
     * RequiresPresenter wins when both annotations are present, and mvp.CreatePresenter is the
     * fallback. With neither annotation, null is returned, which leaves a delegate that never
     * creates a presenter.
     */
    public static <V extends MvpView, P extends MvpPresenter<V>> ReflectivePresenterFactory<V, P> fromAnnotation(Class<?> clazz) {
        RequiresPresenter annotation = clazz.getAnnotation(RequiresPresenter.class);
        Class presenterClass = annotation != null ? (Class)annotation.value() : null;
        mvp.CreatePresenter createPresenter = clazz.getAnnotation(mvp.CreatePresenter.class);
        if (presenterClass == null && createPresenter != null) {
            presenterClass = createPresenter.value();
        }
        return presenterClass != null ? new ReflectivePresenterFactory<V, P>(presenterClass) : null;
    }
    @Override
    public P createPresenter() {
        try {
            // Needs an accessible no-argument constructor. Any reflective failure is rethrown as
            // an unchecked RuntimeException that carries the cause.
            return presenterClass.newInstance();
        } catch (Exception e) {
            //fatal
            e.printStackTrace();
            throw  new RuntimeException("Presenter 创建失败，检查是否声明了@CreatePresenter(xxx.class)注解！！！----",e);
        }
    }
}
