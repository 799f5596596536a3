// Stand-in for the maker's Thor protocol client: the status part of a gateway answer.
package com.jalnelix.android.lib.protocol.thor;

public class ThorStatus {
    private final int code;
    private final String subCode;
    private final String message;
    private final String description;
    private final String traceId;

    public ThorStatus(int code, String subCode, String message, String description, String traceId) {
        this.code = code;
        this.subCode = subCode;
        this.message = message;
        this.description = description;
        this.traceId = traceId;
    }

    public int getCode() {
        return code;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    public String getTraceId() {
        return traceId;
    }
}
