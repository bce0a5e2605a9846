/*
 * Builds the signed-in user's "mine" page, or a visitor panel, and routes taps on its entries to
 * other screens. onCreateView binds the views and registers on EventBus. It then loads data, draws
 * the header from the locally stored user, and attaches click handlers. onDestroyView undoes the
 * binding and registration. initData sends the server requests that fill in order counts, points
 * and member rank, and it runs again each time a MineInitDataEvent arrives. The bound view fields
 * are state shared by the listeners, the event handler and the asynchronous callbacks. That is why
 * the callbacks check getView() before writing to them.
 */
package com.galnovio.steward.fragment.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.galnovio.steward.R;
import com.galnovio.steward.activity.AddressManagerActivity;
import com.galnovio.steward.activity.AlertPasswordActivity;
import com.galnovio.steward.activity.ConcessionsActivity;
import com.galnovio.steward.activity.LoginActivity;
import com.galnovio.steward.activity.MainActivity;
import com.galnovio.steward.activity.MemberActivity;
import com.galnovio.steward.activity.MyCouponActivity;
import com.galnovio.steward.activity.OrderListActivity;
import com.galnovio.steward.activity.OrderLogActivity;
import com.galnovio.steward.activity.RegisterActivity;
import com.galnovio.steward.annotation_interface.RequestPermissionCallback;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.event.MineInitDataEvent;
import com.galnovio.steward.fragment._BaseFragment;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.global.AppPage;
import com.galnovio.steward.model.OrderCount;
import com.galnovio.steward.table.AppEvent;
import com.galnovio.steward.table.Customer;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DialogUtils;
import com.galnovio.steward.utils.ImagerLoader;
import com.galnovio.steward.utils.TextUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.utils.UpgradeAndCarshUtils;
import com.galnovio.steward.view._BaseButton;
import com.galnovio.steward.view._BaseImageView;
import com.galnovio.steward.view._BaseTextView;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Bound fields are filled only between onCreateView and onDestroyView. Code that reads them
 * outside that window finds null.
 */
