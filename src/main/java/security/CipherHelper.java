package security;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

/**
 * Would reveal the values hidden in R.string.data3. It holds no decoder: decrypt always fails,
 * and the caller (MenuPrincipalActivity.InicializarEncrip) catches the failure, so requests go out
 * with an empty signature.
 */
public final class CipherHelper {

    private CipherHelper() {
    }

    public static String decrypt(String cifrado, SecretKeySpec clave) throws GeneralSecurityException {
        throw new GeneralSecurityException("CipherHelper: no decoder in this build");
    }
}
