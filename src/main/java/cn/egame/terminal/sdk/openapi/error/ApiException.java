/*
 * A checked exception with an optional message and no extra fields.
 */
package cn.egame.terminal.sdk.openapi.error;

/**
 * 异常类
 */
public class ApiException extends Exception {
    public ApiException(){
        super();
    }
    public ApiException(String message){
        super(message);
    }
}
