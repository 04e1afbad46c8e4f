package com.lorlarel.xbd.ui.widget.google

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import tracking.AdjustTracker
import params.RequestParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetailsParams
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.pelridor.xchat_core.Constants
import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_core.im.notification.INotificationCoreClient
import com.pelridor.xchat_core.net.rxnet.OkHttpManager
import com.pelridor.xchat_core.pay.bean.ChargeBean
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.util.config.BasicConfig
import com.pelridor.xchat_framework.util.util.ToastUtil
import com.lorlarel.momi.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Google Play billing wrapper: product queries, purchase flow, server-side
 * verification and consumption of purchases.
 *
 * Product queries and purchases use the product details API when the client
 * supports it and fall back to SkuDetails otherwise.
 */
object GooglePayManager {
    /**
     * Created at most once by initBillingClient and set to null by disposeBillingClient; every
     * method that needs it returns early when it is null.
     */
    private var billingClient: BillingClient? = null
    /**
     * Counts delayed reconnect attempts after disconnects; capped at 5 in retryConnectionLater and
     * reset on setup finish and on dispose.
     */
    private var retryCount = 0
    /**
     * Gates getProductDetail and queryAllProducts; set to true on any setup result, not only on
     * success.
     */
    private var connected = false

    // Product details cached by product id.
    private val productDetailCache = LinkedHashMap<String, ProductDetailCache>()

    // Purchases by Google Play order id, removed once consumed.
    private val purchaseCache = LinkedHashMap<String, Purchase>()

    // Whether the client supports product details queries; evaluated once.
    private val versionCheck: Boolean by lazy {
        // Response code 0 means the feature is supported; a null client makes this false.
        val client = billingClient
        client?.isFeatureSupported("fff")?.responseCode == 0
    }

    /**
     * The client reports connection results here; startConnection registers it.
     */
    private val billingListener: BillingClientStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(br: BillingResult) {
            // Connection state and the retry budget are reset before the response code is checked,
            // so only the follow-up work depends on success.
            connected = true
            retryCount = 0
            LogUtils.i("链接成功")
            if (br.responseCode == 0) {
                // Owned purchases left over from earlier sessions are reconciled first; the charge
                // list fetch then ends in queryAllProducts, which needs connected to be true
                // already.
                queryUnconsumedPurchases()
                launchChargeFetch()
            }
        }

