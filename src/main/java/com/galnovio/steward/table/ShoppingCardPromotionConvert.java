/*
 * Converts a promotion list to and from a JSON string column using the Gson instance from
 * ApiClient.createCusGson. ShoppingCardCursor calls convertToDatabaseValue when saving, and the
 * store uses convertToEntityProperty when loading, as registered in ShoppingCard_.
 */
package com.galnovio.steward.table;

import com.google.gson.reflect.TypeToken;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.model.Promotion;
import com.galnovio.steward.utils.TextUtils;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

public class ShoppingCardPromotionConvert implements PropertyConverter<List<Promotion>,String> {

    @Override
    public List<Promotion> convertToEntityProperty(String databaseValue) {
        List<Promotion> promotions = null;
        try {
            // When TextUtils.isEmpty reports the stored value empty, "[]" is parsed instead, so
            // the result is an empty list.
            String json = TextUtils.isEmpty(databaseValue)?"[]":databaseValue;

            promotions = ApiClient.createCusGson()
                    .fromJson(json, new TypeToken<List<Promotion>>() {
                    }.getType());
        } catch (Throwable throwable) {
            // A parse failure is printed and null is returned, so a caller can receive null for
            // bad JSON.
            throwable.printStackTrace();
        }
        return promotions;
    }

    @Override
    public String convertToDatabaseValue(List<Promotion> entityProperty) {
        try {
            // A null list is stored as "[]"; a serialization failure falls through to the return
            // null below.
            return entityProperty == null ? "[]" : ApiClient.createCusGson()
                    .toJson(entityProperty);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
}
