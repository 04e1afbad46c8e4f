/*
 * Holds one product's id, its billing ProductDetails or SkuDetails, and an optional formatted
 * price string.
 */
package com.lorlarel.xbd.ui.widget.google

import androidx.annotation.Keep
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

@Keep
class ProductDetailCache {
    var productId: String = ""
    var productDetails: ProductDetails? = null
    var skuDetails: SkuDetails? = null
    var formatPriceGP: String? = null
}
