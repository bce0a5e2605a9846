/*
 * Drives the cart screen. Rows come from the current user's local cart and are then replaced by
 * rows built from a getShoppingInfo response carrying stock, prices and item and whole-order
 * promotions; one adapter, created lazily, draws them. setListView redraws the list and then posts
 * calculateAmount, which rebuilds selectedList and shoppingCardMap from the checkbox state in
 * selectedMap, applies whole-order promotions through initOverallPromotionView and writes the
 * totals. The count dialog, the minus button and every deletion edit the row in place, save or
 * remove it in the database and post a ChangeShoppingEvent tagged with TAG; the fragment ignores
 * its own events and reloads on events from other senders. Confirming re-checks stock for the
 * selected rows before the selection and totals go to OrderConfirmActivity.
 */
package com.galnovio.steward.fragment.main;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.galnovio.steward.R;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity.OrderConfirmActivity;
import com.galnovio.steward.activity.ProductDetailsActivity;
import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.adapter.CommonListAdapter;
import com.galnovio.steward.annotation_interface.ChangeShoppingCardCountListener;
import com.galnovio.steward.annotation_interface._BaseLayout;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.api.ApiLayoutCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.event.ChangeShoppingEvent;
import com.galnovio.steward.event.MainViewPagerChangeEvent;
import com.galnovio.steward.event.OrderConfirmResultEvent;
import com.galnovio.steward.event.ShoppingCardInitEvent;
import com.galnovio.steward.fragment._BaseLayoutFragment;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.logic.ProductLogic;
import com.galnovio.steward.model.OrderConfirmResult;
import com.galnovio.steward.model.ProductStock;
import com.galnovio.steward.model.Promotion;
import com.galnovio.steward.model.ShoppingInfo;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.utils.DialogUtils;
import com.galnovio.steward.utils.ImagerLoader;
import com.galnovio.steward.utils.MathUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.view.ScrollListView;
import com.galnovio.steward.view._BaseButton;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shopping cart page. It shows the current user's locally stored cart, refreshes stock, prices and
 * promotions from the server, totals the checked rows with item and overall promotions, and hands
 * the selection to OrderConfirmActivity. It is registered with EventBus from getContentView until
 * onDestroyView.
 */
public class ShoppingFragment extends _BaseLayoutFragment {

    /**
     * Built in initData from the activity and fragment class names, and used as the source of
     * every ChangeShoppingEvent posted here, so onEvent(ChangeShoppingEvent) can skip this
     * fragment's own events. It stays null until initData runs.
     */
    public String TAG;

    /**
     * Created by the first setListView call and reused afterwards; onDestroyView sets it back to
     * null. The confirm flow rewrites the rows only while it is non-null.
     */
    private CommonListAdapter<ShoppingCard> adapter;
    /**
     * Rows currently shown. They are first filled from the local cart and then replaced by rows
     * built from a server response. The field is never reassigned, only cleared and refilled, so
     * the same list object is handed to the adapter each time.
     */
    private List<ShoppingCard> list = new ArrayList<>();
    /**
     * Rebuilt by every calculateAmount call to hold the rows that are selected and have enough
     * stock for their quantity. It is the list sent to OrderConfirmActivity and the one that
     * OrderConfirmResultEvent removes ordered rows from.
     */
    private ArrayList<ShoppingCard> selectedList = new ArrayList<>();

    /**
     * Whole-order promotions from the latest getShoppingInfo response. A null value makes
     * initOverallPromotionView draw nothing and return the amount unchanged.
     */
    private ArrayList<Promotion> overallPromotionList = new ArrayList<Promotion>();
    /**
     * The promotions from overallPromotionList whose threshold the selected amount reaches. These
     * are the same Promotion objects, with selected_lines set. initOverallPromotionView clears and
     * refills this list, and it is passed on at checkout.
     */
    private ArrayList<Promotion> overallSelectPromotionList = new ArrayList<Promotion>();

    /**
     * Checked state per FK_product_id. It is written by the select-all and item checkboxes and by
     * every row bind. calculateAmount reads it when select-all does not apply, and there a missing
     * key counts as unchecked.
     */
    private SparseArray<Boolean> selectedMap = new SparseArray<>();

