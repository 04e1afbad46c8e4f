/*
 * Callback that receives the loaded product cache entries, keyed by string.
 */
package com.lorlarel.xbd.ui.widget.google

interface ProductDetailCacheMapCallback {
    fun onProductDetailsLoaded(productDetailCacheMap: Map<String, ProductDetailCache>)
}
