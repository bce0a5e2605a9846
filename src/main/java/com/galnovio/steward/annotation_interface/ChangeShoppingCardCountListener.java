package com.galnovio.steward.annotation_interface;

/**
 * failure receives the count from before the change, so the caller can restore it.
 */
public interface ChangeShoppingCardCountListener {

    /**
     * 更改数量成功回调
     *
     * @param brId     菜品id
     * @param count 修改数量
     */
    void success(int brId, int count);

    /**
     * 更改数量失败回调
     *
     * @param count 数量，执行方法前的
     */
    void failure(int count);
}
