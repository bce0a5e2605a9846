/*
 * Shows timed flash-sale sessions fetched for the current user's channel and station, with live
 * countdowns, and lets the user add sale items to the local shopping cart or remove them. initData
 * loads the sessions, then initTopView picks either the single-session header or up to three tabs
 * and chooses currentPanicBuying, which the adapter built by setRecyclerView reads on every bind.
 * Two Handlers requeue a countdown tick every second, and a phase change rebuilds the rows so
 * their buttons follow the session. Adding checks stock over the network before the cart changes,
 * removing only touches the local database, and both post a ChangeShoppingEvent.
 */
package com.galnovio.steward.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnovio.steward.R;
import com.galnovio.steward.annotation_interface.ChangeShoppingCardCountListener;
import com.galnovio.steward.annotation_interface.ContentViewResId;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiDialogCallback;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.databinding.ItemPanicBuyingBinding;
import com.galnovio.steward.event.ChangeShoppingEvent;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.logic.ObjectBoxDatabaseOperation;
import com.galnovio.steward.logic.ProductLogic;
import com.galnovio.steward.model.PanicBuying;
import com.galnovio.steward.model.ShoppingStock;
import com.galnovio.steward.table.ShoppingCard;
import com.galnovio.steward.table.ShoppingCard_;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.ActivityUtils;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.utils.DateUtils;
import com.galnovio.steward.utils.DialogUtils;
import com.galnovio.steward.utils.ToastUtils;
import com.galnovio.steward.view.AnimShopButton;
import com.galnovio.steward.view.listener._BaseOnClickListener;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

@ContentViewResId(R.layout.activity_panic_buying)
public class PanicBuyingActivity extends _BaseActivity
{
    /**
     * These are the containers of the three session tabs. initTopView hides all of them and then
     * shows one per session, up to three.
     */
    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;
    @Bind(R.id.layout_center)
    LinearLayout layoutCenter;
    @Bind(R.id.layout_right)
    LinearLayout layoutRight;

