/*
 * Describes one card with its account, name, two card-number strings and an embedded
 * ConsultaSaldoDTO that the constructor creates.
 */
package bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito;

public class Tarjeta {
    public String cuenta;
    public String NombreTarjeta;
    public String NumeroTarjeta;
    public String NumeroTarjetaPlano;
    public ConsultaSaldoDTO ConsultaSaldoDTO;


    public Tarjeta(){
        // The field shares its name with its type: the left side resolves to the field and new
        // ConsultaSaldoDTO() to the class. setConsultaSaldoDTO can still replace the object with
        // null.
        ConsultaSaldoDTO = new ConsultaSaldoDTO();
    }

    public ConsultaSaldoDTO getConsultaSaldoDTO() {
        return ConsultaSaldoDTO;
    }

    public void setConsultaSaldoDTO(ConsultaSaldoDTO consultaSaldoDTO) {
        ConsultaSaldoDTO = consultaSaldoDTO;
    }

    public String getCuenta() {
        return cuenta;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public String getNombreTarjeta() {
        return NombreTarjeta;
    }

    public void setNombreTarjeta(String nombreTarjeta) {
        NombreTarjeta = nombreTarjeta;
    }

    public String getNumeroTarjeta() {
        return NumeroTarjeta;
    }

    public void setNumeroTarjeta(String numeroTarjeta) {
        NumeroTarjeta = numeroTarjeta;
    }
    /**
     * This field has only a getter here, so it is written by assigning the public field directly.
     */
    public String getNumeroTarjetaPlano() {
        return NumeroTarjetaPlano;
    }
}
