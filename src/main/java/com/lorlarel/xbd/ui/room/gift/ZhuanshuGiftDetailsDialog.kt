/*
 * Shows a dialog with one gift's image, name and price, and below it a list of users for that
 * gift, fetched from the /gift/listExcluUser endpoint by the gift id. The gift fields must be set
 * through setGiftInfo before the dialog is first shown, because onCreate reads them once while
 * building the views. The fetch result fills the list through the adapter's setNewData. onStop
 * cancels a fetch still in progress, and onStart issues it again.
 */
package com.lorlarel.xbd.ui.room.gift

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ZhuanshuGiftDetailsDialogBinding
import app.common.ImageLoader
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.user.bean.UserExcluInfo
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import com.pelridor.xchat_framework.util.util.ToastUtil
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.room.gift.adapter.ZhuanshuGiftDetailsAdapter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.http.GET
import retrofit2.http.Query

class ZhuanshuGiftDetailsDialog(
    context: Context
) : Dialog(context) {
    private var adapter: ZhuanshuGiftDetailsAdapter? = null
    private var giftPrice:Int = 0
    private var imageUrl:String = ""
    private var giftName:String = ""
    private var giftId:Int = 0
    private var loadDisposable: Disposable? = null
    /**
     * Set only when onStop cancelled a fetch that was still running, so that onStart can repeat it
     * once.
     */
    private var reloadOnStart = false

    /**
     * Returns the dialog so calls can be chained before show(). The values reach the views only in
     * onCreate, so calling this after the first show does not change what is displayed.
     */
    fun setGiftInfo(imgUrl: String, giftName:String, giftPrice:Int, giftId:Int): ZhuanshuGiftDetailsDialog {
        this.imageUrl = imgUrl
        this.giftName = giftName
        this.giftPrice = giftPrice
        this.giftId = giftId
        return this
    }


    private lateinit var viewBinding: ZhuanshuGiftDetailsDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ZhuanshuGiftDetailsDialogBinding.inflate(this.layoutInflater)
        setContentView(viewBinding.root)
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        if (reloadOnStart) {
            reloadOnStart = false
            loadExcluUsers()
        }
    }

    override fun onStop() {
        super.onStop()
        // A null disposable (no fetch started) skips the cancel. A Single subscriber marks itself
        // disposed after it delivers its result, so this branch is taken only for a request still
        // in flight.
        if (loadDisposable?.isDisposed == false) {
            loadDisposable?.dispose()
            reloadOnStart = true
        }
    }

    private fun setupViews() {
        // A fully transparent color (alpha 0) replaces the window's default background, leaving
        // only the layout's own drawing visible.
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        ImageLoader.displayUrl( context, imageUrl,viewBinding.giftImage)
        viewBinding.giftNameText.text = giftName
        viewBinding.giftGoldText.text = giftPrice.toString()
        loadExcluUsers()

        // Starts with no list. Rows arrive later through setNewData, and the empty view is shown
        // until then, or when the server returns no users.
        adapter = ZhuanshuGiftDetailsAdapter(null)
        val emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty3,null,false)
        val ivEmpty = emptyView.findViewById<ImageView>(R.id.iv_empty)
        ivEmpty?.setImageResource(R.mipmap.img_zhaunshu_gidtdetails_empty)
        adapter?.emptyView = emptyView
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = adapter

    }

    /**
     * Retrofit sends giftId as a query parameter, for example giftId=5 becomes
     * /gift/listExcluUser?giftId=5.
     */
    private interface GiftExcluUserApi {
        @GET("/gift/listExcluUser")
        fun listExcluUsers(@Query("giftId") giftId: Int): Single<ServiceResult<List<UserExcluInfo>>>
    }

    @SuppressLint("CheckResult")
    private fun loadExcluUsers()
    {
        // The subscription is kept so that onStop can cancel it and check whether it is still
        // pending.
        loadDisposable = RxNet.create(GiftExcluUserApi::class.java)
            .listExcluUsers(giftId)
            .compose(RxHelper.handleSchedulers())
            .subscribe({
                // On a failed ServiceResult the server's message is shown as a toast and the list
                // keeps its current rows.
                if (it.isSuccess)
                {
                    adapter?.setNewData(it.data)
                }else{
                    ToastUtil.showToast(it.message)
                }
            },{
                // Network or parsing errors surface as the throwable's message in a toast.
                ToastUtil.showToast(it.message)
            })
        }
}