public class MineFragment extends _BaseFragment {
    /**
     * Takes no arguments, so nothing is put into a Bundle. All data comes later from AppConfig,
     * User and Station.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Gets its image from a bundled asset in onCreateView, not from server data.
     */
    @Bind(R.id.iv_bj)
    ImageView ivBj;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_name)
    _BaseTextView tvName;
    @Bind(R.id.tv_mobile)
    _BaseTextView tvMobile;
    @Bind(R.id.tv_point)
    _BaseTextView tvPoint;
    @Bind(R.id.iv_menu)
    _BaseImageView ivMenu;
    @Bind(R.id.layout_order_wait)
    View layoutOrderWait;
    @Bind(R.id.layout_order_take)
    View layoutOrderTake;
    @Bind(R.id.layout_order_cancel)
    View layoutOrderCancel;
    @Bind(R.id.layout_mine_address)
    View layoutMineAddress;
    @Bind(R.id.layout_alert_password)
    View layoutAlertPassword;
    @Bind(R.id.layout_member)
    View layoutMember;
    @Bind(R.id.layout_concessions)
    View layoutConcessions;
    @Bind(R.id.tv_service_phone)
    _BaseTextView tvServicePhone;
    @Bind(R.id.layout_phone)
    View layoutPhone;
    @Bind(R.id.layout_top_user)
    RelativeLayout layoutUser;
    @Bind(R.id.btn_login)
    _BaseButton btnLogin;
    @Bind(R.id.btn_register)
    _BaseButton btnRegister;
    @Bind(R.id.layout_visitor)
    View layoutVisitor;
    /**
     * Acts as a count badge. The order-count callback in initData shows it only for a count other
     * than zero.
     */
    @Bind(R.id.tv_order_wait_count)
    _BaseTextView tvOrderWaitCount;
    @Bind(R.id.tv_order_take_count)
    _BaseTextView tvOrderTakeCount;
    @Bind(R.id.layout_order_log)
    LinearLayout layoutOrderLog;
    @Bind(R.id.img_rank)
    _BaseImageView imgRank;
    @Bind(R.id.tv_rank_name)
    _BaseTextView tvRankName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container is used only for layout parameters and the
        // caller adds the returned view.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Must come before initData, initView and addViewListener, because all three dereference
        // the bound fields.
        ButterKnife.bind(this, view);
        // Registering before the first initData lets a MineInitDataEvent posted from here on
        // trigger a refresh. Registering a second time without onDestroyView in between would make
        // EventBus throw.
        EventBus.getDefault().register(this);
        // initData only sends requests in the signed-in case, so initView below fills the header
        // from local data first. When the points request later succeeds, it overwrites tvPoint.
        initData();
        initView();
        addViewListener();
        ImagerLoader.setImage("file:///android_asset/bj.jpg", ivBj);
        return view;
    }

    /**
     * Each listener opens another screen through the host activity, shows a dialog, or both. The
     * three order entries differ only in the KEY_TYPE value they pass to OrderListActivity.
     */
    private void addViewListener() {
        layoutOrderWait.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_TYPE", 1);//待审核
                ActivityUtils.startActivity(getBaseActivity(), OrderListActivity.class, bundle);
            }
        });
        layoutOrderTake.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_TYPE", 2);//待取货
                ActivityUtils.startActivity(getBaseActivity(), OrderListActivity.class, bundle);
            }
        });
        layoutOrderCancel.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_TYPE", 3);//已取消
                ActivityUtils.startActivity(getBaseActivity(), OrderListActivity.class, bundle);
            }
        });
        layoutMineAddress.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getBaseActivity(), AddressManagerActivity.class);
            }
        });
        layoutAlertPassword.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getBaseActivity(), AlertPasswordActivity.class);
            }
        });
        layoutMember.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getBaseActivity(), MemberActivity.class);
            }
        });
        layoutConcessions.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getBaseActivity(), ConcessionsActivity.class);
            }
        });
        layoutPhone.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // The number is dialled only after the user confirms and the permission step
                // succeeds. Cancel and dismiss do nothing.
                DialogUtils.showNormal(getActivity(), "提示", "是否呼叫客服热线\n4001234567", "呼叫", "取消", new DialogUtils.DialogListener() {
                    @Override
                    public void onClickConfirm(SweetAlertDialog sweetAlertDialog) {
                        // 2596 is only the request code handed to the host activity. CALL_PHONE is
                        // a runtime permission, so the call has to wait for the callback.
                        getBaseActivity().requestPermissions(2596, new RequestPermissionCallback() {
                            @Override
                            public void onSuccess(int requestCode, String[] permissions, int[] grantResults) {
                                try {
                                    // ACTION_CALL dials straight away instead of opening the
                                    // dialler, which is why the CALL_PHONE grant is needed first.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
                                    startActivity(intent);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }

                            // If the permission is refused, the tap has no visible effect.
                            @Override
                            public void onFailure(int requestCode, String[] permissions, int[] grantResults) {
                            }
                        }, new String[]{Manifest.permission.CALL_PHONE});

                    }

                    @Override
                    public void onClickCancel(SweetAlertDialog sweetAlertDialog) {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        });
        btnLogin.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getBaseActivity(), LoginActivity.class);
                // Each tap records an AppEvent with action 801, action_type 1 and this fragment's
                // page code, taken from AppPage. It is saved after the login screen has been
                // started.
                AppEvent appEvent = new AppEvent();
                appEvent.setAction(801);
                appEvent.setAction_type(1);
                appEvent.setAction_page(AppPage.getAppPageByClz(MineFragment.class).getPage_code());
                appEvent.save();
            }
        });
        btnRegister.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getBaseActivity(), RegisterActivity.class);
                AppEvent appEvent = new AppEvent();
                // Same record as the login button, with action code 802 instead.
                appEvent.setAction(802);
                appEvent.setAction_type(1);
                appEvent.setAction_page(AppPage.getAppPageByClz(MineFragment.class).getPage_code());
                appEvent.save();
            }
        });
        ivMenu.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                // The item order in the array fixes the which indexes 0, 1 and 2 that the switch
                // below handles.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                String[] items = {"退出", "检查更新", "分享应用"};
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Logging out removes five AppConfig keys and then recreates
                                // MainActivity. Because the keys go first, anything the recreated
                                // screen reads from AppConfig no longer finds them.
                                ActivityUtils.finishIgnoreActivity(MainActivity.class);
                                AppConfig.remove("KEY_CURRENT_CUSTOMER_ID");
                                AppConfig.remove("KEY_CURRENT_ACCOUNT");
                                AppConfig.remove("KEY_CURRENT_MD5_PASSWORD");
                                AppConfig.remove("KEY_AUTO_LOGIN");
                                AppConfig.remove("KEY_TOKEN");
                                // getActivity(MainActivity.class) is dereferenced directly, so
                                // this path expects a MainActivity instance to still exist.
                                ActivityUtils.getActivity(MainActivity.class).recreate();
                                break;
                            case 1:
                                // Passes this fragment's activity and the flags true and false to
                                // the upgrade check.
                                UpgradeAndCarshUtils.checkUpgrade(getActivity(), true, false);
                                break;
                            case 2:
                                // Sharing is not offered: the item only shows an error toast.
                                ToastUtils.showError("尚未开放，敬请期待");
                                break;
                        }
                    }
                });
                builder.create().show();
            }
        });
        layoutOrderLog.setOnClickListener(new _BaseOnClickListener() {
            @Override
            public void doClick(View v) {
                ActivityUtils.startActivity(getBaseActivity(), OrderLogActivity.class);
            }
        });
        layoutConcessions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(getBaseActivity(), MyCouponActivity.class);
            }
        });
    }

    /**
     * Chooses one of two panels. Visitors see layoutVisitor. Signed-in users see layoutUser,
     * filled from the stored User. Points are shown as the decimal string of getPoints().
     */
    private void initView() {
        if (AppConfig.isVisitor()) {
            layoutVisitor.setVisibility(View.VISIBLE);
            layoutUser.setVisibility(View.GONE);
        } else {
            layoutVisitor.setVisibility(View.GONE);
            layoutUser.setVisibility(View.VISIBLE);
            // Runs only in the signed-in branch. User.getCurrentUser() is dereferenced without a
            // check, so a stored user is expected whenever isVisitor() is false.
            User user = User.getCurrentUser();
            tvName.setText(user.getName());
            tvMobile.setText(user.getMobile());
            tvPoint.setText(String.valueOf(user.getPoints()));
        }
    }

    /**
     * This can run at any time while the fragment is registered, and it always reruns the full
     * initData with fresh requests.
     */
    @Subscribe
    public void onEvent(MineInitDataEvent event) {
        initData();
    }

    /**
     * 刷新订单数据
     */
    public void initData() {
        // For signed-in users, two independent requests are sent and may complete in either order.
        // For visitors, only the member entry is toggled from the station setting. A failure of
        // either request leaves the views as they were, and so does an answer after the view is
        // gone.
        if (!AppConfig.isVisitor()) {
            // User.getCurrentUser() and, for the second request, Station.getCurrentStation() are
            // dereferenced without checks. In the visitor branch below, the station is
            // null-checked.
            Call<ApiResult<OrderCount>> call = ApiClient.getApi().getOrderCount(User.getCurrentUser().getFK_customer_id());
            call.enqueue(new ApiCallback<OrderCount>() {
                @Override
                public void doFailure(Call<ApiResult<OrderCount>> call, Throwable t) {
                }

                @Override
                public void success(Call<ApiResult<OrderCount>> call, Response<ApiResult<OrderCount>> response, OrderCount orderCount) {
                    // An answer that comes after the view is gone is dropped.
                    if (getView() == null) return;
                    // NotOut feeds the "wait" badge and HaveOut the "take" badge.
                    int waitCount = orderCount.getNotOut();
                    orderCount.getHaveAudit();
                    int takeCount = orderCount.getHaveOut();
                    // A zero count hides its badge instead of showing "0". For example, NotOut 3
                    // and HaveOut 0 shows "3" on the wait badge and hides the take badge.
                    if (waitCount != 0) {
                        tvOrderWaitCount.setText(String.valueOf(waitCount));
                        tvOrderWaitCount.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderWaitCount.setVisibility(View.GONE);
                    }
                    if (takeCount != 0) {
                        tvOrderTakeCount.setText(String.valueOf(takeCount));
                        tvOrderTakeCount.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderTakeCount.setVisibility(View.GONE);
                    }
                }

                @Override
                public void apiError(Call<ApiResult<OrderCount>> call, Response<ApiResult<OrderCount>> response, OrderCount orderCount) {
                }

                @Override
                public void networkError(Call<ApiResult<OrderCount>> call, Response<ApiResult<OrderCount>> response) {
                }
            });
            //获取会员信息
            Call<ApiResult<Customer>> infoCall = ApiClient.getApi().getCustomerInfo(User.getCurrentUser().getFK_customer_id(), Station.getCurrentStation().getCenter_id());
            // Shares the signed-in branch with the order-count request and writes to different
            // views: tvPoint, layoutMember, imgRank, tvRankName and ivHead's click handler.
            infoCall.enqueue(new ApiCallback<Customer>() {
                @Override
                public void doFailure(Call<ApiResult<Customer>> call, Throwable t) {
                }

                @Override
                public void success(Call<ApiResult<Customer>> call, Response<ApiResult<Customer>> response, Customer customer) {
                    // The same view check as the order-count callback.
                    if (getView() == null) return;
                    // The server's points value replaces the local value that initView wrote.
                    tvPoint.setText(String.valueOf(customer.getPoints()));
                    // When isShowRank is true but the rank icon is empty, the member entry is
                    // shown while imgRank and tvRankName keep whatever visibility they had before.
                    if (customer.isShowRank()) {
                        layoutMember.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(customer.getRank_icon())) {
                            imgRank.setVisibility(View.VISIBLE);
                            tvRankName.setVisibility(View.VISIBLE);
                            tvRankName.setText(customer.getRank_name());
                            // One listener is shared by the icon, the rank name and the avatar, so
                            // a tap on any of the three opens MemberActivity. Once set, it stays
                            // attached after later refreshes, including when rank display turns
                            // off.
                            View.OnClickListener openMember = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtils.startActivity(getBaseActivity(), MemberActivity.class);
                                }
                            };
                            imgRank.setOnClickListener(openMember);
                            tvRankName.setOnClickListener(openMember);
                            ivHead.setOnClickListener(openMember);
                            // The rank icon fades in over 200 ms. The RequestOptions are fresh,
                            // with no extra settings.
                            ImagerLoader.setImage(customer.getRank_icon(), imgRank, new RequestOptions(), new DrawableTransitionOptions().crossFade(200));
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the member entry's space in the layout,
                        // while the rank views are removed entirely.
                        imgRank.setVisibility(View.GONE);
                        tvRankName.setVisibility(View.GONE);
                        layoutMember.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void apiError(Call<ApiResult<Customer>> call, Response<ApiResult<Customer>> response, Customer customer) {
                }

                @Override
                public void networkError(Call<ApiResult<Customer>> call, Response<ApiResult<Customer>> response) {
                }
            });
        } else {
            // Visitors get no server request. Only the current station's setting decides the
            // member entry.
            Station s = Station.getCurrentStation();
            // A missing station counts the same as a station with rank display off: the entry is
            // made INVISIBLE.
            if (s != null && s.isShowRank()) {
                layoutMember.setVisibility(View.VISIBLE);
            } else {
                layoutMember.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Undoes the two steps from onCreateView once the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field. Any later code that writes to them must have returned early
        // first, which is what the getView() checks in the callbacks do.
        ButterKnife.unbind(this);
        // Stops MineInitDataEvent from reaching this fragment. Otherwise a visitor-branch initData
        // would dereference the now-null layoutMember.
        EventBus.getDefault().unregister(this);
    }
}
