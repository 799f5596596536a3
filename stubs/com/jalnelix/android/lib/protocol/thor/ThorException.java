// Stand-in for the maker's Thor protocol client: a failed API call (gateway error status, or no answer).
package com.jalnelix.android.lib.protocol.thor;

public class ThorException extends Exception {
    private final int code;
    private final String subCode;
    private final String description;
    private final String traceId;
    private final String data;

    public ThorException(ThorStatus status, String data) {
        super(status.getMessage());
        this.code = status.getCode();
        this.subCode = status.getSubCode();
        this.description = status.getDescription();
        this.traceId = status.getTraceId();
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getDescription() {
        return description;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getData() {
        return data;
    }
}
