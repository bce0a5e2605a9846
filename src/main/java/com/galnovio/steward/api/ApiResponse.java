package com.galnovio.steward.api;

/**
 * The outcome of one call, as ApiMergeCallback collects it under the call's flag.
 */
public class ApiResponse {
    private final ApiCallback.ApiState state;
    private final Object data;

    public ApiResponse(ApiCallback.ApiState state, Object data) {
        this.state = state;
        this.data = data;
    }

    public ApiCallback.ApiState getState() {
        return state;
    }

    public Object getData() {
        return data;
    }
}
