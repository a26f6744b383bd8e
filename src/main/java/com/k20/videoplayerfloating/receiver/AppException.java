/*
 * Checked exception carrying an ErrorInfo. Every constructor funnels into the (ErrorInfo,
 * Exception) one, which takes its message from the ErrorInfo and keeps the optional cause.
 */
package com.k20.videoplayerfloating.receiver;

/**
 * Application 异常类：携带错误信息
 */
public class AppException extends Exception {
    ErrorInfo error;

    public AppException(ErrorInfo e) {
        this(e,null);
    }

    public AppException(int code ,String err) {
        this(new ErrorInfo(code,err));
    }
    public AppException(ErrorInfo e,Exception ex){
        super(e.getMessage(),ex);
        error=e;
    }
    public AppException(int code ,String err,Exception ex) {
        this(new ErrorInfo(code,err),ex);
    }

    public ErrorInfo getError() {
        return error;
    }
}
