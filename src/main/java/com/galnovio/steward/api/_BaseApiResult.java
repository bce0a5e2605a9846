package com.galnovio.steward.api;

/**
 * 服务器返回的数据
 */
public interface _BaseApiResult<T> {

    /**
     * 是否成功
     *
     * @return 结果
     */
    boolean isSuccess();

    /**
     * 消息
     *
     * @return 内容
     */
    String getMessage();

    /**
     * The response payload; its type is fixed by T.
     */
    T getData();

}
