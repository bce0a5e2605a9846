/*
 * Hands out a BoxStoreBuilder that already knows fourteen entities through their generated info
 * singletons; the caller still sets the context and builds the store.
 */
package com.galnovio.steward.table;

import io.objectbox.BoxStoreBuilder;

/**
 * Registers every entity of the store.
 */
public class MyObjectBox {

    /**
     * Each call returns a new builder, so settings made on one builder do not carry over to
     * another.
     */
    public static BoxStoreBuilder builder() {
        return new BoxStoreBuilder()
                .entity(AppEvent_.__INSTANCE)
                .entity(Category_.__INSTANCE)
                .entity(Customer_.__INSTANCE)
                .entity(Function_.__INSTANCE)
                .entity(Label_.__INSTANCE)
                .entity(OrderLine_.__INSTANCE)
                .entity(Payment_.__INSTANCE)
                .entity(ProductReceive_.__INSTANCE)
                .entity(Region_.__INSTANCE)
                .entity(RoleFunction_.__INSTANCE)
                .entity(SearchKeywords_.__INSTANCE)
                .entity(ShoppingCard_.__INSTANCE)
                .entity(User_.__INSTANCE)
                .entity(UserAuth_.__INSTANCE);
    }
}
