/*
 * Restores a saved login in the background and reports the outcome on the default EventBus as a
 * LoginStateEvent. autoLogin reads the stored account, hashed password and auto-login flag from
 * AppConfig and calls the login API. It checks the saved current station against the returned
 * station list, then passes the result to updateToken. updateToken fetches a token using the
 * customer id and sign, stores it with the customer id, saves the User and posts SUCCESS. Every
 * failure callback in either request posts FAILURE with a null user. getAdImageUrl is separate and
 * only stores the ad image list when its request succeeds.
 */
package com.galnovio.steward.logic;

import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.event.LoginStateEvent;
import com.galnovio.steward.event.StationChangeEvent;
import com.galnovio.steward.global.AppConfig;
import com.galnovio.steward.model.LoginResult;
import com.galnovio.steward.table.Station;
import com.galnovio.steward.table.User;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.utils.TextUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class LoginLogic {

  /**
   * When auto-login is off or either credential is empty, no request is sent and no event is
   * posted. The stored customer id is reset to -1 and the token is cleared, so anything waiting
   * for a LoginStateEvent receives nothing in this case.
   */
  public static void autoLogin(){

    String phone = AppConfig.getString("KEY_CURRENT_ACCOUNT", "");
    String md5PWD = AppConfig.getString("KEY_CURRENT_MD5_PASSWORD", "");
    boolean isAutoLogin = AppConfig.getBoolean("KEY_AUTO_LOGIN", false);
    if(!isAutoLogin || TextUtils.isEmpty(phone) || TextUtils.isEmpty(md5PWD)){
      AppConfig.putInt("KEY_CURRENT_CUSTOMER_ID",-1);
      AppConfig.setToken("");
      return;
    }
    Call<ApiResult<LoginResult>> call = ApiClient.getApi().login(phone,md5PWD);
    call.enqueue(new ApiCallback<LoginResult>() {
      @Override
      public void doFailure(Call<ApiResult<LoginResult>> call, Throwable t) {
        LoginStateEvent loginStateEvent = new LoginStateEvent(null, LoginStateEvent.State.FAILURE);
        EventBus.getDefault().post(loginStateEvent);
      }

      @Override
      public void success(Call<ApiResult<LoginResult>> call, Response<ApiResult<LoginResult>> response, LoginResult data) {
        // hasThis becomes true only when a station is saved and its id appears in the returned
        // list. For example, a saved id 5 with returned ids 3 and 7 leaves it false, and the saved
        // station is removed below.
        boolean hasThis = false;
        // "{}" is the default returned when nothing is stored, so a missing key is treated the
        // same as having no saved station.
        String savedStation = AppConfig.getString("CurrentStation", "{}");
        List<Station> list = data.getUser_info().getStation_list();
        if (!savedStation.equals("{}")) {
          if (list != null){
            Station current = Station.getCurrentStation();
            for (int i = 0; i < list.size(); i++) {
              Station station = list.get(i);
              if (station.getId() == current.getId()) {
                hasThis = true;
              }
            }
          }
        }
        if (!hasThis){
          AppConfig.remove("CurrentStation");
        }
        // This runs after the removal, so an account with exactly one station always ends with
        // that station selected. For example, with saved id 5 and a returned list holding only 8,
        // station 5 is removed, then 8 is set and a StationChangeEvent is posted.
        if (list != null){
          if (list.size() == 1){
            Station.setCurrentStation(list.get(0));
            EventBus.getDefault().post(new StationChangeEvent(list.get(0)));
          }
        }
        // The token request is chained only from this success path, so SUCCESS is posted only
        // after both the login request and the token request succeed.
        updateToken(data);
      }

      @Override
      public void apiError(Call<ApiResult<LoginResult>> call, Response<ApiResult<LoginResult>> response, LoginResult errorRes) {
        LoginStateEvent loginStateEvent = new LoginStateEvent(null, LoginStateEvent.State.FAILURE);
        EventBus.getDefault().post(loginStateEvent);
      }

      @Override
      public void networkError(Call<ApiResult<LoginResult>> call, Response<ApiResult<LoginResult>> response) {
        LoginStateEvent loginStateEvent = new LoginStateEvent(null, LoginStateEvent.State.FAILURE);
        EventBus.getDefault().post(loginStateEvent);
      }
    });
  }

  /**
   * Needs a LoginResult whose user info and sign came from the login response, because both are
   * sent to the token API.
   */
  public static void updateToken(final LoginResult result){
    Call<ApiResult<String>> call = ApiClient.getApi().getToken(result.getUser_info().getFK_customer_id(),result.getSign());
    call.enqueue(new ApiCallback<String>() {

      @Override
      public void doFailure(Call<ApiResult<String>> call, Throwable t) {
        LoginStateEvent loginStateEvent = new LoginStateEvent(null, LoginStateEvent.State.FAILURE);
        EventBus.getDefault().post(loginStateEvent);
      }

      @Override
      public void success(Call<ApiResult<String>> call, Response<ApiResult<String>> response, String token) {
        // The token is stored already prefixed with the Bearer scheme, so code that reads
        // KEY_TOKEN gets the prefixed value.
        AppConfig.putString("KEY_TOKEN","Bearer "+token);
        AppConfig.putInt("KEY_CURRENT_CUSTOMER_ID",result.getUser_info().getFK_customer_id());
        // Passes true as the clear-table flag when saving the logged-in User.
        DatabaseUtils.save(User.class ,result.getUser_info(),true);
        LoginStateEvent loginStateEvent = new LoginStateEvent(result.getUser_info(), LoginStateEvent.State.SUCCESS);
        EventBus.getDefault().post(loginStateEvent);
      }

      @Override
      public void apiError(Call<ApiResult<String>> call, Response<ApiResult<String>> response, String errorRes) {
        LoginStateEvent loginStateEvent = new LoginStateEvent(null, LoginStateEvent.State.FAILURE);
        EventBus.getDefault().post(loginStateEvent);
      }

      @Override
      public void networkError(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
        LoginStateEvent loginStateEvent = new LoginStateEvent(null, LoginStateEvent.State.FAILURE);
        EventBus.getDefault().post(loginStateEvent);
      }
    });
  }

  /**
   * Only the success callback acts. Failures are ignored, so AppConfig keeps whatever ad list it
   * already held.
   */
  public static void getAdImageUrl(){
    Call<ApiResult<List<String>>> call = ApiClient.getApi().getAdImage();
    call.enqueue(new ApiCallback<List<String>>() {
      @Override
      public void doFailure(Call<ApiResult<List<String>>> call, Throwable t) {

      }

      @Override
      public void success(Call<ApiResult<List<String>>> call, Response<ApiResult<List<String>>> response, List<String> data) {
        AppConfig.setAdUrl(data);
      }

      @Override
      public void apiError(Call<ApiResult<List<String>>> call, Response<ApiResult<List<String>>> response, List<String> errorRes) {

      }

      @Override
      public void networkError(Call<ApiResult<List<String>>> call, Response<ApiResult<List<String>>> response) {

      }
    });
  }
}
