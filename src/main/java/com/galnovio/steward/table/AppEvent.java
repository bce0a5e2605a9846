/*
 * Records page displays and user actions as stored ObjectBox rows, each stamped with the current
 * employee (or visitor), station and time, and batches them to the server. One constructor builds
 * identity fields only, one builds a display event from an activity, and one builds an action
 * event from tags set on a view. save() writes the row, then updates a static count under the
 * class lock. Once 50 or more rows are stored, it uploads every stored row as JSON and deletes
 * those rows when the call succeeds.
 */
package com.galnovio.steward.table;

import android.util.Log;
import android.view.View;

import com.galnovio.steward.R;
import com.galnovio.steward.activity._BaseActivity;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.global.Constant;
import com.galnovio.steward.global._ApplicationLike;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.utils.DateUtils;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@Entity
public class AppEvent {

    /**
     * Stored-row count shared by all instances. -1 means not yet counted, so the first save()
     * loads the real count from the database. The upload success callback also resets it from the
     * database.
     */
    private static int eventCount=-1;
    //数据库ID
    @Id
    long id;

    /**
     * Built in each constructor as "A", a 15-digit yyMMddHHmmssSSS timestamp, the employee id and
     * the station id, joined with no separator.
     */
    private String number_code;
    private int FK_customer_id;//员工或者游客id
    private String customer_name;
    private String created_at;//事件创建时间
    private int source_page;//来源页面编码
    private int action_page;//所在页面编码
    private int action;//事件编码
    //角标动作，例如，插入商品时点击-按钮
    private int action_type;
    //上下文，例如搜索关键字
    private String action_param;

