package com.ralberex.mobile.data;

/**
 * A listener that turns a successful response into an entity and hands that on.
 */
public abstract class BBcomApiResponseEntityListener<T> implements BBcomApiResponseListener {

    protected abstract T parseEntity(BBComAPIRequest request);

    protected abstract void handleResponseEntity(T entity);

    @Override
    public void success(BBComAPIRequest request) {
        handleResponseEntity(parseEntity(request));
    }

    @Override
    public void failure(BBComAPIRequest request) {
    }
}
