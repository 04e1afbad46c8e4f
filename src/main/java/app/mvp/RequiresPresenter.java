/*
 * Marks a view class with the presenter class that ReflectivePresenterFactory instantiates.
 * Runtime retention lets getAnnotation see it, and subclasses inherit it.
 */
package app.mvp;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.pelridor.erban.libcommon.base.MvpPresenter;

/**
 * 利用反射
 *    加了@RequiresPresenter(xxPresenter.class)
 *    去反射创建
 */
@Inherited // 代表可继承
@Retention(RetentionPolicy.RUNTIME) // 运行时生效
public @interface RequiresPresenter {
    Class<? extends MvpPresenter> value(); //该注解创建时，本来需要传入value 类型的，这里明确告知传入MvpPresenter类型的（其他类型就会报错）。
}