        override fun onBillingServiceDisconnected() {
            LogUtils.i("链接失败")
            connected = false
            // Only this disconnect path schedules a retry; a failed setup result does not.
            retryConnectionLater()
        }
    }

    /**
     * Registered on the client in initBillingClient, so every purchase result reaches
     * onPurchasesUpdated.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * Used after disposeBillingClient, which removed this object from CoreManager, so it is
     * registered again here.
     */
    private fun restartConnection(manager: GooglePayManager) {
        manager.initBillingClient()
        manager.startConnection()
        CoreManager.addClient(manager)
    }

    /**
     * Starts the purchase flow for a product via the product details API.
     */
    private fun launchPurchase(activity: FragmentActivity, productId: String, orderId: String) {
        val client = billingClient ?: return
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType("inapp")
                .build()
        )
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        // The details of this query go only to PurchaseFlowListener, which launches the flow;
        // productDetailCache is not updated.
        client.queryProductDetailsAsync(
            queryProductDetailsParams,
            PurchaseFlowListener(client, activity, orderId)
        )
    }

    /**
     * Starts the purchase flow for a product via SkuDetails.
     */
    private fun launchPurchaseWithSku(activity: FragmentActivity, productId: String, orderId: String) {
        val client = billingClient ?: return
        val queryStr = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(productId))
            .setType("inapp")
            .build()
        client.querySkuDetailsAsync(queryStr) { billingResult, skuDetails ->
            if (billingResult.responseCode == 0 && !skuDetails.isNullOrEmpty()) {
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails[0])
                    .setObfuscatedAccountId(orderId)
                    .build()
                client.launchBillingFlow(activity, billingFlowParams)
            } else {
                showBillingErrorMessage(billingResult.responseCode)
            }
        }
    }

    private fun isVersionSupported(): Boolean = versionCheck

    private fun initBillingClient() {
        // Keeps a single client, so retryConnection and restartConnection can call this without
        // leaking a second one.
        if (billingClient != null) return
        billingClient = BillingClient.newBuilder(BasicConfig.appContext)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()
    }

    private fun startConnection() {
        val client = billingClient ?: return
        // A client that is already ready is not connected a second time.
        if (!client.isReady) {
            client.startConnection(billingListener)
        }
    }

    /**
     * Queries product details for the given ids, stores them in the cache and
     * hands the results of this query to [callback].
     */
    private fun queryProductDetails(list: List<String>, callback: ProductDetailCacheMapCallback? = null) {
        val client = billingClient ?: return
        val productList = ArrayList<QueryProductDetailsParams.Product>(list.size)
        list.forEach { id ->
            productList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType("inapp")
                    .build()
            )
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        client.queryProductDetailsAsync(
            queryProductDetailsParams
        ) { billingResult, productDetailsList ->
            if (billingResult.responseCode == 0 && productDetailsList.isNotEmpty()) {
                // A map is built only when a caller wants results; queryAllProducts passes none
                // and only fills the cache.
                val map = if (callback != null) LinkedHashMap<String, ProductDetailCache>() else null
                for (itemDetails in productDetailsList) {
                    val detail = ProductDetailCache().apply {
                        productId = itemDetails.productId
                        // Null when the product has no one-time purchase offer.
                        formatPriceGP = itemDetails.oneTimePurchaseOfferDetails?.formattedPrice
                        productDetails = itemDetails
                        skuDetails = null
                    }
                    // A later query for the same id overwrites the earlier entry.
                    productDetailCache[itemDetails.productId] = detail
                    map?.put(itemDetails.productId, detail)
                }
                // On an error code or an empty list neither the cache nor the callback is touched,
                // so getProductDetail's callback never runs.
                if (map != null) {
                    callback?.onProductDetailsLoaded(map)
                }
            }
        }
    }

    /**
     * SkuDetails counterpart of [queryProductDetails].
     */
    private fun querySkuDetails(list: List<String>, callback: ProductDetailCacheMapCallback? = null) {
        val client = billingClient ?: return
        val queryStr = SkuDetailsParams.newBuilder()
            .setSkusList(list)
            .setType("inapp")
            .build()
        client.querySkuDetailsAsync(queryStr) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == 0 && !skuDetailsList.isNullOrEmpty()) {
                // Same rules as queryProductDetails, but the price string comes from SkuDetails
                // and productDetails stays null.
                val map = if (callback != null) LinkedHashMap<String, ProductDetailCache>() else null
                for (skuDetails in skuDetailsList) {
                    val detail = ProductDetailCache().apply {
                        productId = skuDetails.sku
                        formatPriceGP = skuDetails.price
                        productDetails = null
                        this.skuDetails = skuDetails
                    }
                    productDetailCache[skuDetails.sku] = detail
                    map?.put(skuDetails.sku, detail)
                }
                if (map != null) {
                    callback?.onProductDetailsLoaded(map)
                }
            }
        }
    }

    /**
     * Sends new purchases to the server for verification; on "item already owned"
     * the pending purchases are looked up again.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Response code 0 with purchases: each purchase is recorded and sent for server
        // verification; consumption waits for onVerifySuccess.
        if (billingResult.responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                // Only the first product of each purchase is verified.
                val productId = purchase.products[0] ?: continue
                // Holds the server order id set in the billing flow; it becomes empty when absent.
                val chargeRecordId = purchase.accountIdentifiers?.obfuscatedAccountId.orEmpty()
                val googlePayOrderId = purchase.orderId.orEmpty()
                // Purchases without a Play order id are still verified but are never added to
                // purchaseCache.
                if (googlePayOrderId.isNotEmpty()) {
                    purchaseCache[googlePayOrderId] = purchase
                }
                LogUtils.i("谷歌支付", "支付成功")
                verifyPayment(chargeRecordId, googlePayOrderId, productId, purchase.purchaseToken)
            }
        } else if (billingResult.responseCode == 1) {
            showToast("取消支付")
        } else if (billingResult.responseCode == 7) {
            queryUnconsumedPurchases()
        }
    }

    /**
     * Looks up owned in-app purchases and either consumes or verifies each one.
     */
    private fun queryUnconsumedPurchases() {
        val client = billingClient ?: return
        // Owned purchases are checked only on a ready client; setup success calls this right after
        // connecting.
        if (!client.isReady) return
        val inAppQueryParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        client.queryPurchasesAsync(
            inAppQueryParams
        ) { _, purchasesList ->
            for (purchase in purchasesList) {
                if (purchase != null) {
                    val chargeRecordId = purchase.accountIdentifiers?.obfuscatedAccountId.orEmpty()
                    val googlePayOrderId = purchase.orderId.orEmpty()
                    if (googlePayOrderId.isNotEmpty()) {
                        purchaseCache[googlePayOrderId] = purchase
                    }
                    // Acknowledged purchases are consumed without another server call;
                    // unacknowledged ones go through verification, which consumes them on success.
                    if (purchase.isAcknowledged) {
                        consumePurchase(googlePayOrderId, purchase.purchaseToken)
                    } else {
                        val productId = purchase.products[0]
                        verifyPayment(chargeRecordId, googlePayOrderId, productId, purchase.purchaseToken)
                    }
                }
            }
        }
    }

    private fun retryConnectionLater() {
        // Example: after five disconnects without a successful setup, the sixth schedules nothing;
        // each retry waits 3000 ms on the UI thread.
        if (retryCount < 5) {
            retryCount++
            ThreadUtils.runOnUiThreadDelayed({ retryConnection() }, 3000L)
        }
    }

    private fun retryConnection() {
        // Rebuilds the client if disposeBillingClient cleared it in the meantime.
        if (billingClient == null) {
            initBillingClient()
        }
        startConnection()
    }

    private fun verifyPayment(orderId: String?, googlePayOrderId: String?, productId: String, purchaseToken: String) {
        // Launched on a new main scope; the request result arrives through VerifyPaymentCallback.
        MainScope().launch {
            postVerifyRequest(orderId ?: "", googlePayOrderId ?: "", productId, purchaseToken)
        }
    }

    private fun launchChargeFetch() {
        MainScope().launch {
            fetchChargeList()
        }
    }

    /**
     * Consumes a purchase and drops it from the purchase cache on success.
     */
    private fun consumePurchase(orderId: String, purchaseToken: String) {
        LogUtils.i("谷歌支付", "消耗订单")
        val client = billingClient ?: return
        // Consuming needs a ready client; otherwise the purchase stays owned and is seen again by
        // a later owned-purchase lookup.
        if (!client.isReady) return

        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        // The cache entry is removed only on success with a known order id; a failed consume
        // leaves the purchase owned.
        client.consumeAsync(params) { billingResult, _ ->
            if (billingResult.responseCode == 0 && orderId.isNotEmpty()) {
                purchaseCache.remove(orderId)
            }
        }
    }

    /**
     * Shows a toast describing a billing response code.
     */
    private fun showBillingErrorMessage(i: Int) {
        // Turns a billing response code into a toast; any unlisted code gives an empty message.
        val message = when (i) {
            -3 -> "服务超时"
            -2 -> "不支持功能"
            -1 -> "服务单元已断开"
            0 -> "成功"
            1 -> "用户按上一步或取消对话框"
            2 -> "网络连接断开"
            3 -> "所请求的类型不支持 Google Play 结算服务 AIDL 版本"
            4 -> "请求的商品已不再出售"
            5 -> "提供给 API 的参数无效。此错误也可能说明应用未针对结算服务正确签名或设置，或者在其清单中缺少必要的权限。"
            6 -> "操作期间出现严重错误"
            7 -> "未能购买，因为已经拥有此商品"
            8 -> "未能消费，因为尚未拥有此商品"
            else -> ""
        }
        showToast(message)
    }

    /**
     * Reduces a query's map to the single requested product; the callback gets null if the result
     * lacks that id.
     */
    class ProductDetailCallback(
        private val productId: String,
        private val callback: ProductDetailCacheCallback?
    ) : ProductDetailCacheMapCallback {
        override fun onProductDetailsLoaded(detailList: Map<String, ProductDetailCache>) {
            val detailCache = detailList[productId]
            LogUtils.i("谷歌支付", "查询单个商品信息--查询返回 cache = $detailCache")
            callback?.onProductDetailLoaded(detailCache)
        }
    }

    /**
     * Keeps the client, activity and server order id until the asynchronous details arrive, then
     * starts the flow.
     */
    class PurchaseFlowListener(
        private val client: BillingClient,
        private val activity: FragmentActivity,
        private val orderId: String
    ) : ProductDetailsResponseListener {
        override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
            if (billingResult.responseCode == 0 && productDetailsList.isNotEmpty()) {
                // The query holds one product, so the first entry is the requested one.
                val itemInfo = productDetailsList[0]
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(itemInfo)
                        .build()
                )
                val mBillingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedAccountId(orderId)
                    .build()
                client.launchBillingFlow(activity, mBillingFlowParams)
            } else {
                showBillingErrorMessage(billingResult.responseCode)
            }
        }
    }

    /**
     * Result of fetchChargeList; a successful list is passed on to product detail queries.
     */
    class ChargeListCallback : OkHttpManager.MyCallBack<com.pelridor.xchat_framework.http_image.result.ServiceResult<List<ChargeBean>>>() {
        override fun onError(e: Exception) {
            showToast(e.message.toString())
        }

        override fun onResponse(result: com.pelridor.xchat_framework.http_image.result.ServiceResult<List<ChargeBean>>?) {
            if (result != null && result.isSuccess) {
                onChargeListLoaded(result.data)
            } else {
                // A null result shows a string resource; otherwise the server's own message is
                // shown.
                val msg = if (result == null) {
                    BasicConfig.appContext.getString(R.string.abnormal_data)
                } else {
                    result.message
                }
                showToast(msg)
            }
        }
    }

    /**
     * Keeps the purchase identifiers so a successful verification can consume and track that
     * purchase.
     */
    class VerifyPaymentCallback(
        private val googlePayOrderId: String,
        private val purchaseToken: String,
        private val productId: String
    ) : OkHttpManager.MyCallBack<com.pelridor.xchat_framework.http_image.result.ServiceResult<com.google.gson.JsonElement>>() {
        override fun onError(e: Exception) {
            e.printStackTrace()
            showToast(e.message.toString())
        }

        override fun onResponse(response: com.pelridor.xchat_framework.http_image.result.ServiceResult<com.google.gson.JsonElement>) {
            // Only server success leads to consumption; on failure the purchase stays owned for
            // the next owned-purchase lookup.
            if (response.isSuccess) {
                onVerifySuccess(googlePayOrderId, purchaseToken, productId)
            } else {
                showToast(response.errorMessage)
            }
        }
    }

    /**
     * Starts a purchase of [productId] for the server-side order [orderId].
     */
    fun purchaseProduct(act: FragmentActivity, productId: String, orderId: String) {
        // Both paths attach orderId to the flow; the choice depends only on versionCheck.
        if (isVersionSupported()) {
            launchPurchase(act, productId, orderId)
        } else {
            launchPurchaseWithSku(act, productId, orderId)
        }
    }

    /**
     * Delivers the product details of the bean's product, from the cache or
     * from a new query.
     */
    fun getProductDetail(bean: ChargeBean?, callback: ProductDetailCacheCallback?) {
        // Returns without calling the callback when not connected, without a client, with a null
        // bean, or, below, with an empty product id.
        if (!connected || billingClient == null || bean == null) return
        val list = ArrayList<String>()
        val chargeProdId = bean.chargeProdId
        if (TextUtils.isEmpty(chargeProdId)) return

        // A cache hit answers at once and leaves the list empty, so no query is made; a miss
        // queues the id.
        val detailCache = productDetailCache[chargeProdId]
        if (detailCache != null) {
            LogUtils.i("谷歌支付", "查询单个商品信息--有缓存 detailCache = $detailCache")
            callback?.onProductDetailLoaded(detailCache)
        } else {
            list.add(chargeProdId!!)
        }

        if (list.isEmpty()) return

        // The wrapper picks this product's entry out of the query result.
        val detailCallback = ProductDetailCallback(chargeProdId, callback)
        if (isVersionSupported()) {
            queryProductDetails(list, detailCallback)
        } else {
            querySkuDetails(list, detailCallback)
        }
    }

    /**
     * Queries the details of all products that are not cached yet.
     */
    fun queryAllProducts(list: MutableList<ChargeBean>?) {
        LogUtils.i("谷歌支付", "查询所有的商品")
        // Called from the charge list callback; before setup has finished it returns and nothing
        // is cached.
        if (!connected || billingClient == null) return
        if (list.isNullOrEmpty()) return

        val productIds = ArrayList<String>()
        for (bean in list) {
            val chargeProdId = bean.chargeProdId
            // Example: ids A (cached), empty, and B give a query for B only.
            if (!TextUtils.isEmpty(chargeProdId) && productDetailCache[chargeProdId] == null) {
                productIds.add(chargeProdId!!)
            }
        }
        if (productIds.isEmpty()) return

        if (isVersionSupported()) {
            queryProductDetails(productIds)
        } else {
            querySkuDetails(productIds)
        }
    }

    fun disposeBillingClient() {
        // Unregisters, ends the connection and clears state; exceptions are only printed, so
        // resetAndReconnect always reaches its delayed restart.
        try {
            CoreManager.removeClient(this)
            billingClient?.endConnection()
            billingClient = null
            connected = false
            retryCount = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showToast(str: String) {
        ToastUtil.show(str)
    }

    fun onChargeListLoaded(result: List<ChargeBean>) {
        queryAllProducts(result.toMutableList())
    }

    fun fetchChargeList() {
        val params = RequestParams.getDefaultParams().apply {
            // The channelType value is sent as given; the server returns the charge list for it.
            put("channelType", "7")
        }
        OkHttpManager.getInstance().getRequest(UriProvider.getChargeList(), params, ChargeListCallback())
    }

    fun onVerifySuccess(googlePayOrderId: String, purchaseToken: String, productId: String) {
        // Consumption runs asynchronously; tracking and notification do not wait for its result.
        consumePurchase(googlePayOrderId, purchaseToken)
        // Maps the known product ids to a tracked amount; any other product is tracked with 0.
        val adjustType = when (productId) {
            "com.lorlarel.momi.400" -> 8
            "com.lorlarel.momi.2000" -> 38
            "com.lorlarel.momi.6000" -> 118
            else -> 0
        }
        AdjustTracker.trackAmount(adjustType, Constants.ADJUST_AMOUNT_TYPE)

        // Notifies clients registered for INotificationCoreClient, using the method name "onPlay".
        CoreManager.notifyClients(INotificationCoreClient::class.java, "onPlay")
    }

    fun postVerifyRequest(chargeRecordId: String, googlePayOrderId: String, productId: String, purchaseToken: String) {
        val param = RequestParams.getDefaultParams().apply {
            put("chargeRecordId", chargeRecordId)
            put("googlePayOrderId", googlePayOrderId)
            put("productId", productId)
            put("packageName", BasicConfig.appContext.packageName)
            put("purchaseToken", purchaseToken)
        }
        OkHttpManager.getInstance().doPostRequest(
            UriProvider.googlePayVerify(),
            param,
            VerifyPaymentCallback(googlePayOrderId, purchaseToken, productId)
        )
    }

    /**
     * Drops the current client and reconnects after a short delay.
     */
    fun resetAndReconnect() {
        disposeBillingClient()
        retryCount = 0
        // The new client is built, connected and registered again on the UI thread after 1000 ms.
        ThreadUtils.runOnUiThreadDelayed({ restartConnection(this) }, 1000L)
    }
}
