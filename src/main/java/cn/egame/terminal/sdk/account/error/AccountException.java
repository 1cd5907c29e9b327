/*
 * Checked exception that carries an optional message and no other data.
 */
package cn.egame.terminal.sdk.account.error;

/**
 * 异常类
 */
public class AccountException extends Exception {
    public AccountException(){
        super();
    }
    public AccountException(String message){
        super(message);
    }
}
