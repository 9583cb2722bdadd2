/*
 * Adds a module code and an operative id to Respuesta; CuentasRespuesta, DetalleRespuesta,
 * ItemsRespuesta, ModulosRespuesta, PagoRespuesta and RealizarPagoRespuesta extend it, while
 * PagoCreditoRespuesta and PagosFavoritosRespuesta extend Respuesta directly and lack both fields.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Pagos;

import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

public class Pago extends Respuesta {
    private short codModulo;
    private String idOperativo;

    public short getCodModulo() {
        return codModulo;
    }

    public String getIdOperativo() {
        return idOperativo;
    }

    public void setCodModulo(short codModulo) {
        this.codModulo = codModulo;
    }

    public void setIdOperativo(String idOperativo) {
        this.idOperativo = idOperativo;
    }
}