    /**
     * These are the tab labels. Each one carries its PanicBuying in the view tag, which the click
     * listeners and setCurrentPanicBuyingView read back.
     */
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_center)
    TextView tvCenter;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * layoutMore holds the tabs and layoutSingle holds the one-session header; initTopView shows
     * exactly one of them.
     */
    @Bind(R.id.layout_more)
    LinearLayout layoutMore;
    @Bind(R.id.tv_orange)
    TextView tvOrange;
    @Bind(R.id.tv_top_action)
    TextView tvTopAction;
    /**
     * These are the hour, minute and second fields of the single-session countdown, each padded
     * with zeros to two digits.
     */
    @Bind(R.id.tv_h)
    TextView tvH;
    @Bind(R.id.tv_m)
    TextView tvM;
    @Bind(R.id.tv_s)
    TextView tvS;
    @Bind(R.id.layout_single)
    RelativeLayout layoutSingle;

    /**
     * These are the underline markers. The one under the selected tab is visible, and the others
     * are invisible but keep their space.
     */
    @Bind(R.id.v_left)
    View vLeft;
    @Bind(R.id.v_center)
    View vCenter;
    @Bind(R.id.v_right)
    View vRight;

    /**
     * The list is replaced as a whole on each successful load, and the order the server returns
     * decides which tab each session gets.
     */
    private List<PanicBuying> panicBuyingList =new LinkedList<>();
    /**
     * This is the session whose lines the list shows. It is null until initTopView chooses one,
     * and every adapter method dereferences it.
     */
    private PanicBuying currentPanicBuying =null;

    /**
     * Each holds the last phase returned by setSingleView or setRuningView: 0 before any tick, 1
     * not started, 2 running, 3 ended.
     */
    private int singleStatus=0;
    private int centerStatus=0;




    /**
     * Each message redraws the single-session header from the PanicBuying in msg.obj, and
     * setSingleView queues the next tick itself while the session has not ended.
     */
    @SuppressLint("HandlerLeak")
    private Handler singleHandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            int status=setSingleView((PanicBuying)msg.obj);
            // The rows are rebuilt when the session starts or ends, so their buttons follow it.
            if (status!=singleStatus)
            {
                setRecyclerView();
            }
            // The status is saved after the comparison, so the next tick compares against this
            // one. A change from 1 to 2 at the start time rebuilds the rows once, not every
            // second.
            singleStatus=status;
        }
    };

    /**
     * This is the tick for a tab label. The message object is the TextView, whose tag holds its
     * session, and setRuningView requeues the tick while time remains.
     */
    @SuppressLint("HandlerLeak")
    private Handler centerHandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            centerStatus=setRuningView((TextView)msg.obj);
        }
    };


    @Override
    protected void initData()
    {
        // Requests sessions for the current user's first channel, the station's center and the
        // station id as a string. getCurrentUser and getCurrentStation are dereferenced directly,
        // so both must be set when this runs.
        Call<ApiResult<List<PanicBuying>>> call = ApiClient.getApi().getPanicBuyingList(User.getCurrentUser().getFirst_channel_id(), Station.getCurrentStation().getCenter_id(), String.valueOf(Station.getCurrentStation().getId()));
        call.enqueue(new ApiDialogCallback<List<PanicBuying>>(this)
        {
            @Override
            public boolean success(List<PanicBuying> panicBuyings)
            {
                // The list is cleared first so that a repeated load does not add duplicate
                // sessions.
                panicBuyingList.clear();
                panicBuyingList.addAll(panicBuyings);
                // Without sessions there are no tabs or rows to show.
                if (panicBuyingList.isEmpty())
                {
                    return false;
                }
                // initTopView must run before setRecyclerView, because it chooses the
                // currentPanicBuying that the adapter reads.
                initTopView();
                setRecyclerView();

                return false;
            }
        });
    }

    @Override
    protected void addViewListener()
    {
        super.addViewListener();


        // A tap only acts when the tag holds a session, which initTopView sets only on tabs it
        // fills. The order of the two calls does not matter, since both only read
        // currentPanicBuying.
        tvLeft.setOnClickListener(new _BaseOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                if (v.getTag() instanceof PanicBuying)
                {
                    currentPanicBuying= (PanicBuying) v.getTag();
                    setCurrentPanicBuyingView();
                    setRecyclerView();
                }
            }
        });

        tvCenter.setOnClickListener(new _BaseOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                if (v.getTag() instanceof PanicBuying)
                {
                    currentPanicBuying= (PanicBuying) v.getTag();
                    setRecyclerView();
                    setCurrentPanicBuyingView();

                }
            }
        });
        tvRight.setOnClickListener(new _BaseOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                if (v.getTag() instanceof PanicBuying)
                {
                    currentPanicBuying= (PanicBuying) v.getTag();
                    setRecyclerView();
                    setCurrentPanicBuyingView();
                }
            }
        });
    }

    /**
     * With exactly one session, it uses the single header and starts that session's ticks.
     * Otherwise it tags the first three sessions onto the tabs, and any later session gets no tab.
     * Running sessions get a live countdown through setRuningView, and the first running one with
     * a tab becomes current; upcoming and ended sessions get a fixed label. Example: ended,
     * running, upcoming makes the center tab current, while three ended sessions fall back to
     * index 0.
     */
    private void initTopView()
    {

        if (panicBuyingList.size()==1)
        {
            layoutMore.setVisibility(View.GONE);
            layoutSingle.setVisibility(View.VISIBLE);
            PanicBuying panicBuying=panicBuyingList.get(0);
            currentPanicBuying=panicBuying;
            singleStatus=setSingleView(panicBuying);
        }else
        {
            layoutMore.setVisibility(View.VISIBLE);
            layoutSingle.setVisibility(View.GONE);



            // A single timestamp is used for the whole loop, so every session is classified
            // against the same instant.
            long currentTime=System.currentTimeMillis();


            // All three tabs start hidden so that only tabs with a session reappear. For example,
            // two sessions leave the right tab hidden.
            layoutLeft.setVisibility(View.GONE);
            layoutCenter.setVisibility(View.GONE);
            layoutRight.setVisibility(View.GONE);


            for (int i = 0; i < panicBuyingList.size(); i++)
            {
                PanicBuying panicBuying=panicBuyingList.get(i);
                TextView textView=null;
                View layout=null;
                if (i==0)
                {
                    textView=tvLeft;
                    layout=layoutLeft;
                }else if (i==1)
                {
                    textView=tvCenter;
                    layout=layoutCenter;
                }else if (i==2)
                {
                    textView=tvRight;
                    layout=layoutRight;
                }
                if (layout!=null)
                {
                    layout.setVisibility(View.VISIBLE);
                }
                if (textView!=null)
                {
                    textView.setTag(panicBuying);
                }

                // Both bounds are inclusive, the same as in setRuningView, so a session that ends
                // exactly now still counts as running.
                if (panicBuying.getStartTimeMillis()<=currentTime&&panicBuying.getEndTimeMillis()>=currentTime)
                {
                    if (textView!=null)
                    {
                        setRuningView(textView);
                        // Only a running session that has a tab can become current here, and only
                        // the first such session.
                        if(currentPanicBuying==null)
                        {
                            currentPanicBuying=panicBuying;
                        }
                    }

                }else if(panicBuying.getStartTimeMillis()>currentTime)
                {
                    if (textView!=null)
                    {
                        textView.setText(DateUtils.format("HH:mm场",panicBuying.getStartTimeMillis())+"\n"+"即将开始");

                    }

                }else if(panicBuying.getEndTimeMillis()<currentTime)
                {
                    if (textView!=null)
                    {
                        textView.setText(DateUtils.format("HH:mm场",panicBuying.getStartTimeMillis())+"\n"+"已结束");

                    }
                }

            }
            // If no running session has a tab, the first session in the list is shown.
            if(currentPanicBuying==null)
            {
                currentPanicBuying=panicBuyingList.get(0);

            }
            setCurrentPanicBuyingView();




        }

    }

    /**
     * Highlights the tab whose tag equals currentPanicBuying and greys the other two. With one
     * session there are no tabs, so nothing changes. The three checks are independent, and if no
     * tag matches, the colours stay as they were; a hidden tab's null tag never matches, because
     * equals(null) is false.
     */
    private void setCurrentPanicBuyingView()
    {
        if (panicBuyingList.size()!=1)
        {
            PanicBuying leftP= (PanicBuying) tvLeft.getTag();
            if (currentPanicBuying.equals(leftP))
            {
                tvLeft.setTextColor(getResources().getColor(R.color.colorPrimary));
                vLeft.setVisibility(View.VISIBLE);

                tvCenter.setTextColor(getResources().getColor(R.color.grayFont));
                vCenter.setVisibility(View.INVISIBLE);

                tvRight.setTextColor(getResources().getColor(R.color.grayFont));
                vRight.setVisibility(View.INVISIBLE);
            }

            PanicBuying centerP= (PanicBuying) tvCenter.getTag();
            if (currentPanicBuying.equals(centerP))
            {
                tvLeft.setTextColor(getResources().getColor(R.color.grayFont));
                vLeft.setVisibility(View.INVISIBLE);

                tvCenter.setTextColor(getResources().getColor(R.color.colorPrimary));
                vCenter.setVisibility(View.VISIBLE);

                tvRight.setTextColor(getResources().getColor(R.color.grayFont));
                vRight.setVisibility(View.INVISIBLE);
            }

            PanicBuying rightP= (PanicBuying) tvRight.getTag();
            if (currentPanicBuying.equals(rightP))
            {
                tvLeft.setTextColor(getResources().getColor(R.color.grayFont));
                vLeft.setVisibility(View.INVISIBLE);

                tvCenter.setTextColor(getResources().getColor(R.color.grayFont));
                vCenter.setVisibility(View.INVISIBLE);

                tvRight.setTextColor(getResources().getColor(R.color.colorPrimary));
                vRight.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Writes one tick of a tab's label and returns its phase: 1 counts down to the start, 2 counts
     * down to the end, and 3 has zero time. While time remains, it queues the same TextView on
     * centerHandler one second later, so each ticking tab keeps a chain that renews itself. An
     * upcoming tab in a chain moves into the running countdown once its start passes. When the
     * count reaches zero, it writes the ended label and rebuilds the rows.
     */
    private int setRuningView(TextView tvPanicBuying)
    {
        PanicBuying panicBuying=(PanicBuying)tvPanicBuying.getTag();
        long currentTime=System.currentTimeMillis();
        String suffix="已结束";
        int status=3;
        long spacingTime=0;
        if (panicBuying.getStartTimeMillis()>currentTime)
        {
            spacingTime=panicBuying.getStartTimeMillis()-currentTime;
            suffix="后开始";
            status=1;
        }else if(panicBuying.getStartTimeMillis()<=currentTime&&panicBuying.getEndTimeMillis()>=currentTime)
        {
            spacingTime=panicBuying.getEndTimeMillis()-currentTime;
            suffix="后结束";
            status=2;
        }

        // Example: spacingTime 3,725,000 ms gives h=1, m=2, s=5, shown as "1:2:5". Parts are not
        // zero-padded here, and hours are not capped at 24.
        final long h=spacingTime/(1000*60*60);
        final long m=(spacingTime-60*h*60*1000)/(1000*60);
        final long s=(spacingTime-60*h*60*1000-60*m*1000)/1000;


        // The prefix appears only while running and the suffix only while upcoming; both come from
        // the branch above.
        tvPanicBuying.setText(DateUtils.format("HH:mm场",panicBuying.getStartTimeMillis())+"\n"+(status==2?"剩余":"")+h+":"+m+":"+s+(status==1?suffix:""));
        tvPanicBuying.setVisibility(View.VISIBLE);
        tvPanicBuying.setTag(panicBuying);
        // Status 3 leaves spacingTime at 0, and a running session at its exact end also gives 0,
        // so both reach the else branch and end the chain.
        if(spacingTime>0)
        {
            Message message=new Message();
            message.what=tvPanicBuying.getId();
            message.obj=tvPanicBuying;

            centerHandler.sendMessageDelayed(message,1000);

        }else
        {
            tvPanicBuying.setText(DateUtils.format("HH:mm场",panicBuying.getStartTimeMillis())+"\n"+"已结束");
            setRecyclerView();

        }
        return status;
    }

    /**
     * Uses the same phases as setRuningView, but for the single-session header, with start and end
     * times parsed from the session's strings using the yyyy-MM-dd HH:mm:ss pattern. Both live
     * phases queue the next tick on singleHandler, while the ended phase shows zeros and queues
     * nothing, which ends the chain.
     */
    private int setSingleView(PanicBuying panicBuying)
    {

       final long startTime= DateUtils.parse("yyyy-MM-dd HH:mm:ss",panicBuying.getStart_time()).getTime();
       final long endTime= DateUtils.parse("yyyy-MM-dd HH:mm:ss",panicBuying.getEnd_time()).getTime();



        long currentTime=System.currentTimeMillis();

        long startSpacingTime=startTime-currentTime;
        long endSpacingTime=endTime-currentTime;

        String startTimeStr=DateUtils.format("HH:mm:ss场",startTime);
        tvOrange.setText("秒杀专场  "+startTimeStr);

        int status=0;
        if (currentTime<startTime)
        {
            status=1;
            //还没开始
            tvTopAction.setText("倒计时");
            final long h=startSpacingTime/(1000*60*60);
            final long m=(startSpacingTime-60*h*60*1000)/(1000*60);
            final long s=(startSpacingTime-60*h*60*1000-60*m*1000)/1000;
            // Pads to two digits: h 5 shows as 05 and h 12 as 12, and hours above 99 show in full.
            tvH.setText((h>9?"":"0")+h);
            tvM.setText((m>9?"":"0")+m);
            tvS.setText((s>9?"":"0")+s);

            Message message=new Message();
            message.obj=panicBuying;
            message.what=1;
            singleHandler.sendMessageDelayed(message,1000);

        }else if (currentTime>=startTime&&currentTime<=endTime)
        {
            status=2;
            //开始了
            tvTopAction.setText("剩余");
            final long h=endSpacingTime/(1000*60*60);
            final long m=(endSpacingTime-60*h*60*1000)/(1000*60);
            final long s=(endSpacingTime-60*h*60*1000-60*m*1000)/1000;


            tvH.setText((h>9?"":"0")+h);
            tvM.setText((m>9?"":"0")+m);
            tvS.setText((s>9?"":"0")+s);

            Message message=new Message();
            message.obj=panicBuying;
            message.what=1;
            singleHandler.sendMessageDelayed(message,1000);

        }else
        {
            status=3;
            //结束了
            tvTopAction.setText("已经结束");
            tvH.setText("00");
            tvM.setText("00");
            tvS.setText("00");
        }
        return status;

    }


    /**
     * Installs a new layout manager and a new adapter on every call, which redraws every row from
     * the current session's lines. Tab switches and phase changes refresh the buttons this way.
     */
    private void setRecyclerView()
    {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<ViewHolder>()
        {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
            {
                ItemPanicBuyingBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.item_panic_buying, null, false);
                return new ViewHolder(binding.getRoot(), binding);
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position)
            {

                holder.binding.setData(currentPanicBuying.getLines().get(position));
                // The progress bar shows the sold standard quantity against the total for this
                // line.
                holder.binding.progressBar.setMax(currentPanicBuying.getLines().get(position).getTotal_qty_std());
                holder.binding.progressBar.setProgress(currentPanicBuying.getLines().get(position).getSold_qty_std());

                final PanicBuying.Line line=holder.binding.getData();
                // The listener is cleared before the count changes below and set again at the end,
                // so no earlier row's listener is attached during these updates.
                holder.binding.btnAdd.setOnAddDelListener(null);
                // A null or empty video URL hides the play icon.
                if (line.getVideo_url()==null||line.getVideo_url().equals(""))
                {
                    holder.binding.ivPlay.setVisibility(View.GONE);
                }else
                {
                    holder.binding.ivPlay.setVisibility(View.VISIBLE);
                }
                // The branches decide the button in priority order: visitor, not yet started,
                // ended, and finally the live state from the local cart.
                if (AppConfig.isVisitor())
                {
                    holder.binding.btnAdd.setIsReplenish(true);
                    holder.binding.btnAdd.setReplenshiText("未登录");
                    holder.binding.tvSellOut.setVisibility(View.GONE);
                }else if (currentPanicBuying.getStartTimeMillis()>System.currentTimeMillis())
                {
                    holder.binding.btnAdd.setIsReplenish(true);
                    holder.binding.tvSellOut.setVisibility(View.GONE);
                    holder.binding.btnAdd.setReplenshiText("尚未开始");
                }else if(currentPanicBuying.getEndTimeMillis()<System.currentTimeMillis())
                {
                    holder.binding.btnAdd.setIsReplenish(true);
                    holder.binding.btnAdd.setReplenshiText("已经结束");
                }else
                {
                    // In a live session, the button count mirrors this user's cart quantity for
                    // the line, or 0 when there is no cart entry.
                    ShoppingCard shoppingCard=getShoppingCard(holder.binding.getData().getFK_sale_product_id());
                    if (shoppingCard!=null)
                    {
                        holder.binding.btnAdd.setCount(shoppingCard.getSale_qty_std());
                    }else
                    {
                        holder.binding.btnAdd.setCount(0);
                    }
                    holder.binding.btnAdd.onCountDelSuccess();
                    holder.binding.tvSellOut.setVisibility(View.GONE);
                    // A line counts as sold out only when no quantity is left and a customer id is
                    // set. A customer id of -1 keeps the button active even at zero.
                    if(holder.binding.getData().getLeft_qty_std()<=0&&AppConfig.getCurrentCustomerId()!=-1)
                    {
                        holder.binding.btnAdd.setIsReplenish(true);
                        holder.binding.btnAdd.setReplenshiText("已抢光");
                        holder.binding.tvSellOut.setVisibility(View.VISIBLE);

                    }else
                    {
                        holder.binding.btnAdd.setIsReplenish(false);
                        holder.binding.btnAdd.setReplenshiText("登录添加");
                    }
                }



                // The button changes its count before these callbacks run. An add asks the server
                // and, on failure, takes the count back down by one; a removal only updates the
                // local cart and passes no listener, so it is never rolled back.
                holder.binding.btnAdd.setOnAddDelListener(new AnimShopButton.IOnAddDelListener()
                {
                    @Override
                    public void onAddSuccess(int count)
                    {
                        changeShoppingCardCount(getActivity(), 1, getActivity().getLocalClassName(), line,new ChangeShoppingCardCountListener()
                        {
                            @Override
                            public void success(int productId, int stock)
                            {

                            }

                            @Override
                            public void failure(int productId)
                            {
                                // This undoes the count the button already raised: a count of 3
                                // after the tap goes back to 2, without animation.
                                int count=holder.binding.btnAdd.getCount();
                                count--;
                                holder.binding.btnAdd.setCountByNotAnim(count);
                                holder.binding.btnAdd.onCountDelSuccess();

                            }
                        });
                    }

                    @Override
                    public void onAddFailed(int count, FailType failType)
                    {

                    }

                    @Override
                    public void onDelSuccess(int count)
                    {
                        // ProductLogic's class name is passed as the event source here, while adds
                        // pass this activity's local class name.
                        changeShoppingCardCount(getActivity(), -1, ProductLogic.class.getName(), line,null);

                    }

                    @Override
                    public void onDelFailed(int count, FailType failType)
                    {

                    }
                });

                holder.binding.getRoot().setOnClickListener(new _BaseOnClickListener()
                {
                    @Override
                    public void doClick(View v)
                    {
                        Bundle bundle = new Bundle();
                        // Opens the product details keyed by the line's barcode under
                        // KEY_PRODUCT_ID.
                        bundle.putString("KEY_PRODUCT_ID", holder.binding.getData().getProduct_barcode());
                        ActivityUtils.startActivity(getActivity(), ProductDetailsActivity.class, bundle);


                    }
                });



            }

            @Override
            public int getItemCount()
            {
                return currentPanicBuying.getLines().size();
            }
        });
    }

    /**
     * Returns the first cart entry for this sale product and the current user, or null when there
     * is none. changeShoppingCardCount repeats the same query inline.
     */
    public ShoppingCard getShoppingCard(int id)
    {
        return ObjectBoxDatabaseOperation.getInstance().getBox(ShoppingCard.class).query().equal(ShoppingCard_.FK_sale_product_id, id).and().equal(ShoppingCard_.FK_user_id, User.getCurrentUser().get_id()).build().findFirst();
    }

    /**
     * Applies a cart change of changeCount for one sale line. A positive change first fetches live
     * stock, then checks stock, the purchase limit and the flash-sale cap before saving; a change
     * of zero or less edits the local entry at once. Every successful path posts a
     * ChangeShoppingEvent carrying sourceClassName and calls listener.success, while a rejection
     * calls listener.failure instead. listener may be null.
     */
    public  void changeShoppingCardCount(final _BaseActivity activity, final int changeCount, final String sourceClassName, final PanicBuying.Line line, final ChangeShoppingCardCountListener listener)
    {
        // Stock is queried by product id, while cart entries are keyed by sale product id and
        // user.
        final int fk_product_id = line.getProduct_id();
        final int id = line.getFK_sale_product_id();

        if (changeCount > 0)
        {
            Call<ApiResult<ShoppingStock>> call = ApiClient.getApi().getProductStock2(Station.getCurrentStation().getId(), User.getCurrentUser().getFirst_channel_id(),fk_product_id);
            call.enqueue(new ApiCallback<ShoppingStock>()
            {
                @Override
                public void doFailure(Call<ApiResult<ShoppingStock>> call, Throwable t)
                {

                }

                @Override
                public void success(Call<ApiResult<ShoppingStock>> call, Response<ApiResult<ShoppingStock>> response, ShoppingStock result)
                {
                    int stock = result.getStock();
                    ShoppingCard shoppingCard = ObjectBoxDatabaseOperation.getInstance()

                            .getBox(ShoppingCard.class).query().equal(ShoppingCard_.FK_sale_product_id, id).and().equal(ShoppingCard_.FK_user_id, User.getCurrentUser().get_id()).build().findFirst();
                    // For an existing entry, the new total is compared against stock first and
                    // then against the entry's purchase limit. Example: quantity 4, change 1 and
                    // stock 4 give 5 > 4, so the add is refused before the limit is checked.
                    if (shoppingCard != null)
                    {
                        // The remaining quantity is refreshed from the server result before the
                        // cap is computed, so the warning uses the latest value.
                        shoppingCard.setLeft_qty_std(result.getLeft_qty_std());

                        if (changeCount + shoppingCard.getSale_qty_std() > stock)
                        {
                            ToastUtils.showError("库存不足,添加失败");
                            if (listener!=null)
                            {
                                listener.failure(id);
                            }
                            return;
                        }else if (changeCount + shoppingCard.getSale_qty_std() > shoppingCard.getLimit_buy())
                        {
                            ToastUtils.showError("商品限购" + shoppingCard.getLimit_buy() + "件");
                            if (listener!=null)
                            {
                                listener.failure(id);
                            }
                            return;
                        }else
                        {
                            int limit=line.getLimited_qty_std();
                            int left=shoppingCard.getLeft_qty_std();
                            // A cap of -1 turns the warning off. Example: limit 5, left -1 gives
                            // min -1 and no dialog.
                            int min=ProductLogic.flashSaleCap(limit,left);
                            if (min == -1)
                            {
                                //没有商品限购
                            } else
                            {
                                // The dialog shows only on the add that first passes the cap, and
                                // only while left is above 0. Example: cap 3, quantity 3 and
                                // change 1 give 4 > 3 and a dialog; the next add starts at 4,
                                // which is already above 3, so no dialog shows.
                                if (shoppingCard.getSale_qty_std() <= min)
                                {
                                    if (changeCount + shoppingCard.getSale_qty_std() > min && left > 0)
                                    {
                                        // When the cap equals the line's own limit, the message
                                        // shows the customer limit; otherwise it shows the
                                        // remaining quantity.
                                        if (min==limit)
                                        {
                                            DialogUtils.showNormal(activity, "提示", "限购" + shoppingCard.getCustomer_limited_qty() + "件(超出部分按原价计算)", "确定", "", null);
                                        }else
                                        {
                                            DialogUtils.showNormal(activity, "提示", "活动仅剩" + shoppingCard.getLeft_qty_std() + "件(超出部分按原价计算)", "确定", "", null);

                                        }

                                    }
                                }

                            }


                            // The add is saved even when the dialog shows, because the dialog only
                            // informs the user.
                            shoppingCard.setSale_qty_std(changeCount + shoppingCard.getSale_qty_std());
                            DatabaseUtils.save(ShoppingCard.class, shoppingCard);

                        }
                    }else if (changeCount > stock)
                    {
                        // With no cart entry yet, only stock is checked first; the purchase limit
                        // is tested on the new entry below.
                        ToastUtils.showError("库存不足,添加失败");
                        if (listener!=null)
                        {
                            listener.failure(id);
                        }
                        return;
                    }else
                    {
                        // The quantity is set to 0 so the cap check below treats the entry as
                        // empty, and it is set to changeCount just before saving. Example: cap 1
                        // and change 1 give 1 > 1, which is false, so no dialog; cap 0 with left
                        // above 0 would show one.
                        shoppingCard = ShoppingCard.newInstance(changeCount, line);
                        shoppingCard.setSale_qty_std(0);
                        if (changeCount > shoppingCard.getLimit_buy())
                        {
                            ToastUtils.showError("商品限购" + shoppingCard.getLimit_buy() + "件");
                            if (listener!=null)
                            {
                                listener.failure(id);
                            }
                            return;
                        }else
                        {
                            shoppingCard.setLeft_qty_std(result.getLeft_qty_std());
                            int limit=line.getLimited_qty_std();
                            int left=shoppingCard.getLeft_qty_std();
                            int min=ProductLogic.flashSaleCap(limit,left);
                            if (min == -1)
                            {
                                //没有商品限购
                            } else
                            {
                                if (shoppingCard.getSale_qty_std() <= min)
                                {
                                    if (changeCount + shoppingCard.getSale_qty_std() > min && left > 0)
                                    {
                                        if (min==limit)
                                        {
                                            DialogUtils.showNormal(activity, "提示", "限购" + shoppingCard.getCustomer_limited_qty() + "件(超出部分按原价计算)", "确定", "", null);
                                        }else
                                        {
                                            DialogUtils.showNormal(activity, "提示", "活动仅剩" + shoppingCard.getLeft_qty_std() + "件(超出部分按原价计算)", "确定", "", null);

                                        }

                                    }
                                }

                            }
                            shoppingCard.setSale_qty_std(changeCount);
                            DatabaseUtils.save(ShoppingCard.class, shoppingCard);
                        }

                    }


                    // Only saved changes reach this point; the early returns above skip both the
                    // event and success.
                    ChangeShoppingEvent event = new ChangeShoppingEvent(sourceClassName);
                    EventBus.getDefault().post(event);
                    if (listener!=null)
                    {
                        listener.success(id,stock);
                    }
                }

                @Override
                public void apiError(Call<ApiResult<ShoppingStock>> call, Response<ApiResult<ShoppingStock>> response, ShoppingStock result)
                {

                }

                @Override
                public void networkError(Call<ApiResult<ShoppingStock>> call, Response<ApiResult<ShoppingStock>> response)
                {

                }

                @Override
                public void complete()
                {
                    // Any outcome other than SUCCESS calls failure, including network and API
                    // errors, whose handlers are empty, so the row's button count goes back down.
                    if (this.getApiState()!= ApiState.SUCCESS)
                    {
                        if (listener!=null)
                        {
                            listener.failure(id);
                        }
                    }
                }
            });
        }else
        {
            ShoppingCard shoppingCard = ObjectBoxDatabaseOperation.getInstance().getBox(ShoppingCard.class).query().equal(ShoppingCard_.FK_sale_product_id, id).and().equal(ShoppingCard_.FK_user_id, User.getCurrentUser().get_id()).build().findFirst();
            if (shoppingCard != null)
            {
                // Example: quantity 1 and change -1 give 0, so the entry is removed rather than
                // saved.
                shoppingCard.setSale_qty_std(shoppingCard.getSale_qty_std() + changeCount);
                if (shoppingCard.getSale_qty_std() > 0)
                {
                    DatabaseUtils.save(ShoppingCard.class, shoppingCard);
                } else
                {
                    DatabaseUtils.remove(ShoppingCard.class, shoppingCard);
                }
                ChangeShoppingEvent event = new ChangeShoppingEvent(sourceClassName);
                EventBus.getDefault().post(event);
                if (listener!=null)
                {
                    // No stock was fetched on this path, so Integer.MAX_VALUE is passed as the
                    // stock.
                    listener.success(id,Integer.MAX_VALUE);
                }

            }else
            {
                // Removing a product that has no cart entry reports failure and posts no event.
                if (listener!=null)
                {
                    listener.failure(id);
                }
            }
        }

    }




    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated binder, after the base class's onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy()
    {
        // Stops the countdown ticks, which would otherwise requeue themselves until the sessions end.
        singleHandler.removeCallbacksAndMessages(null);
        centerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Keeps the row's data binding so that onBindViewHolder reaches the row's views and data
     * without looking them up.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private ItemPanicBuyingBinding binding;

        public ViewHolder(View itemView, ItemPanicBuyingBinding binding)
        {
            super(itemView);
            this.binding = binding;
        }
    }
}
