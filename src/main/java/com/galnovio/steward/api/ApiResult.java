/*
 * Response envelope holding code, msg, data, count, result, appKey and err_gid, exposed through
 * _BaseApiResult. Success means the result string equals "TRUE" in any letter case. getData and
 * getBody substitute and keep a default object when data is null.
 */
package com.galnovio.steward.api;

import java.util.ArrayList;

public class ApiResult<T> implements _BaseApiResult<T> {
    /**
     * result : 成功或失败
     * msg : 描述信息
     * data : 泛型
     * count : 总数
     * appKey : android的或ios的key
     */

    private int code;
    private String msg;
    private T data;
    private int count;
    private String result;
    private String appKey;
    private String err_gid;


    @Override
    public boolean isSuccess() {
        // Upper-casing makes "true" and "True" succeed as well; result must be non-null here.
        return result.toUpperCase().equals("TRUE");
    }

    public String getErr_gid() {
        return err_gid;
    }

    public void setErr_gid(String err_gid) {
        this.err_gid = err_gid;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null when newInstance fails, for example with no accessible no-arg constructor,
     * because every exception is swallowed.
     */
    public static <T> T createInstance(Class<T> cls) {
        T instance = null;
        try {
            instance = cls.newInstance();
        } catch (Exception e) {

        }
        return instance;
    }

    /**
     * Null data is replaced by a new instance of cls and stored, so later calls return the same
     * object. It stays null if creation failed.
     */
    public T getBody(Class<T> cls) {
        if (data == null) {
            try {
                data = createInstance(cls);
            } catch (Exception e) {
                data = null;
            }
        }
        return data;
    }

    /**
     * data 为空时以空集合代替
     */
    public T getBody() {
        if (data == null) {
            try {
                // The cast is unchecked under erasure, so the ArrayList is stored whatever T is,
                // and the catch does not fire here.
                data = (T) new ArrayList();
            } catch (ClassCastException e) {
                data = null;
            }
        }
        return data;
    }


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setBody(T data) {
        this.data = data;
    }

    /**
     * Delegates to setBody, so either name fills the same data field.
     */
    public void setData(T data) {
        this.setBody(data);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * err_gid is not part of this text.
     */
    @Override
    public String toString() {
        return "ApiResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", count=" + count +
                ", result='" + result + '\'' +
                ", appKey='" + appKey + '\'' +
                '}';
    }

    @Override
    public T getData() {
        return getBody();
    }

    @Override
    public String getMessage() {
        return msg;
    }

    /**
     * 回调接口
     */
    public interface ResultCallback<T> {
        void onResultCallbackSuccess(T data);

        void onResultCallbackError(Exception e);

        void onResultCallbackFailure(int code, String msg);
    }

}
