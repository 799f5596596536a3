// Stand-in for the maker's IM library (NetworkCallbackFactory): the answers of IM server requests.
package com.fenvolin.lib.im.request;

public class NetworkCallbackFactory {
    /** An answer whose body the caller casts to the bean it asked for. */
    public abstract static class AbsRespDefaultCallback {
        public abstract void onSuccess(Object responseBody);

        public abstract void onError(int code, String message);
    }

    public abstract static class AbsCommonCallback<T> {
        public abstract void onSuccess(T responseBody);

        public abstract void onError(int code, String message);
    }
}
