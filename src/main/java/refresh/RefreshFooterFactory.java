/*
 * Builds a footer for a given context and refresh kernel.
 */
package refresh;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 全局刷新尾巴构建器
 */
public interface RefreshFooterFactory {
    /**
     * Annotated never to return null.
     */
    @NonNull
    RefreshFooter create(Context context, RefreshKernel kernel);
}
