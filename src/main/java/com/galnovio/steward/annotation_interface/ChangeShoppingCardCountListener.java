package com.galnovio.steward.annotation_interface;

/**
 * Both callbacks receive the product's id; success also receives the stock the change was checked
 * against.
 */
public interface ChangeShoppingCardCountListener {

    /**
     * 更改数量成功回调
     *
     * @param productId 菜品id
     * @param stock     库存
     */
    void success(int productId, int stock);

    /**
     * 更改数量失败回调
     *
     * @param productId 菜品id
     */
    void failure(int productId);
}
