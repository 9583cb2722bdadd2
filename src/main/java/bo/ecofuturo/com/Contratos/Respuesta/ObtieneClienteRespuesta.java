/*
 * Holds a Resultado together with a validity flag and a message, standing alone rather than
 * extending Respuesta.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import com.google.gson.annotations.SerializedName;

import bo.ecofuturo.com.Contratos.Comunes.Resultado;

public class ObtieneClienteRespuesta {

    /**
     * Gson reads this field from the capitalized key Resultado, while EsValido and Mensaje map by
     * their own field names.
     */
    @SerializedName("Resultado")
    public Resultado resultado;

    public boolean EsValido;

    public String Mensaje;

    public ObtieneClienteRespuesta() {
        // Presetting resultado keeps getResultado non-null when the key is missing from the input
        // or no setter call replaces it.
        resultado = new Resultado();
    }

    public String getMensaje() {
        return Mensaje;
    }

    public Resultado getResultado() {
        return resultado;
    }

    public boolean isEsValido() {
        return EsValido;
    }

    public void setEsValido(boolean esValido) {
        EsValido = esValido;
    }

    public void setMensaje(String mensaje) {
        Mensaje = mensaje;
    }

    public void setResultado(Resultado resultado) {
        this.resultado = resultado;
    }
}
