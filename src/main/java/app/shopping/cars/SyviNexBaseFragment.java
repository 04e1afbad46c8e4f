/*
 * Shows dress-up items in a grid loaded page by page through SyviNexListPresenter, and handles
 * choosing, wearing, buying and saving them. A tap in the adapter reaches onItemSelected, which
 * records the bean and position and forwards them to the host activity. The host then calls
 * applySyviNexSelection to wear or take off the item, or submitPurchase to open the confirm
 * dialog. Wearing an item updates the adapter's flags and notifies room clients. When the page is
 * destroyed, the adapter's chosen id is saved through buyItem. Subclasses swap the presenter call
 * in loadData and the adapter type in createAdapter.
 */
package app.shopping.cars;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.SyviNexBean;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BasePresenterListFragment;
import com.lorlarel.xbd.ui.me.shopping.adapter.CarAdapter;

import app.dialog.ConfirmPurchaseDialog;
import mvp.CreatePresenter;
import app.syvinex.presenter.SyviNexListPresenter;
import app.syvinex.view.SyviNexListView;

import java.util.List;

/**
 * Two-column grid of dress-up items. dressType picks which SyviNexBean id and name are used: 0
 * headwear, 1 car, 2 bubble, 3 taillight, 4 sonic, 5 card.
 */
@CreatePresenter(SyviNexListPresenter.class)
public class SyviNexBaseFragment extends BasePresenterListFragment<CarAdapter, SyviNexListView, SyviNexListPresenter> implements SyviNexListView, CarAdapter.SelectListener {

    private int defaultType = 5;
    /**
     * A value of -1 matches none of the 0–5 branches. Until "type" is read, applying a selection
     * with nothing chosen shows no prompt, and a purchase passes id -1 with an empty name.
     * Bundle.getInt returns 0 when the key is absent, so arguments without "type" give headwear.
     */
    protected int dressType = -1;
    /** Selection listener taken from the host context in {@link #onAttach}. */
    private CarAdapter.SelectListener adapterListener;
    /** The currently selected SyviNexBean, captured by {@link #onItemSelected}. */
    private SyviNexBean selectedBean;
    /** The currently selected position, captured by {@link #onItemSelected}. */
    private int selectedPosition;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected void setupViews() {
        setTitleColor(R.color.color_1A1C22);
        container.setBackgroundColor(getResources().getColor(R.color.transparent));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The cast assumes the list sits in a RelativeLayout, and it throws otherwise. The 7.5 dp
        // margin goes on all four sides.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        int margin = DensityUtil.dip2px(getActivity(), 7.5f);
        layoutParams.setMargins(margin, margin, margin, margin);
        recyclerView.setLayoutParams(layoutParams);
        Bundle arguments = getArguments();
        if (arguments != null) {
            dressType = arguments.getInt("type");
        }
    }

    protected SyviNexBaseFragment getSyviNexView() {
        return this;
    }

    public void setRecycler(RecyclerView recyclerView, int spacingDp) {
        setGrid(recyclerView, 4, spacingDp);
    }

    public void setRecyclerThreeColumn(RecyclerView recyclerView, int spacingDp) {
        setGrid(recyclerView, 3, spacingDp);
    }

