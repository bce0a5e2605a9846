/*
 * Collects ApiResponse objects keyed by an int flag. The completed count is the number of distinct
 * flags stored, so putting a flag twice replaces the entry without raising the count.
 */
package com.galnovio.steward.api;

import android.util.SparseArray;

public abstract class ApiMergeCallback {
    private final SparseArray<ApiResponse> apiResponseSparseArray = new SparseArray<>();

    public void putApiResponse(int flag, ApiResponse response) {
        apiResponseSparseArray.put(flag, response);
    }

    public SparseArray<ApiResponse> getApiResponseMap() {
        return apiResponseSparseArray;
    }

    public int getCompleteCount() {
        return apiResponseSparseArray.size();
    }

    public abstract void next(ApiResponse response, int completeCount);

    public abstract void complete(SparseArray<ApiResponse> apiResponseSparseArray);
}
