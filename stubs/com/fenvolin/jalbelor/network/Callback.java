// Stand-in for the maker's network library (Callback): the answer of a request.
package com.fenvolin.jalbelor.network;

import com.fenvolin.jalbelor.network.api.IRequestError;

public interface Callback {
    abstract class DefaultCommonCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onFail(IRequestError error);
    }
}
