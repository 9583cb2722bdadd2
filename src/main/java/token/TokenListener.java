package token;

/**
 * Receives what GeneradorCodigoTask produces. Both calls come from the generator's worker thread.
 */
public interface TokenListener {

    /**
     * @param token   the current verification code (six digits)
     * @param seconds seconds the code has left, 60 down to 1
     */
    void onGetToken(String token, int seconds);

    void onGetDeviceID(String deviceID);
}