    /**
     * Fills only the identity fields, leaving the page and action fields at 0 or null. It needs a
     * current station, and a current user when not in visitor mode.
     */
    public AppEvent() {
        // Visitors are stored with id -1, so at station 3 the code ends in "-13".
        final int employeeId = AppConfig.isVisitor()?-1: User.getCurrentUser().get_id();
        final int stationId = Station.getCurrentStation().getId();
        this.number_code = "A" + DateUtils.format("yyMMddHHmmssSSS", System.currentTimeMillis()) + employeeId + stationId;
        this.FK_customer_id = employeeId;
        this.customer_name = AppConfig.isVisitor()? "游客": User.getCurrentUser().getName();
        this.created_at = DateUtils.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    /**
     * 展示数据事件
     * @param activity
     */
    public AppEvent(_BaseActivity activity) {

        final int employeeId = AppConfig.isVisitor()?-1: User.getCurrentUser().get_id();
        final int stationId = Station.getCurrentStation().getId();
        this.number_code = "A" + DateUtils.format("yyMMddHHmmssSSS", System.currentTimeMillis()) + employeeId + stationId;
        this.FK_customer_id = employeeId;
        this.customer_name = AppConfig.isVisitor()? "游客": User.getCurrentUser().getName();
        this.created_at = DateUtils.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        this.source_page = activity.getSourcePage();
        this.action_page = activity.getPageCode();
        // The display event code is derived from the page code, so page 12 gives action 1200.
        this.action = activity.getPageCode()*100;
        // An empty param and type 0 mark a plain display with no context.
        this.action_type = 0;
        this.action_param = "";
    }
    /**
     * 用户行为事件
     * @param view
     */
    public AppEvent(View view) {
        // The three tags must already be set on the view. A missing action or type tag unboxes
        // null and throws NullPointerException, and a missing param tag gives a null action_param.
        final int action = (int) view.getTag(R.id.appEvent_action);
        final int type = (int) view.getTag(R.id.appEvent_action_type);
        final String param = (String) view.getTag(R.id.appEvent_action_param);
        // The view's context must be a _BaseActivity, or the cast throws ClassCastException.
        final _BaseActivity activity = (_BaseActivity) view.getContext();
        final int employeeId = AppConfig.isVisitor()?-1: User.getCurrentUser().get_id();
        final int stationId = Station.getCurrentStation().getId();
        this.number_code = "A" + DateUtils.format("yyMMddHHmmssSSS", System.currentTimeMillis()) + employeeId + stationId;
        this.FK_customer_id = employeeId;
        this.customer_name = AppConfig.isVisitor()? "游客": User.getCurrentUser().getName();
        this.created_at = DateUtils.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        this.source_page = activity.getSourcePage();
        this.action_page = activity.getPageCode();
        this.action = action;
        this.action_param = param;
        this.action_type = type;
    }

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber_code() {
        return number_code;
    }

    public void setNumber_code(String number_code) {
        this.number_code = number_code;
    }

    public int getFK_customer_id() {
        return FK_customer_id;
    }

    public void setFK_customer_id(int FK_customer_id) {
        this.FK_customer_id = FK_customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getSource_page() {
        return source_page;
    }

    public void setSource_page(int source_page) {
        this.source_page = source_page;
    }

    public int getAction_page() {
        return action_page;
    }

    public void setAction_page(int action_page) {
        this.action_page = action_page;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getAction_param() {
        return action_param;
    }

    public void setAction_param(String action_param) {
        this.action_param = action_param;
    }

    /**
     * The row is saved before counting, so a first-time count already includes this event.
     */
    public void save() {
        DatabaseUtils.save(AppEvent.class, this);
        if(AppConfig.IS_DEBUG){
            Log.e("appEvent",this.toString());
        }
        synchronized (AppEvent.class){
            // The first call counts all rows, and later calls add one, keeping the database from
            // being read on every event.
            if(eventCount==-1)
                eventCount = DatabaseUtils.findListAll(AppEvent.class).size();
            else
                eventCount++;

            // Nothing resets the count until an upload succeeds. If the upload at 50 fails, the
            // count stays at 50 or more, so the next save uploads again with 51 rows.
            if(eventCount>=50) {
                // The list is a snapshot, so on success only the uploaded rows are removed. Events
                // saved while the request is in flight stay for the next batch.
                final List<AppEvent> list = DatabaseUtils.findListAll(AppEvent.class);
                // The batch is sent as one JSON string built with the shared Gson, along with the
                // device id. The call is asynchronous, so save() returns before the upload
                // finishes.
                final Call<ApiResult<Object>> call = ApiClient.getApi().putAppEvent(_ApplicationLike.deviceId, 2, Constant.getGson().toJson(list));
                call.enqueue(new ApiCallback<Object>() {
                    @Override
                    public void success(Call<ApiResult<Object>> call, Response<ApiResult<Object>> response, Object o) {
                        DatabaseUtils.remove(AppEvent.class, list);
                        // Recounting instead of zeroing keeps rows saved during the request in the
                        // count.
                        eventCount = DatabaseUtils.findListAll(AppEvent.class).size();
                    }

                    // On an API error, failure or network error, the rows and count are left
                    // unchanged, so a later save() retries the upload.
                    @Override
                    public void apiError(Call<ApiResult<Object>> call, Response<ApiResult<Object>> response, Object result) {

                    }

                    @Override
                    public void doFailure(Call<ApiResult<Object>> call, Throwable t) {

                    }

                    @Override
                    public void networkError(Call<ApiResult<Object>> call, Response<ApiResult<Object>> response) {

                    }
                });
            }
        }

    }

    @Override
    public String toString() {
        return "AppEvent{" +
                "id=" + id +
                ", number_code='" + number_code + '\'' +
                ", FK_customer_id=" + FK_customer_id +
                ", customer_name='" + customer_name + '\'' +
                ", created_at='" + created_at + '\'' +
                ", source_page=" + source_page +
                ", action_page=" + action_page +
                ", action=" + action +
                ", action_type=" + action_type +
                ", action_param='" + action_param + '\'' +
                '}';
    }

    /**
     * Builds two events with the no-argument constructor. Their page and action fields are zero,
     * and they are not saved.
     */
    public static List<AppEvent> getDefaultList() {
        List<AppEvent> appEventList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            appEventList.add(new AppEvent());
        }
        return appEventList;
    }
}
