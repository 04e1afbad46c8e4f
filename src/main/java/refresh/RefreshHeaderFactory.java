/*
 * Builds a header for a given context and refresh kernel.
 */
package refresh;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 全局刷新头部构建器
 */
public interface RefreshHeaderFactory {

    /**
     * Annotated never to return null.
     */
    @NonNull
    RefreshHeader create(Context context, RefreshKernel kernel);
}
