// Stand-in for the maker's Thor protocol client: the answer of one API call.
package com.jalnelix.android.lib.protocol.thor;

public abstract class ThorCallback<T> {
    public abstract void onSuccess(ThorStatus status, T result);

    public abstract void onFailure(ThorException exception);
}