    private void setGrid(RecyclerView recyclerView, int columns, int spacingDp) {
        if (recyclerView == null) {
            return;
        }
        // Each item gets half the spacing on every side, so neighbours end up a full spacing apart
        // and outer edges half. For example, if dip2px yields 30, every side gets 15 and adjacent
        // items sit 30 apart. A null RecyclerView is ignored.
        final int spacing = DensityUtil.dip2px(getActivity(), spacingDp) / 2;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull android.graphics.Rect outRect, @androidx.annotation.NonNull android.view.View view,
                                       @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                outRect.set(spacing, spacing, spacing, spacing);
            }
        });
    }

    @Override
    protected CarAdapter createAdapter() {
        // Base adapter type 1, matching the car branches for dressType 1. Subclasses override this
        // with their own type.
        adapter = new CarAdapter(1, true, getActivity(), 1);
        adapter.setSelectListener(this);
        adapter.setPreviewListener(new CarAdapter.PreviewListener() {
            @Override
            public void onPreviewImage(String url) {
                try {
                    CoreManager.notifyClients(IRoomCoreClient.class, "showCarAnim", url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPreviewVideo(String url) {
                try {
                    CoreManager.notifyClients(IRoomCoreClient.class, "showCarAnimMp4", url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the adapter's defaultId when the page is destroyed. saveSyviNex skips the value
        // -2.
        if (adapter != null) {
            // defaultPosition holds an item id, not a list index. applySyviNexSelection sets it to
            // the worn item's id, or to -1 after taking an item off. Both values are sent, along
            // with the dressType current at destroy time.
            saveSyviNex(adapter.defaultPosition);
        }
    }

    @Override
    protected void bindAdapterListener() {
        if (adapter != null) {
            // The bridge only carries this fragment, so the adapter's item callbacks can reach it.
            adapter.setItemListener(new SyviNexAdapterBridge(this));
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SelectListener. Otherwise adapterListener stays null, and
        // onItemSelected drops every tap without recording the selection.
        if (context instanceof CarAdapter.SelectListener) {
            adapterListener = (CarAdapter.SelectListener) context;
        }
    }


    @Override
    public void loadData() {
        getPresenter().loadList(pageIndex, 10);
    }

    @Override
    public void onListResult(ServiceResult<List<SyviNexBean>> result, String tag) {
        // The tag is ignored. Every result is passed to showResult with the no-list-data text for
        // the empty case.
        showResult(result, getContext().getString(R.string.no_list_data), R.color.color_1A1C22);
    }


    @Override
    public void onEmpty() {

    }

    @Override
    public void onError(String message) {
        handleError(new Exception(message));
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    /**
     * Does nothing until a bean has been captured by onItemSelected or applySyviNexSelection.
     */
    public void submitPurchase() {
        if (selectedBean == null) return;
        int price = selectedBean.getGoldPrice();
        // Beans with isPurse 0 give purseType 1, which the dialog shows as a purchase. Any other
        // value gives 2, a renewal, and the same value is passed on to purchaseItem.
        int purseType = selectedBean.getIsPurse() == 0 ? 1 : 2;
        int buyType = selectedBean.getBuyType();
        String day = selectedBean.getEffectiveTime();
        int carId = -1;
        String name = "";
        // dressType picks which id and name fields are read. For example, 3 reads the taillight
        // fields. Any other value keeps -1 and an empty name.
        if (dressType == 0) {
            carId = selectedBean.getHeadwearId();
            name = selectedBean.getHeadwearName();
        } else if (dressType == 1) {
            carId = selectedBean.getCarId();
            name = selectedBean.getCarName();
        } else if (dressType == 2) {
            carId = selectedBean.getBubbleId();
            name = selectedBean.getBubbleName();
        } else if (dressType == 3) {
            carId = selectedBean.getTaillightId();
            name = selectedBean.getTaillightName();
        } else if (dressType == 4) {
            carId = selectedBean.getSonicId();
            name = selectedBean.getSonicName();
        } else if (dressType == 5) {
            carId = selectedBean.getCardId();
            name = selectedBean.getCardName();
        }
        showBuyDialog(purseType, carId, name, buyType, price, day);
    }

    private void showBuyDialog(int isPurse, int carId, String carName, int buyType, int price, String day) {
        String confirm = context.getString(R.string.confirm);
        String str = (isPurse == 1 ? context.getString(R.string.purchase) : context.getString(R.string.renew)) + " “";
        if (dressType == 0) {
            str += "” " + context.getString(R.string.headdress);
        } else if (dressType == 1) {
            str += "” " + context.getString(R.string.car);
        } else if (dressType == 2) {
            str += "” " + context.getString(R.string.bubble);
        } else if (dressType == 3) {
            str += "” " + context.getString(R.string.taillight);
        }

        // These keys are what ConfirmPurchaseDialog reads from its arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("purseType", isPurse);
        bundle.putString("carName", carName);
        bundle.putInt("buyType", buyType);
        bundle.putInt("goldPrice", price);
        bundle.putString("day", day);

        ConfirmPurchaseDialog dialog = ConfirmPurchaseDialog.newInstance();
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), dialog.getTag());
        dialog.setListener(new ConfirmPurchaseDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The progress dialog opened here is dismissed by onPurchaseSuccess or
                // onPurchaseFailed. The lambda captures isPurse, carId and buyType as they were
                // when the dialog opened.
                getDialogManager().showProgressDialog(getContext(), getString(R.string.waiting_text));
                getPresenter().purchaseItem(dressType, isPurse, carId, buyType);
            }
        });
    }

    public void saveSyviNex(int id) {
        if (id == -2) return;
        // Sends the current dressType with the id. The id -1 that marks an item as taken off is
        // sent too.
        getPresenter().buyItem(dressType, id);
    }

    public int applySyviNexSelection() {
        // Returns -1 without an adapter, when nothing is selected (after a prompt chosen by
        // dressType), or when isPurse is neither 1 nor 2. Returns 2 after switching a bean from 1
        // to 2 and 1 after switching it from 2 back to 1. The adapter's selected bean also
        // replaces selectedBean, which submitPurchase later uses.
        if (adapter == null) return -1;
        selectedBean = adapter.getSelectedBean();
        if (selectedBean == null) {
            if (dressType == 0) {
                toast(context.getString(R.string.please_select_headdress));
            } else if (dressType == 1) {
                toast(context.getString(R.string.please_select_car));
            } else if (dressType == 2) {
                toast(context.getString(R.string.please_bubble));
            } else if (dressType == 3) {
                toast(context.getString(R.string.please_light));
            } else if (dressType == 4) {
                toast(context.getString(R.string.selectsoundwave));
            } else if (dressType == 5) {
                toast(context.getString(R.string.selectcard));
            }
            return -1;
        }
        if (selectedBean.getIsPurse() == 1) {
            if (this.dressType == 3) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).getIsPurse();
                }
            }
            // For example, headwear id 7 tapped at position 4 sets selectedItemId and
            // defaultPosition to 7. It then resets the flags at the old positions and moves both
            // positions to 4.
            int selectedId = -1;
            if (this.dressType == 0) {
                selectedId = selectedBean.getHeadwearId();
            } else if (this.dressType == 1) {
                selectedId = selectedBean.getCarId();
            } else if (this.dressType == 2) {
                selectedId = selectedBean.getBubbleId();
            } else if (this.dressType == 3) {
                selectedId = selectedBean.getTaillightId();
            } else if (this.dressType == 4) {
                selectedId = selectedBean.getSonicId();
            } else if (this.dressType == 5) {
                selectedId = selectedBean.getCardId();
            }
            adapter.selectedItemId = adapter.defaultPosition = selectedId;
            // Except for taillights, the previously worn item goes back to isPurse 1 and the
            // previously highlighted one to isSelect 1, so only one item stays worn. Taillights
            // keep the other items' flags and go through useItem instead.
            if (this.dressType != 3) {
                if (adapter.initialPosition > -1) {
                    adapter.getData().get(adapter.initialPosition).setIsPurse(1);
                }
                if (adapter.selectedPosition > -1) {
                    adapter.getData().get(adapter.selectedPosition).setIsSelect(1);
                }
            }
            // selectedPosition is the value last recorded by onItemSelected, 0 if none. It is
            // assigned after the reset above so that the reset uses the old positions.
            adapter.selectedPosition = adapter.initialPosition = selectedPosition;
            selectedBean.setIsPurse(2);
            selectedBean.setIsSelect(2);
            // Room clients get a type-specific update. Headwear prefers the vgg URL over the
            // picture, bubbles send the picture and the text colour, sonic sends only when a vgg
            // URL exists, and cards send the picture. Cars and taillights send nothing here.
            if (this.dressType == 0) {
                if (!StringUtil.isEmpty(selectedBean.getVggUrl())) {
                    CoreManager.notifyClients(IRoomCoreClient.class, "showSVGHeadWear", selectedBean.getVggUrl());
                } else {
                    CoreManager.notifyClients(IRoomCoreClient.class, "showHeadWear", selectedBean.getPicUrl());
                }
            }
            if (this.dressType == 2) {
                CoreManager.notifyClients(IRoomCoreClient.class, "showBubble", selectedBean.getPicUrl());
                CoreManager.notifyClients(IRoomCoreClient.class, "showBubbleTextColor", selectedBean.getTextColorCode());
            }
            if (this.dressType == 4) {
                if (!StringUtil.isEmpty(selectedBean.getVggUrl())) {
                    CoreManager.notifyClients(IRoomCoreClient.class, "showSVGSoundWave", selectedBean.getVggUrl());
                }
            }
            if (this.dressType == 5) {
                CoreManager.notifyClients(IRoomCoreClient.class, "showCard", selectedBean.getPicUrl());
            }
            adapter.notifyDataSetChanged();
            if (this.dressType == 3) {
                getPresenter().useItem("1", selectedBean.getTaillightId());
            }
            return 2;
        } else if (selectedBean.getIsPurse() == 2) {
            // Takes the item off. For non-taillight types, defaultPosition of -1 makes onDestroy
            // save -1, so the removal is stored.
            selectedBean.setIsPurse(1);
            if (this.dressType != 3) {
                adapter.defaultPosition = -1;
            }
            adapter.notifyDataSetChanged();
            if (this.dressType == 3) {
                getPresenter().useItem("2", selectedBean.getTaillightId());
            }
            if (this.dressType == 4 && !StringUtil.isEmpty(selectedBean.getVggUrl())) {
                CoreManager.notifyClients(IRoomCoreClient.class, "showSVGSoundWave", selectedBean.getVggUrl());
            }
            return 1;
        }
        return -1;
    }

    @Override
    public void onItemSelected(SyviNexBean syviNexBean, int needPurchase, int position) {
        if (syviNexBean == null) return;
        if (adapterListener != null) {
            selectedPosition = position;
            selectedBean = syviNexBean;
            adapterListener.onItemSelected(syviNexBean, needPurchase, position);
        }
    }

    @Override
    public void refreshUserInfo(int status) {
        // status is ignored. The call only asks IUserCore to reload the current user.
        CoreManager.getCore(IUserCore.class).requestUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    @Override
    public void onPurchaseSuccess(int status) {
        getDialogManager().dismissDialog();
        toast(status == 1 ? getString(R.string.txt_purchase_success) : getString(R.string.txt_successful_renewal));
        CoreManager.getCore(IUserCore.class).requestUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onPurchaseFailed(String reason) {
        // A failure only closes the progress dialog and shows the reason. The list is not
        // reloaded.
        getDialogManager().dismissDialog();
        toast(reason);
    }

    @Override
    public void showWarning(String message) {
        ToastUtil.show(message);
    }
}
