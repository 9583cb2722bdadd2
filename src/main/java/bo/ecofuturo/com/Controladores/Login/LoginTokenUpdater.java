/*
 * Updates the login screen with a token and a progress count: it sets the progress bar and shows
 * the token's first six characters in three fields of two characters each.
 */
package bo.ecofuturo.com.Controladores.Login;

public final class LoginTokenUpdater implements Runnable {
    public final Login loginActivity;
    public final String token;
    public final int progress;

    @Override
    public final void run() {
        Login loginActivity = this.loginActivity;
        String token = this.token;
        int progress = this.progress;

        // The count is scaled out of 60 with integer division, so 30 gives 50 and 59 gives 98.
        loginActivity.progressBar.setProgress(progress * 100 / 60);
        // The token must have at least six characters, or substring throws; "123456" would show as
        // "12", "34" and "56".
        loginActivity.tokenPart1.setText(token.substring(0, 2));
        loginActivity.tokenPart2.setText(token.substring(2, 4));
        loginActivity.tokenPart3.setText(token.substring(4, 6));
    }

    public LoginTokenUpdater(Login loginActivity, String token, int progress) {
        this.loginActivity = loginActivity;
        this.token = token;
        this.progress = progress;
    }
}
