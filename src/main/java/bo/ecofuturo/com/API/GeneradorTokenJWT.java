package bo.ecofuturo.com.API;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

public class GeneradorTokenJWT {

    private String jwt;
    public GeneradorTokenJWT() {
    }

    public String generarJWT(String usr ,long customProexpirationSeconds){

        String secretKey = "JWT_SIGNING_SECRET_PLACEHOLDER_VALUE";
        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), SignatureAlgorithm.HS256.getJcaName());


        long issuedAtMillis = System.currentTimeMillis() + customProexpirationSeconds*1000L;

        Date issuedAtdate = new Date(issuedAtMillis); //expediccion del token

        // Calcular la nueva fecha de expiración agregando 30 minutos en milisegundos
        long expirationMillis = issuedAtMillis +  30 * 60 * 1000L ; // 30 minutos * 60 segundos * 1000 ms
        Date expirationDate = new Date(expirationMillis);

        //declarando cabecera
        Map<String, Object> header = new HashMap<>();
        header.put("typ", "JWT");

        String token = Jwts.builder()
                //Define parameters of the JWT Header.
                .setHeaderParams(header)
                //Adds the "hash" claim to the JWT payload.
                .claim("hash", usr)
                //Sets the JWT Subject (sub) claim.
                .setSubject("ECONET_ANDROID")
                //Sets the JWT Expiration (exp) claim.
                .setExpiration(expirationDate)
                //Sets the JWT Issued At (iat) claim.
                .setIssuedAt(issuedAtdate)
                //Sets the JWT Not Before (nbf) claim.
                .setNotBefore(issuedAtdate)
                //Sets the JWT Issuer (iss) claim.
                .setIssuer("https://www.service.example/")
                //Sets the JWT Audience (aud) claim.
                .setAudience("https://www.service.example/")
                // Signs with the HMAC key and serializes the JWT to a compact String.
                .signWith(secretKeySpec)
                .compact();

        return token;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }
}
