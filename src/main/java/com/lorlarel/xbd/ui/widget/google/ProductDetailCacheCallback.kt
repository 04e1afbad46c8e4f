/*
 * Callback that receives one loaded product cache entry, which may be null.
 */
package com.lorlarel.xbd.ui.widget.google

interface ProductDetailCacheCallback {
    fun onProductDetailLoaded(productDetailCache: ProductDetailCache?)
}