    @Bind(R.id.cb_all)
    CheckBox cbAll;
    @Bind(R.id.tv_amount)
    _BaseTextView tvAmount;
    @Bind(R.id.btn_confirm)
    _BaseButton btnConfirm;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.btn_goto_main)
    Button btnGotoMain;
    @Bind(R.id.btn_goto_store)
    Button btnGotoStore;
    @Bind(R.id.layout_empty)
    RelativeLayout layoutEmpty;

    @Bind(R.id.listView)
    ScrollListView listView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.overall_promotion_layout)
    LinearLayout overallPromotionLayout;

    /**
     * These two flags stop the select-all and item checkbox listeners from driving each other.
     * Each listener clears the other's flag while it works and restores it afterwards.
     */
    private boolean needItemCheckBoxListener = true;
    /**
     * While this is false, calculateAmount ignores cbAll and relies only on selectedMap. The item
     * listener clears it for the length of its own recalculation.
     */
    private boolean needAllCheckBoxListener = true;
    @Bind(R.id.tv_total_amount)
    _BaseTextView tvTotalAmount;
    @Bind(R.id.tv_discount_amount)
    _BaseTextView tvDiscountAmount;
    @Bind(R.id.layout_promotion_amount)
    LinearLayout layoutPromotionAmount;

    /**
     * Both amounts are set only by calculateAmount and both go to OrderConfirmActivity. realAmount
     * is what remains after the row amounts and whole-order reductions; totalAmount is the sum of
     * the rows' original amounts.
     */
    private double realAmount;  //结算价格
    private double totalAmount; //原始价格

    /**
     * The selected rows keyed by product id, rebuilt together with selectedList in
     * calculateAmount. initOverallPromotionView uses it to find which excluded products are
     * actually selected.
     */
    private SparseArray<ShoppingCard> shoppingCardMap = new SparseArray<>();

    public static ShoppingFragment newInstance() {
        return new ShoppingFragment();
    }

    /**
     * ButterKnife.bind must come first because initData may call setViewVisibility at once, and
     * that touches layoutEmpty. The listeners are attached after initData, which only enqueues its
     * request, so they are already in place when the callback's first redraw runs.
     */
    @Override
    public View getContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                               @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping, container, false);
        ButterKnife.bind(this, view);

        //注册事件
        EventBus.getDefault().register(this);

        initData();
        initView();
        addViewListener();

        // Stores event-record values on the confirm button as view tags under the appEvent keys;
        // nothing in this class reads them back.
        btnConfirm.setTag(R.id.appEvent_need_save, true);
        btnConfirm.setTag(R.id.appEvent_action_param, "");
        btnConfirm.setTag(R.id.appEvent_action, 602);
        btnConfirm.setTag(R.id.appEvent_action_type, 1);
        return view;
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    }


    /**
     * 接受修改购物车的数量的事件
     *
     * @param event
     */
    @Subscribe
    public void onEvent(ChangeShoppingEvent event) {
        // An event from another sender means the stored cart changed elsewhere, so the rows are
        // reloaded from the local database and redrawn, with no server request here. This
        // fragment's own events are skipped because it has already edited the row in place.
        if (!event.getSourceClassName().equals(TAG)) { //过滤掉购物车自身发出的事件
            list.clear();
            list.addAll(ShoppingCard.getListByCurrentUser());
            setListView();
        }
    }

    /**
     * 购物车初始化
     *
     * @param event
     */
    @Subscribe
    public void onEvent(ShoppingCardInitEvent event) {
        // Reloads the same way as on first show. Checking cbAll then fires its listener, which
        // marks every row selected. If cbAll is already checked, setChecked reports no change and
        // the listener does not run.
        initData();
        cbAll.setChecked(true);
    }


    /**
     * 订单完成后,更新购物车,移除下单成功的商品
     *
     * @param event
     */
    @Subscribe
    public void onEvent(OrderConfirmResultEvent event) {
        // Indexes the successful products by id, so each selected row needs only one lookup.
        List<OrderConfirmResult.ProductBean> successList = event.getResult().getSucess_product();
        List<ShoppingCard> removeList = new ArrayList<>();
        SparseArray<OrderConfirmResult.ProductBean> OrderConfirmResultMap = new SparseArray<>();
        for (int j = 0; j < successList.size(); j++) {
            OrderConfirmResult.ProductBean productBean = successList.get(j);
            OrderConfirmResultMap.put(productBean.getFK_product_id(),productBean);
        }
        // Only selected rows can be removed; an unselected row with a matching id stays. Example:
        // with selected ids 3 and 5 and successes 5 and 9, the row for 5 leaves both lists and 9
        // matches nothing.
        for (int i = 0; i < selectedList.size(); i++) {
            ShoppingCard shoppingCard = selectedList.get(i);
            if(OrderConfirmResultMap.get(shoppingCard.getFK_product_id()) !=null){
                removeList.add(shoppingCard);
            }
        }
        // Only the in-memory lists change here. setListView then redraws the rows and posts a new
        // total.
        list.removeAll(removeList);
        selectedList.removeAll(removeList);
        setListView();
    }


    private void addViewListener() {
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Acts only on a direct change of cbAll. When an item checkbox unchecks cbAll, the
                // item listener has already cleared this flag, so the stored selections are left
                // alone.
                if (needAllCheckBoxListener) {
                    // Item listeners are muted until the loop and the recalculation below have
                    // finished.
                    needItemCheckBoxListener = false;
                    for (int i = 0; i < list.size(); i++) {
                        ShoppingCard shoppingCard = list.get(i);
                        // Every row gets the new state, whether or not it is in stock;
                        // calculateAmount still skips rows whose stock is below their quantity.
                        selectedMap.put(shoppingCard.getFK_product_id(), isChecked);
                        setListView();
                    }
                    // Recalculates at once; setListView also posts a recalculation that runs
                    // later.
                    calculateAmount();
                    needItemCheckBoxListener = true;
                }
            }
        });

        btnConfirm.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // An empty selectedList stops here with a toast. This happens when nothing is
                // checked or every checked row lacks stock.
                if (selectedList.isEmpty()) {
                    ToastUtils.showError("请先选择商品");
                } else {

                    // Joins the selected product ids with commas and no trailing comma: ids 3, 5
                    // and 8 give "3,5,8", and a single id gives just that id.
                    StringBuilder ids = new StringBuilder();
                    // Keeps the rows as they were selected before the request, keyed by product
                    // id. The stock check below compares the fresh stock with these quantities.
                    final SparseArray<ShoppingCard> selectedShoppingCardMap = new SparseArray<>();
                    for (int i = 0; i < selectedList.size(); i++) {
                        ShoppingCard shoppingCard = selectedList.get(i);
                        if (i != selectedList.size() - 1) {
                            ids.append(shoppingCard.getFK_product_id() + ",");
                        } else {
                            ids.append(shoppingCard.getFK_product_id());
                        }
                        selectedShoppingCardMap.put(shoppingCard.getFK_product_id(),shoppingCard);
                    }

                    //发送请求,检查库存
                    Call<ApiResult<ShoppingInfo>> call = ApiClient.getApi().getShoppingInfo(
                            Station.getCurrentStation().getId(),
                            User.getCurrentUser().getFirst_channel_id(),
                            ids.toString()
                    );
                    // The callback is built with the activity and a label. Its dialog, reached
                    // through getmDialog, is dismissed at the end of the posted work below rather
                    // than when success returns.
                    call.enqueue(new ApiDialogCallback<ShoppingInfo>(getBaseActivity(), "检查库存") {
                        @Override
                        public boolean success(final ShoppingInfo shoppingInfo) {

                            // Without an adapter the rows are not replaced, and the stock check
                            // and navigation are skipped.
                            if (adapter != null) {
                                // The rows are replaced by those built from the response, which
                                // was requested for the selected ids only.
                                list.clear();
                                list.addAll(ShoppingCard.getListByShoppingInfo(shoppingInfo));
                                overallPromotionList = shoppingInfo.getOverall_promotion();
                                adapter.setDatas(list);
                                adapter.notifyDataSetChanged();
                                // calculateAmount is posted to the list's message queue so it runs
                                // after the adapter change has been handled. It rebuilds
                                // selectedList and both totals from the refreshed rows before they
                                // are put in the bundle.
                                listView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                calculateAmount();
                                                boolean lacksStock = false;
                                                StringBuilder sbStock = new StringBuilder();
                                                List<ProductStock> productStocks = shoppingInfo.getProducts();
                                                for (int i = 0; i < productStocks.size(); i++) {
                                                    ProductStock stock = productStocks.get(i);
                                                    // Only products in the selection are checked, and
                                                    // stock equal to the quantity passes. Example:
                                                    // quantity 4 with stock 3 adds that product's name
                                                    // in brackets to the warning.
                                                    ShoppingCard card =  selectedShoppingCardMap.get(stock.getId());
                                                    if(card!=null && stock.getStock() <  card.getSale_qty_std()){
                                                        lacksStock = true;
                                                        sbStock.append("【" + card.getProduct_name() + "】");
                                                    }
                                                }
                                                // Any shortage shows a single warning naming every
                                                // short product, and the order page is not opened.
                                                if (lacksStock) {
                                                    DialogUtils.showWarning(
                                                            getActivity(),
                                                            "提示",
                                                            sbStock +
                                                                    "库存不足，请修改数量",
                                                            "确定",
                                                            "",
                                                            null
                                                    );
                                                } else {
                                                    // The bundle carries both totals, the whole-order
                                                    // promotions (all of them and the reached ones), the
                                                    // points from ShoppingCard.getUsedPoint over the
                                                    // selection, and selectedList itself as rebuilt by
                                                    // the calculateAmount call above.
                                                    Bundle bundle = new Bundle();
                                                    bundle.putDouble("KEY_TOTAL_AMOUNT", totalAmount);
                                                    bundle.putDouble("KEY_REAL_AMOUNT", realAmount);
                                                    bundle.putSerializable("KEY_overallSelectPromotionList", overallSelectPromotionList);
                                                    bundle.putSerializable("KEY_overallPromotionList", overallPromotionList);
                                                    bundle.putInt("KEY_USE_POINT",ShoppingCard.getUsedPoint(selectedList));
                                                    bundle.putSerializable("KEY_SHOPPINGCARD_LIST", selectedList);
                                                    ActivityUtils.startActivity(getBaseActivity(), OrderConfirmActivity.class, bundle);
                                                }
                                                // The dialog is dismissed on both the warning path
                                                // and the navigation path.
                                                getmDialog().dismiss();
                                            }
                                        });
                                    }
                                });

                            }
                            return true;
                        }
                    });
                }
            }
        });

        // The go-to-main and go-to-store buttons differ only in the pager index they post: 0 here
        // and 1 below. Each then calls ActivityUtils.finishIgnoreActivity with MainActivity.
        btnGotoMain.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                MainViewPagerChangeEvent event = new MainViewPagerChangeEvent(0);
                EventBus.getDefault().post(event);
                ActivityUtils.finishIgnoreActivity(MainActivity.class);
            }
        });

        // Index 1 is also what the whole-order "去凑单>" action posts.
        btnGotoStore.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                MainViewPagerChangeEvent event = new MainViewPagerChangeEvent(1);
                EventBus.getDefault().post(event);
                ActivityUtils.finishIgnoreActivity(MainActivity.class);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //初始化数据
                final String ids = ShoppingCard.getProductIdsByCurrentUser();
                // Checks the local database; if it is empty, no request is sent and the spinner
                // stops here.
                if (ShoppingCard.getListByCurrentUser().isEmpty()) { //如果本地购物车没有，直接显示空页面
                    setViewVisibility(_BaseLayout.ViewVisibility.EMPTY);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    //发送请求,检查库存
                    Call<ApiResult<ShoppingInfo>> call = ApiClient.getApi().getShoppingInfo(
                            Station.getCurrentStation().getId(),
                            User.getCurrentUser().getFirst_channel_id(),
                            ids
                    );
                    call.enqueue(new ApiCallback<ShoppingInfo>() {
                        @Override
                        public void success(Call<ApiResult<ShoppingInfo>> call, Response<ApiResult<ShoppingInfo>> response, ShoppingInfo shoppingInfo) {
                            // The list is replaced in place. The old rows stay on screen until
                            // complete() calls setListView.
                            list.clear();
                            list.addAll(ShoppingCard.getListByShoppingInfo(shoppingInfo));

                            overallPromotionList = shoppingInfo.getOverall_promotion();


                        }

                        // The failure, API-error and network-error callbacks do nothing, so on
                        // those paths the rows stay as they were.
                        @Override
                        public void doFailure(Call<ApiResult<ShoppingInfo>> call, Throwable t) {

                        }

                        @Override
                        public void complete() {
                            // Redraw and spinner stop are placed in complete() rather than
                            // success(), so they are not tied to a successful response. An answer
                            // that comes after the view is gone is dropped.
                            if (swipeRefreshLayout == null) return;
                            setListView();
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void apiError(Call<ApiResult<ShoppingInfo>> call, Response<ApiResult<ShoppingInfo>> response, ShoppingInfo shoppingInfo) {

                        }

                        @Override
                        public void networkError(Call<ApiResult<ShoppingInfo>> call, Response<ApiResult<ShoppingInfo>> response) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void setViewVisibility(_BaseLayout.ViewVisibility viewVisibility) {
        // EMPTY only reveals layoutEmpty, and the base class is not told about it. Any other state
        // hides layoutEmpty and is passed to the base class.
        if (viewVisibility == _BaseLayout.ViewVisibility.EMPTY) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            super.setViewVisibility(viewVisibility);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // TAG is recomputed on every load. It needs the fragment to be attached, because
        // getActivity() is dereferenced here.
        TAG = getActivity().getClass().getName() + getClass().getName();

        // A visitor gets the empty page and no request is sent.
        if (AppConfig.isVisitor()) { //游客
            setViewVisibility(_BaseLayout.ViewVisibility.EMPTY);
        } else { //用户
            // The ids string comes from the same local cart that fills list below.
            final String ids = ShoppingCard.getProductIdsByCurrentUser();
            list.clear();
            list.addAll(ShoppingCard.getListByCurrentUser());

            // The rows loaded here are not drawn yet; setListView runs only from the callback's
            // complete().
            if (list.isEmpty()) { //如果本地购物车没有，直接显示空页面
                setViewVisibility(_BaseLayout.ViewVisibility.EMPTY);
            } else {

                //发送请求,检查库存
                Call<ApiResult<ShoppingInfo>> call = ApiClient.getApi().getShoppingInfo(
                        Station.getCurrentStation().getId(),
                        User.getCurrentUser().getFirst_channel_id(),
                        ids
                );
                // ApiLayoutCallback receives this fragment. Its isEmpty override reports empty
                // when the rebuilt list has no rows.
                call.enqueue(new ApiLayoutCallback<ShoppingInfo>(this) {
                    @Override
                    public void success(ShoppingInfo shoppingInfo) {
                        // success swaps the local rows for the server-built ones and keeps the
                        // whole-order promotions for calculateAmount to apply.
                        list.clear();
                        list.addAll(ShoppingCard.getListByShoppingInfo(shoppingInfo));
                        overallPromotionList = shoppingInfo.getOverall_promotion();

                    }

                    @Override
                    public void complete() {
                        setListView();
                    }

                    @Override
                    public boolean isEmpty(Response<ApiResult<ShoppingInfo>> response, ShoppingInfo shoppingInfo) {
                        return list.isEmpty();
                    }
                });
            }
        }
    }

    /**
     * 计算金额 展示
     */
    private void calculateAmount() {
        // For each counted row, getAmount is added to amount and getOriginalAmount to
        // originalAmount, both through MathUtils.addForDouble.
        double amount = 0;
        double originalAmount = 0 ;

        // Both collections are rebuilt from scratch on each call, so they follow the current rows
        // and checkbox state.
        selectedList.clear();
        shoppingCardMap.clear();

        if (cbAll.isChecked()) {
        }

        for (int i = 0; i < list.size(); i++) {
            ShoppingCard shoppingCard = list.get(i);

            //全选，且通过监听事件触发
            if (cbAll.isChecked() && needAllCheckBoxListener) {
                //只需要验证库存
                if (shoppingCard.getStock() >= shoppingCard.getSale_qty_std()) {
                    amount = MathUtils.addForDouble(amount, shoppingCard.getAmount());
                    originalAmount = MathUtils.addForDouble(originalAmount,shoppingCard.getOriginalAmount());
                    selectedList.add(shoppingCard);
                    shoppingCardMap.put(shoppingCard.getFK_product_id(),shoppingCard);
                }
            } else if (shoppingCard.getStock() >= shoppingCard.getSale_qty_std() && selectedMap.get(shoppingCard.getFK_product_id()) != null && selectedMap.get(shoppingCard.getFK_product_id())) {
                //在selectedMap可以取到数据，且数据为true
                amount = MathUtils.addForDouble(amount, shoppingCard.getAmount());
                originalAmount = MathUtils.addForDouble(originalAmount,shoppingCard.getOriginalAmount());
                selectedList.add(shoppingCard);
                shoppingCardMap.put(shoppingCard.getFK_product_id(),shoppingCard);
            }
        }

        // totalAmount is the undiscounted sum of the selected rows. amount carries on into the
        // whole-order step.
        totalAmount  = originalAmount;

        /**
         * 计算整单类的促销活动
         */
        amount = initOverallPromotionView(amount);
        /**
         * 实际价格、原价格、活动优惠
         */
        realAmount = amount;
        // The doubles are turned into text with string conversion, so a value of 10 shows as
        // "¥10.0".
        tvAmount.setText("¥" + String.valueOf(realAmount));
        tvTotalAmount.setText("¥" + totalAmount);
        // The discount shown is totalAmount minus realAmount, so it covers both the row-level
        // differences and the whole-order reductions. Example: original 120, row amounts 110 and a
        // whole-order cut of 10 give 20. The promotion line is shown only when this difference is
        // nonzero.
        tvDiscountAmount.setText("¥" + MathUtils.subtractForDouble(totalAmount,realAmount));
        if(MathUtils.subtractForDouble(totalAmount,realAmount) != 0){
            layoutPromotionAmount.setVisibility(View.VISIBLE);
        }else {
            layoutPromotionAmount.setVisibility(View.GONE);
        }
        // Checkout is enabled only when at least one row is counted.
        btnConfirm.setEnabled(!selectedList.isEmpty());
    }

    /**
     *
     * @param amount 传入的是已选商品的金额
     * @return  返回的是参与整单以后的定额
     */
    private double initOverallPromotionView(double amount) {
        // Rebuilds the whole-order rows from scratch on each call. Promotions are handled in list
        // order, and each reduction is taken off amount before the next promotion is measured.
        // Example: with 300 selected, a tier at 200 cutting 20 leaves 280, so a later promotion
        // that needs 290 is not reached.
        overallPromotionLayout.removeAllViews();
        if (overallPromotionList != null) {
            overallSelectPromotionList.clear();
            for (int i = 0; i < overallPromotionList.size(); i++) {
                final int promotionIndex = i;
                Promotion promotion = overallPromotionList.get(i);
                Promotion.Line currentLine = null;
                Promotion.Line nextLine = null;
                // linePosition is the index of the reached tier, or -1 when none is reached. The
                // re-choose dialog uses it, and that action is offered only when a tier has been
                // reached.
                int linePosition = -1;
                double eliminateAmount = 0; //减免金额
                // Selected rows whose products are listed as eliminated do not count toward this
                // promotion: their amounts are summed from shoppingCardMap and subtracted.
                // Unselected eliminated products are not in the map and add nothing.
                for (int j = 0; j < promotion.getEliminate_product().size(); j++) { //减免商品
                    Promotion.EliminateProduct eliminateProduct = promotion.getEliminate_product().get(j);
                    ShoppingCard shoppingCard = shoppingCardMap.get(eliminateProduct.getProduct_id());
                    if(shoppingCard != null){
                        eliminateAmount = MathUtils.addForDouble(eliminateAmount,this.shoppingCardMap.get(eliminateProduct.getProduct_id()).getAmount());
                    }
                }

                // This local variable shadows the field. It is the eligible amount that the tier
                // thresholds are compared with.
                double realAmount = MathUtils.subtractForDouble(amount, eliminateAmount);
                // Tiers are walked in order until the first threshold above the eligible amount,
                // so they must be sorted by ascending meet_condition. Example: tiers 100 and 200
                // with 150 eligible give current 100 at position 0 and next 200.
                for (int j = 0; j < promotion.getLines().size(); j++) {
                    Promotion.Line line = promotion.getLines().get(j);
                    if (line.getMeet_condition() > realAmount) {
                        nextLine = line;
                        break;
                    } else {
                        currentLine = line;
                        linePosition = j;
                    }
                }

                // When no tier is reached, the first tier becomes the target shown to the user.
                if (currentLine == null) {
                    nextLine = promotion.getLines().get(0);
                }

                final View lineView = View.inflate(getActivity(), R.layout.view_shopping_card_overall_promotion, null);

                TextView tvTag = (TextView) lineView.findViewById(R.id.tvTag);
                TextView tvDetails = (TextView) lineView.findViewById(R.id.tvDetails);
                TextView tvAction = (TextView) lineView.findViewById(R.id.tvAction);
                LinearLayout layoutDetails = (LinearLayout) lineView.findViewById(R.id.layoutDetails);

                tvTag.setText(promotion.getTag());
                // The action text starts blank. Tapping a blank action does nothing, because the
                // click handler matches on the text.
                tvAction.setText("");
                String details = "";

                // Not reached: the text names the first tier and the shortfall, and nothing is
                // deducted. Example: a threshold of 100 with 80 eligible gives a shortfall of 20,
                // shown in yellow with the "去凑单>" action.
                if (currentLine == null) { //没参与
                    details = promotion.getPrefix() + nextLine.getDetails(promotion.getType());
                    details += ",还差" + MathUtils.subtractForDouble(nextLine.getMeet_condition(), realAmount) + "元";
                    tvAction.setText("去凑单>");
                    tvAction.setTextColor(getResources().getColor(R.color.yellowFont));
                } else if (nextLine == null) {//满足最高档
                    details = promotion.getPrefix() + currentLine.getDetails(promotion.getType());
                    details += ",已参与";
                    // Re-choosing is offered only for type 2 tiers with gift_type 1 and more than
                    // one gift.
                    if (promotion.getType() == 2 && currentLine.getGift_type() == 1 && currentLine.getGift().size() > 1) {
                        tvAction.setText("重新选择>");
                        tvAction.setTextColor(getResources().getColor(R.color.greenFont));
                    }
                    if (promotion.getType() == 2) { //赠品
                        for (int k = 0; k < currentLine.getSelectedGift().size(); k++) {
                            Promotion.Line.GiftBean gift = currentLine.getSelectedGift().get(k);
                            View giftView = View.inflate(getActivity(), R.layout.view_promotion_type4, null);

                            TextView tvProductName = (TextView) giftView.findViewById(R.id.tv_product_name);
                            TextView tvNum = (TextView) giftView.findViewById(R.id.tv_num);

                            tvProductName.setText(gift.getProduct_name());

                            // The wanted quantity comes from getQty_std with the type, the
                            // is_repeated flag, the threshold and the eligible amount. The smaller
                            // of left_qty_std and stock then caps what is shown: wanting 3 with 2
                            // left and stock 5 shows "仅剩2件", and a minimum of 0 or less shows
                            // "已售罄".
                            int qtyStd = gift.getQty_std(promotion.getType(),promotion.getIs_repeated(),currentLine.getMeet_condition(),realAmount);
                            int stock  = gift.getStock();
                            int leftQtyStd = gift.getLeft_qty_std();


                            int minQty = Math.min(leftQtyStd,stock);

                            if(minQty <= 0){
                                tvNum.setText("已售罄");
                            }else {
                                if(qtyStd > minQty){
                                    tvNum.setText("仅剩" + minQty +"件");
                                }else {
                                    tvNum.setText("X " + qtyStd);
                                }
                            }

                            layoutDetails.addView(giftView);
                        }
                    } else {
                        amount = MathUtils.subtractForDouble(amount, currentLine.getDiscount_amount()); //计算金额
                    }
                    // setSelected_lines changes the promotion object held in overallPromotionList
                    // itself, and that same object is added to overallSelectPromotionList.
                    ArrayList<Promotion.Line> selectedLines = new ArrayList<>();
                    selectedLines.add(currentLine);
                    promotion.setSelected_lines(selectedLines);
                    overallSelectPromotionList.add(promotion);
                } else {
                    // Middle tier: one tier is reached and a higher one is still open.
                    details = promotion.getPrefix() + currentLine.getDetails(promotion.getType());
                    // Type 1 states how much more is needed for the next tier and what it cuts,
                    // and deducts the current tier's cut. Example: tiers 100/10 and 200/30 with
                    // 150 eligible prompt 50 more for a cut of 30, and amount drops by 10.
                    if (promotion.getType() == 1) {
                        details += ",再加" + MathUtils.subtractForDouble(nextLine.getMeet_condition(), realAmount) + "元可减" + nextLine.getDiscount_amount() + "元";
                        tvAction.setText("去凑单>");
                        tvAction.setTextColor(getResources().getColor(R.color.yellowFont));
                        amount = MathUtils.subtractForDouble(amount, currentLine.getDiscount_amount()); //计算金额
                    } else {
                        details += ",再加" + MathUtils.subtractForDouble(nextLine.getMeet_condition(), realAmount) + "元可送赠品";
                        if (currentLine.getGift_type() == 1 && currentLine.getGift().size() > 1) {
                            tvAction.setText("重新选择>");
                            tvAction.setTextColor(getResources().getColor(R.color.greenFont));

                        }
                        for (int k = 0; k < currentLine.getSelectedGift().size(); k++) {
                            Promotion.Line.GiftBean gift = currentLine.getSelectedGift().get(k);
                            View giftView = View.inflate(getActivity(), R.layout.view_promotion_type4, null);

                            TextView tvProductName = (TextView) giftView.findViewById(R.id.tv_product_name);
                            TextView tvNum = (TextView) giftView.findViewById(R.id.tv_num);

                            tvProductName.setText(gift.getProduct_name());

                            int qtyStd = gift.getQty_std(promotion.getType(),promotion.getIs_repeated(),currentLine.getMeet_condition(),realAmount);
                            int stock  = gift.getStock();
                            int leftQtyStd = gift.getLeft_qty_std();


                            int minQty = Math.min(leftQtyStd,stock);

                            if(minQty <= 0){
                                tvNum.setText("已售罄");
                            }else {
                                if(qtyStd > minQty){
                                    tvNum.setText("仅剩" + minQty +"件");
                                }else {
                                    tvNum.setText("X " + qtyStd);
                                }
                            }
                            layoutDetails.addView(giftView);
                        }
                    }
                    // Turns the tier wording from the details text into its reached form ("元减"
                    // becomes "元已减", "元送" becomes "元已送"). This happens only on the middle-tier
                    // path.
                    details = details.replace("元减", "元已减").replace("元送", "元已送");

                    ArrayList<Promotion.Line> selectedLines = new ArrayList<>();
                    selectedLines.add(currentLine);
                    promotion.setSelected_lines(selectedLines);
                    overallSelectPromotionList.add(promotion);
                }

                final int finalLinePosition = linePosition;

                tvDetails.setText(details);


                // The handler branches on the action's current text, not on the promotion.
                tvAction.setOnClickListener(new _BaseOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        TextView textView = (TextView) v;
                        // "去凑单>" posts pager index 1, the same as the store button.
                        if (textView.getText().toString().equals("去凑单>")) {
                            MainViewPagerChangeEvent event = new MainViewPagerChangeEvent(1);
                            EventBus.getDefault().post(event);
                            ActivityUtils.finishIgnoreActivity(MainActivity.class);

                        } else if ("重新选择>".equals(textView.getText().toString())) {
                            View contentView = View.inflate(getActivity(), R.layout.dialog_gifts, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setView(contentView);
                            final AlertDialog dialog = builder.create();

                            ListView listView = (ListView) contentView.findViewById(R.id.listView);
                            // The dialog lists every gift of the reached tier, read back through
                            // promotionIndex and finalLinePosition.
                            listView.setAdapter(new CommonListAdapter<Promotion.Line.GiftBean>(getActivity(), overallPromotionList.get(promotionIndex).getLines().get(finalLinePosition).getGift(), R.layout.item_gifts) {
                                @Override
                                public void doView(CommonViewHolder holder, final Promotion.Line.GiftBean item) {
                                    ImageView imageView = (ImageView) holder.getView(R.id.imageView);
                                    ImagerLoader.setImage(item.getImageUrl(), imageView);
                                    holder.setText(R.id.tv_product_name, item.getProduct_name());
                                    // A gift whose smaller of left_qty_std and stock is 0 or less
                                    // is greyed and disabled; any other gift shows its
                                    // getQty_std() count.
                                    int stock = Math.min(item.getLeft_qty_std(),item.getStock());
                                    if(stock <= 0 ){
                                        holder.setText(R.id.tv_uom, "已售罄");
                                        holder.getConvertView().setBackgroundColor(Color.parseColor("#FFBAB6B6"));
                                        holder.getConvertView().setEnabled(false);
                                    }else {
                                        holder.setText(R.id.tv_uom, item.getQty_std() + "件");
                                        holder.getConvertView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                                        holder.getConvertView().setEnabled(true);
                                    }


                                    holder.getConvertView().setOnClickListener(new _BaseOnClickListener() {
                                        @Override
                                        public void doClick(View v) {
                                            // Picking a gift makes it the tier's only selected
                                            // gift and copies that choice into the promotion and
                                            // tier with the same ids in
                                            // overallSelectPromotionList. It then closes the
                                            // dialog and recalculates, which rebuilds these rows.
                                            ArrayList<Promotion.Line.GiftBean> list = new ArrayList<Promotion.Line.GiftBean>();
                                            list.add(item);

                                            overallPromotionList.get(promotionIndex).getLines().get(finalLinePosition).setSelectedGift(list);

                                            for (int i = 0; i < overallSelectPromotionList.size(); i++) {
                                                Promotion promotion = overallSelectPromotionList.get(i);
                                                if(promotion.getId() == overallPromotionList.get(promotionIndex).getId()){
                                                    for (int j = 0; j < promotion.getLines().size(); j++) {
                                                        if(promotion.getLines().get(j).getId() == overallPromotionList.get(promotionIndex).getLines().get(finalLinePosition).getId()){
                                                            promotion.getLines().get(j).setSelectedGift(overallPromotionList.get(promotionIndex).getLines().get(finalLinePosition).getSelectedGift());
                                                        }
                                                    }
                                                }
                                            }

                                            dialog.dismiss();
                                            calculateAmount();
                                        }
                                    });

                                }
                            });
                            dialog.show();
                        }
                    }
                });


                overallPromotionLayout.addView(lineView);
            }
        }
        // Returns amount after all deductions. Type 2 never lowers it, and in a middle tier only
        // type 1 does.
        return amount;
    }

    /**
     * Creates the adapter on first use; later calls hand it the same list and refresh it. After
     * that, the empty or content state is chosen and calculateAmount is posted.
     */
    private void setListView() {
        if (adapter == null) {
            adapter = new CommonListAdapter<ShoppingCard>(getActivity(), list, R.layout.item_shopping_card, false) {

                @Override
                public void doView(CommonViewHolder holder, final ShoppingCard item) {
                    // ProductLogic fills in the image, title and price for the row's product.
                    final ProductLogic productLogic = ProductLogic.getInstance(item.getProduct());
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
                    productLogic.image(imageView).title((TextView) holder.getView(R.id.tv_title)).price((TextView)holder.getView(R.id.tv_price));
                    holder.setText(R.id.tv_product_count, String.valueOf(item.getSale_qty_std()));

                    final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
                    // Select-all forces the box on. Otherwise a stored state is applied, and with
                    // no stored state the view keeps its current one. The result is written back,
                    // so calculateAmount sees what was drawn.
                    if (cbAll.isChecked()) { //全选
                        checkBox.setChecked(true);
                    } else if (selectedMap.get(item.getFK_product_id()) != null) {
                        checkBox.setChecked(selectedMap.get(item.getFK_product_id()));
                    }
                    selectedMap.put(item.getFK_product_id(), checkBox.isChecked());

                    final TextView tvSellOut = (TextView) holder.getView(R.id.tv_sell_out);
                    // The label text depends only on stock, but the label is shown only when stock
                    // is below the quantity. Example: stock 2 with quantity 3 shows "仅剩2件" and
                    // disables the checkbox; stock 0 reads "已售罄".
                    int stock = item.getStock();
                    if (stock <= 0) { //售罄
                        tvSellOut.setText("已售罄");
                    } else { //仅剩
                        tvSellOut.setText("仅剩" + stock + "件");
                    }

                    holder.setVisible(R.id.tv_sell_out, stock < item.getSale_qty_std()); //当库存 < 购买数量 显示
                    checkBox.setEnabled(!(item.getStock() < item.getSale_qty_std())); //当库存 < 购买数量 不可勾选商品

                    // The row's promotions are rebuilt on every bind, which also refreshes the
                    // card's selected_promotion.
                    initItemPromotionView(holder,item);


                    checkBox.setTag(item);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The select-all listener clears needItemCheckBoxListener while it
                            // works, so changes to this row are ignored during that time.
                            if (needItemCheckBoxListener) {
                                // Clearing needAllCheckBoxListener makes calculateAmount use
                                // selectedMap even while cbAll is checked. It also stops cbAll's
                                // listener from re-marking every row when cbAll is unchecked
                                // below.
                                needAllCheckBoxListener = false;
                                selectedMap.put(item.getFK_product_id(), isChecked);
                                calculateAmount();

                                // Unchecking any row unchecks cbAll; checking rows never checks it
                                // back.
                                if (!isChecked) { //有一个 checkbox 不选中，全选checkbox就不选中
                                    cbAll.setChecked(isChecked);
                                }
                                needAllCheckBoxListener = true;
                            }
                        }
                    });

                    /**
                     * 购物车 商品数量
                     */
                    holder.setOnClickListener(R.id.layout_add_del, new _BaseOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            // The count dialog uses the platform AlertDialog, while the gift
                            // dialogs use the support library one.
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                            View view = View.inflate(getActivity(), R.layout.dialog_product_count, null);

                            builder.setView(view);
                            final android.app.AlertDialog dialog = builder.create();

                            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                            TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
                            ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
                            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
                            Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
                            final EditText etCount = (EditText) view.findViewById(R.id.et_product_count);


                            tvTitle.setText(item.getProduct_name());
                            tvPrice.setText(String.valueOf(item.getPrice()));

                            ImagerLoader.setImage(item.getImageSplit(), ivImage);

                            // Focus and the soft keyboard are requested in onShow, once the dialog
                            // window exists.
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    etCount.setFocusable(true);
                                    etCount.setFocusableInTouchMode(true);
                                    etCount.requestFocus();
                                    InputMethodManager inputManager = (InputMethodManager) etCount.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.showSoftInput(etCount, 0);
                                }
                            });

                            ivClose.setOnClickListener(new _BaseOnClickListener() {
                                @Override
                                public void doClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            btnConfirm.setOnClickListener(new _BaseOnClickListener() {
                                @Override
                                public void doClick(View v) {
                                    // The Throwable catch covers the whole block. A non-numeric or
                                    // overflowing entry, or any failure while saving or redrawing,
                                    // shows the invalid-number toast and leaves the dialog open.
                                    try {
                                        // The event record is saved before the input is parsed, so
                                        // it is stored even when the entry is rejected.
                                        AppEvent appEvent = new AppEvent();
                                        appEvent.setAction(604);
                                        appEvent.setAction_type(1);
                                        appEvent.setAction_param(item.getProduct_barcode());
                                        appEvent.setAction_page(6);
                                        appEvent.save();

                                        int count = Integer.parseInt(etCount.getText().toString());
                                        // Zero or a negative number means deletion, after
                                        // confirmation. The count dialog closes whichever button
                                        // is chosen in the warning.
                                        if (count <= 0) {
                                            DialogUtils.showWarning(getActivity(), "提示"
                                                    , "确定从购物车删除此商品？", "删除", "取消",
                                                    new DialogUtils.DialogListener() {
                                                        @Override
                                                        public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {
                                                            AppEvent appEvent = new AppEvent();
                                                            appEvent.setAction(601);
                                                            appEvent.setAction_type(1);
                                                            appEvent.setAction_param(item.getProduct_barcode());
                                                            appEvent.setAction_page(6);
                                                            appEvent.save();
                                                            DatabaseUtils.remove(ShoppingCard.class, item);
                                                            list.remove(item);
                                                            setListView();
                                                            EventBus.getDefault().post(new ChangeShoppingEvent(TAG));
                                                        }

                                                        @Override
                                                        public void onClickCancel(SweetAlertDialog sweetAlertDialog) {

                                                        }

                                                        @Override
                                                        public void onDismiss() {
                                                        }
                                                    });
                                        } else if (count > item.getStock()) {
                                            // Stock is checked before the purchase limit. With
                                            // stock 10 and limit 5, entering 12 names the stock
                                            // and entering 7 names the limit; both keep the dialog
                                            // open.
                                            ToastUtils.showError("库存仅剩" + item.getStock() + "件");
                                            return;
                                        } else if (count > item.getLimit_buy()) {
                                            ToastUtils.showError("商品限购" + item.getLimit_buy() + "件");
                                            return;
                                        } else {

                                            /**
                                             * 超出时的逻辑
                                             */
                                            {
                                                // The flash-sale cap (ProductLogic.flashSaleCap).
                                                // The warning appears only when the quantity moves
                                                // from within the cap to above it. Example: limit
                                                // 5, left 8, current 3, new 7 gives
                                                // "限购5件,超出部分按原价计算". The count is still
                                                // applied.
                                                int limitedQtyStd = item.getPanicBuyingLimitedQtyStd();
                                                int leftQtyStd = item.getLeft_qty_std();
                                                int minStyStd = ProductLogic.flashSaleCap(limitedQtyStd, leftQtyStd);
                                                // A cap of -1 means no warning. The message names
                                                // the purchase limit when the cap equals it, with
                                                // its own wording for a limit of 0, and otherwise
                                                // names the activity stock that remains.
                                                if (minStyStd != -1 && item.getSale_qty_std() <= minStyStd && !(count <= minStyStd)) {
                                                    if (minStyStd == limitedQtyStd) { //限购数量
                                                        if(limitedQtyStd == 0){
                                                            DialogUtils.showNormal(getActivity(),"提示","已超过活动限购数，将按原价计算","确定","",null);
                                                        }else {
                                                            DialogUtils.showNormal(getActivity(),"提示","限购" + limitedQtyStd + "件,超出部分按原价计算","确定","",null);
                                                        }

                                                    } else { //库存剩余
                                                        DialogUtils.showNormal(getActivity(), "提示", "限时抢购活动仅剩" + item.getLeft_qty_std() + "件," +
                                                                "超出部分按原价计算", "确定", "", null);
                                                    }
                                                }
                                            }

                                            //更改数量,并且更改价格
                                            item.setSale_qty_std(count);
                                            // The price and count labels are updated directly on
                                            // this holder, without redrawing the list.
                                            holder.setText(R.id.tv_price, String.valueOf(item.getPrice()));
                                            holder.setText(R.id.tv_product_count, String.valueOf(count));
                                            //保存到本地数据库,计算总价，继续通知购物车数量刷新
                                            DatabaseUtils.save(ShoppingCard.class, item);
                                            // The event is tagged with TAG, so this fragment's own
                                            // onEvent skips it.
                                            EventBus.getDefault().post(new ChangeShoppingEvent(TAG));

                                            // The count has passed the stock check, so stock is at
                                            // least the new quantity here: the label ends up
                                            // hidden and the checkbox enabled.
                                            tvSellOut.setText("仅剩" + item.getStock() + "件");
                                            holder.setVisible(R.id.tv_sell_out, item.getStock() < item.getSale_qty_std());
                                            checkBox.setEnabled(!(item.getStock() < item.getSale_qty_std()));

                                            // The row's promotions and the totals are refreshed
                                            // for the new quantity.
                                            initItemPromotionView(holder,item);
                                            calculateAmount();
                                        }
                                    } catch (Throwable e) {
                                        ToastUtils.showError("请输入正确的数值");
                                        return;
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });

                    //购物车商品减
                    holder.setOnClickListener(R.id.iv_del, new _BaseOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            AppEvent appEvent = new AppEvent();
                            appEvent.setAction(604);
                            appEvent.setAction_type(1);
                            appEvent.setAction_param(item.getProduct_barcode());
                            appEvent.setAction_page(6);
                            appEvent.save();

                            // Above 1, the quantity drops by one with no stock or limit checks. At
                            // 1, the minus button offers deletion instead.
                            int count = item.getSale_qty_std();
                            if (item.getSale_qty_std() > 1) {
                                count--;
                                item.setSale_qty_std(count);
                                holder.setText(R.id.tv_product_count, String.valueOf(count));
                                DatabaseUtils.save(ShoppingCard.class, item);
                                EventBus.getDefault().post(new ChangeShoppingEvent(TAG));

                                tvSellOut.setText("仅剩" + item.getStock() + "件");
                                holder.setVisible(R.id.tv_sell_out, item.getStock() < item.getSale_qty_std());
                                holder.setText(R.id.tv_price, String.valueOf(item.getPrice()));
                                checkBox.setEnabled(!(item.getStock() < item.getSale_qty_std()));
                                initItemPromotionView(holder,item);
                                calculateAmount();

                            } else {
                                DialogUtils.showWarning(getActivity(), "提示"
                                        , "确定从购物车删除此商品？", "删除", "取消",
                                        new DialogUtils.DialogListener() {
                                            @Override
                                            public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {
                                                // Deletion saves an event record, removes the record
                                                // from the database and the row from list, redraws
                                                // the list, and posts the change with TAG.
                                                AppEvent appEvent = new AppEvent();
                                                appEvent.setAction(601);
                                                appEvent.setAction_type(1);
                                                appEvent.setAction_param(item.getProduct_barcode());
                                                appEvent.setAction_page(6);
                                                appEvent.save();
                                                DatabaseUtils.remove(ShoppingCard.class, item);
                                                list.remove(item);
                                                setListView();
                                                EventBus.getDefault().post(new ChangeShoppingEvent(TAG));
                                            }

                                            @Override
                                            public void onClickCancel(SweetAlertDialog sweetAlertDialog) {
                                            }

                                            @Override
                                            public void onDismiss() {
                                            }
                                        });
                            }
                        }
                    });

                    //购物车商品加
                    holder.setOnClickListener(R.id.iv_add, new _BaseOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            // The +1 goes through ProductLogic.changeShoppingCardCount with TAG as
                            // the source. This row is updated only in success; failure leaves it
                            // unchanged.
                            productLogic.changeShoppingCardCount((_BaseActivity) getActivity(), 1, TAG, new ChangeShoppingCardCountListener() {
                                @Override
                                public void success(int productId, int stock) {
                                    AppEvent appEvent = new AppEvent();
                                    appEvent.setAction(604);
                                    appEvent.setAction_type(1);
                                    appEvent.setAction_param(item.getProduct_barcode());
                                    appEvent.setAction_page(6);
                                    appEvent.save();

                                    // The local quantity goes up by exactly one; the productId and
                                    // stock passed to success are not used.
                                    int count = item.getSale_qty_std();
                                    count++;
                                    item.setSale_qty_std(count);
                                    holder.setText(R.id.tv_price, String.valueOf(item.getPrice()));
                                    holder.setText(R.id.tv_product_count, String.valueOf(count));
                                    //保存到本地数据库，计算总价
                                    DatabaseUtils.save(ShoppingCard.class, item);

                                    initItemPromotionView(holder,item);
                                    calculateAmount();
                                }

                                @Override
                                public void failure(int productId) {

                                }
                            });

                        }
                    });

                    /**
                     * 长按删除商品
                     */
                    holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            DialogUtils.showWarning(
                                    getActivity(),
                                    "提示",
                                    "确定从购物车删除此商品？", "删除",
                                    "取消",
                                    new DialogUtils.DialogListener() {
                                        @Override
                                        public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {
                                            AppEvent appEvent = new AppEvent();
                                            appEvent.setAction(601);
                                            appEvent.setAction_type(1);
                                            appEvent.setAction_param(item.getProduct_barcode());
                                            appEvent.setAction_page(6);
                                            appEvent.save();
                                            DatabaseUtils.remove(ShoppingCard.class, item);
                                            list.remove(item);
                                            setListView();
                                            EventBus.getDefault().post(new ChangeShoppingEvent(TAG));
                                        }

                                        @Override
                                        public void onClickCancel(SweetAlertDialog sweetAlertDialog) {
                                        }

                                        @Override
                                        public void onDismiss() {
                                        }
                                    }
                            );
                            // Returning true consumes the long press, so the row's click handler
                            // does not also open the details page.
                            return true;
                        }
                    });

                    /**
                     * 购物车商品点击进入详情
                     */
                    holder.getConvertView().setOnClickListener(new _BaseOnClickListener() {
                        @Override
                        public void doClick(View v) {

                            // Saves an event record, then opens the product details, passing the
                            // barcode under KEY_PRODUCT_ID.
                            AppEvent appEvent = new AppEvent();
                            appEvent.setAction_page(6);
                            appEvent.setAction(603);
                            appEvent.setAction_param(item.getProduct_barcode());
                            appEvent.setAction_type(1);
                            appEvent.save();

                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_PRODUCT_ID", item.getProduct_barcode());
                            ActivityUtils.startActivity(getBaseActivity(), ProductDetailsActivity.class, bundle);
                        }
                    });


                }
            };
            // The list view receives the adapter only once; later calls reuse it.
            listView.setAdapter(adapter);
        } else {
            adapter.setDatas(list);
            adapter.notifyDataSetChanged();
        }

        // The empty or content state follows the list, including right after the adapter is
        // created.
        if (list.isEmpty()) {
            setViewVisibility(_BaseLayout.ViewVisibility.EMPTY);
        } else {
            setViewVisibility(_BaseLayout.ViewVisibility.CONTENT);
        }

        // Totals are computed after the rows are bound, because binding writes each row's checkbox
        // state into selectedMap and calculateAmount reads that map.
        listView.post(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        calculateAmount();
                    }
                });
            }
        });

    }


    /**
     * item 商品的促销
     *
     * @param holder
     */
    private void initItemPromotionView(CommonListAdapter.CommonViewHolder holder, ShoppingCard shoppingCard) {

        // Rebuilds both promotion strips of one row and the card's selected_promotion list. The
        // card's existing list object is cleared here, refilled below and set back on the card at
        // the end.
        final LinearLayout layoutPromotionBottom = (LinearLayout) holder.getView(R.id.layoutPromotionBottom);
        final LinearLayout layoutPromotionTop = (LinearLayout) holder.getView(R.id.layoutPromotionTop);
        layoutPromotionBottom.removeAllViews();
        layoutPromotionTop.removeAllViews();
        ArrayList<Promotion> selectedPromotion = shoppingCard.getSelected_promotion();
        selectedPromotion.clear();

        List<Promotion> promotionList = shoppingCard.getPromotion();
        // In this method, tier thresholds are compared with the row's quantity in pieces, not with
        // money.
        int qty = shoppingCard.getSale_qty_std(); //商品数量

        for (int i = 0; i < promotionList.size(); i++) {
            Promotion promotion = promotionList.get(i);
            int type = promotion.getType();
            List<Promotion.Line> lineList = promotion.getLines();

            // Type 7 is shown only while the promotion has stock left. When left_qty_std is at or
            // above the quantity, the per-customer limit is shown; below it, the card's
            // left_qty_std is shown. Whenever it is shown, it is recorded as selected.
            if(type == 7) { //限时抢购
                int leftQtyStd =  promotion.getLeft_qty_std();
                if(leftQtyStd > 0){

                    View bottomView = View.inflate(holder.getConvertView().getContext(),R.layout.view_item_shopping_card_promotion_bottom,null);
                    TextView tvBottomTag = (TextView) bottomView.findViewById(R.id.tv_tag);
                    TextView tvBottomDetails = (TextView) bottomView.findViewById(R.id.tv_details);
                    TextView tvBottomAction = (TextView) bottomView.findViewById(R.id.tv_action);

                    tvBottomTag.setText(promotion.getTag());

                    if(leftQtyStd >= shoppingCard.getSale_qty_std()){
                        tvBottomDetails.setText("新货秒杀,限购" + promotion.getCustomer_limited_qty() + "件(超出部分按原价计算)");
                    }else {
                        tvBottomDetails.setText("活动仅剩"+shoppingCard.getLeft_qty_std()+"件"+"(超过部分按原价计算)");
                    }
                    layoutPromotionBottom.addView(bottomView);
                    tvBottomAction.setVisibility(View.GONE);
                    selectedPromotion.add(promotion);
                }
            } else if(type == 6) { //折扣

                ArrayList<Promotion.Line> selectedLineList = new ArrayList<Promotion.Line>();
                boolean needAddTop = true;
                // Type 6 marks every tier the quantity meets as joined and hints only at the first
                // unmet one. Example: tiers 2 and 5 with quantity 3 show tier 2 as joined and tier
                // 5 as "还差2件".
                for (int j = 0; j < lineList.size(); j++) {
                    Promotion.Line line = lineList.get(j);
                    if (line.getMeet_condition() > qty) { //不满足
                        if (needAddTop) { //只提示第一个未满足的档位
                            View topView = View.inflate(holder.getConvertView().getContext(), R.layout.view_shopping_card_promotion_top, null);
                            TextView tvTopTag = (TextView) topView.findViewById(R.id.tvPromotionTopTag);
                            TextView tvTopDetails = (TextView) topView.findViewById(R.id.tvPromotionTopDetails);

                            tvTopTag.setText("折扣");
                            tvTopDetails.setText(promotion.getPrefix() + line.getDetails(type) + ","
                                    + "还差" + (int) MathUtils.subtractForDouble(line.getMeet_condition(), qty) + "件");

                            layoutPromotionTop.addView(topView);
                            needAddTop = false;
                        }
                    } else { //满足
                        View bottomView = View.inflate(holder.getConvertView().getContext(), R.layout.view_item_shopping_card_promotion_bottom, null);
                        TextView tvBottomTag = (TextView) bottomView.findViewById(R.id.tv_tag);
                        TextView tvBottomDetails = (TextView) bottomView.findViewById(R.id.tv_details);
                        TextView tvBottomAction = (TextView) bottomView.findViewById(R.id.tv_action);

                        tvBottomTag.setText("折扣");
                        tvBottomDetails.setText(promotion.getPrefix() + line.getDetails(type) + "," + "已参与");
                        tvBottomAction.setVisibility(View.GONE);
                        layoutPromotionBottom.addView(bottomView);
                        selectedLineList.add(line);

                    }
                }
                // The discount is recorded only when at least one tier is met, with all the met
                // tiers as its selected lines.
                if(!selectedLineList.isEmpty()){
                    promotion.setSelected_lines(selectedLineList);
                    selectedPromotion.add(promotion);
                }
            }else {
                // Other types keep the highest met tier and the first unmet one. Like the
                // whole-order walk, this relies on thresholds in ascending order.
                Promotion.Line currentLine = null;
                Promotion.Line nextLine = null;
                for (int j = 0; j < lineList.size(); j++) { //找出已满足的最高档和下一个未满足的档位
                    Promotion.Line line = lineList.get(j);
                    if (line.getMeet_condition() <= qty) { //满足
                        currentLine = line;
                    } else { //不满足
                        nextLine = line;
                        break;
                    }
                }
                // A hint is drawn whenever a higher tier exists, and a joined row whenever a tier
                // is met, so both can appear together.
                if (nextLine != null) { //显示上部提示文字

                    View topView = View.inflate(holder.getConvertView().getContext(), R.layout.view_shopping_card_promotion_top, null);
                    TextView tvTopTag = (TextView) topView.findViewById(R.id.tvPromotionTopTag);
                    TextView tvTopDetails = (TextView) topView.findViewById(R.id.tvPromotionTopDetails);

                    tvTopTag.setText(promotion.getTag());
                    tvTopDetails.setText(promotion.getPrefix() + nextLine.getDetails(type) + ","
                            + "还差" + (int) MathUtils.subtractForDouble(nextLine.getMeet_condition(), qty) + "件");

                    layoutPromotionTop.addView(topView);
                }
                if (currentLine != null) { //显示底部提示文字

                    View bottomView = View.inflate(holder.getConvertView().getContext(), R.layout.view_item_shopping_card_promotion_bottom, null);
                    TextView tvBottomTag = (TextView) bottomView.findViewById(R.id.tv_tag);
                    TextView tvBottomDetails = (TextView) bottomView.findViewById(R.id.tv_details);
                    TextView tvBottomAction = (TextView) bottomView.findViewById(R.id.tv_action);
                    LinearLayout layoutBottomDetails = (LinearLayout) bottomView.findViewById(R.id.detailsLayout);

                    tvBottomTag.setText(promotion.getTag());
                    tvBottomDetails.setText(promotion.getPrefix() + currentLine.getDetails(type) + "," + "已参与");

                    // Only the highest met tier becomes the selected line.
                    ArrayList<Promotion.Line> selectedLines = new ArrayList<Promotion.Line>();
                    selectedLines.add(currentLine);
                    promotion.setSelected_lines(selectedLines);

                    selectedPromotion.add(promotion);

                    // Type 4 lists the selected gifts with the same capping as the whole-order
                    // gifts, using the quantity as the measured value.
                    if (type == 4) { //赠品
                        for (int j = 0; j < currentLine.getSelectedGift().size(); j++) {
                            Promotion.Line.GiftBean gift = currentLine.getSelectedGift().get(j);
                            LinearLayout giftView = (LinearLayout) View.inflate(holder.getConvertView().getContext(), R.layout.view_promotion_type4, null);

                            TextView tvProductName = (TextView) giftView.findViewById(R.id.tv_product_name);
                            TextView tvNum = (TextView) giftView.findViewById(R.id.tv_num);

                            tvProductName.setText(gift.getProduct_name());
                            int qtyStd = gift.getQty_std(promotion.getType(),promotion.getIs_repeated(),currentLine.getMeet_condition(),qty);
                            int stock  = gift.getStock();
                            int leftQtyStd = gift.getLeft_qty_std();


                            int minQty = Math.min(leftQtyStd,stock);

                            if(minQty <= 0){
                                tvNum.setText("已售罄");
                            }else {
                                if(qtyStd > minQty){
                                    tvNum.setText("仅剩" + minQty +"件");
                                }else {
                                    tvNum.setText("X " + qtyStd);
                                }
                            }

                            layoutBottomDetails.addView(giftView);
                        }

                        // Re-choosing needs gift_type 1 and more than one gift.
                        if (currentLine.getGift_type() == 1 && currentLine.getGift().size() > 1) {
                            tvBottomAction.setVisibility(View.VISIBLE);
                            tvBottomAction.setText("重新选择>");

                            final Promotion.Line selectedLine = currentLine;
                            tvBottomAction.setOnClickListener(new _BaseOnClickListener() {
                                @Override
                                public void doClick(View v) {
                                    View contentView = View.inflate(getActivity(), R.layout.dialog_gifts, null);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setView(contentView);
                                    final AlertDialog dialog = builder.create();

                                    ListView listView = (ListView) contentView.findViewById(R.id.listView);
                                    // The dialog rows follow the same availability rule: when the
                                    // smaller of left_qty_std and stock is 0 or less, the row is
                                    // grey and disabled.
                                    listView.setAdapter(new CommonListAdapter<Promotion.Line.GiftBean>(getActivity(),  selectedLine.getGift(), R.layout.item_gifts) {
                                        @Override
                                        public void doView(CommonViewHolder holder, final Promotion.Line.GiftBean item) {
                                            ImageView imageView = (ImageView) holder.getView(R.id.imageView);

                                            ImagerLoader.setImage(item.getImageUrl(), imageView);
                                            holder.setText(R.id.tv_product_name, item.getProduct_name());
                                            int stock = Math.min(item.getLeft_qty_std(),item.getStock());
                                            if(stock <= 0 ){
                                                holder.setText(R.id.tv_uom, "已售罄");
                                                holder.getConvertView().setBackgroundColor(Color.parseColor("#FFBAB6B6"));
                                                holder.getConvertView().setEnabled(false);
                                            }else {
                                                holder.setText(R.id.tv_uom, item.getQty_std() + "件");
                                                holder.getConvertView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                                                holder.getConvertView().setEnabled(true);
                                            }

                                            holder.getConvertView().setOnClickListener(new _BaseOnClickListener() {
                                                @Override
                                                public void doClick(View v) {
                                                    // Picking a gift makes it the tier's only selected
                                                    // gift and mirrors it into the card's selected
                                                    // promotions by promotion and line id. It then
                                                    // closes the dialog and redraws the list, which
                                                    // rebinds the rows, runs this method again and posts
                                                    // new totals.
                                                    ArrayList<Promotion.Line.GiftBean> list = new ArrayList<Promotion.Line.GiftBean>();
                                                    list.add(item);

                                                    selectedLine.setSelectedGift(list);

                                                    for (int i = 0; i <  shoppingCard.getSelected_promotion().size(); i++) {
                                                        Promotion cardPromotion = shoppingCard.getSelected_promotion().get(i);
                                                        if(cardPromotion.getId() == promotion.getId()){
                                                            for (int j = 0; j < cardPromotion.getSelected_lines().size(); j++) {
                                                                if(cardPromotion.getSelected_lines().get(j).getId() == selectedLine.getId()){
                                                                    cardPromotion.getSelected_lines().get(j).setSelectedGift(list);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    dialog.dismiss();
                                                    setListView();
                                                }
                                            });

                                        }
                                    });
                                    dialog.show();
                                }
                            });
                        } else {
                            tvBottomAction.setVisibility(View.GONE);
                        }
                    } else {
                        tvBottomAction.setVisibility(View.GONE);
                    }
                    layoutPromotionBottom.addView(bottomView);
                }
            }




        }
        // Hands the rebuilt list back to the card; it is the same object that was cleared at the
        // start.
        shoppingCard.setSelected_promotion(selectedPromotion);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; views must not be used after this. Events stop with the view,
        // and the next view's list gets a new adapter.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        adapter = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the root view returned by the base class's onCreateView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
