/*
 * Receives the outcome of an auth step, either onResult with a status code or onError with an
 * error code.
 */
package cn.egame.terminal.auth;

public interface AuthCallback {
  void onResult(int result);
  void onError(int error);
}
