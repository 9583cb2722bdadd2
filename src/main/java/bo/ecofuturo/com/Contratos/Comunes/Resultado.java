/*
 * Groups five sections of a client record into one object: general information, spouse data, home
 * address, personal references and bank references. Gson maps each section from a capitalized key
 * of the same name. Every section is created empty when the object is built, so getters return an
 * object rather than null. That holds unless a setter, or an explicit JSON null, replaces the
 * section.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import com.google.gson.annotations.SerializedName;

public class Resultado {

    public InformacionGeneral getInformacionGeneral() {
        return InformacionGeneral;
    }

    public void setInformacionGeneral(InformacionGeneral informacionGeneral) {
        InformacionGeneral = informacionGeneral;
    }

    public DatosConyuge getDatosConyuge() {
        return datosConyuge;
    }

    public void setDatosConyuge(DatosConyuge datosConyuge) {
        this.datosConyuge = datosConyuge;
    }

    public DireccionDomicilio getDireccionDomicilio() {
        return direccionDomicilio;
    }

    public void setDireccionDomicilio(DireccionDomicilio direccionDomicilio) {
        this.direccionDomicilio = direccionDomicilio;
    }

    public ReferenciasPersonales getReferenciasPersonales() {
        return referenciasPersonales;
    }

    public void setReferenciasPersonales(ReferenciasPersonales referenciasPersonales) {
        this.referenciasPersonales = referenciasPersonales;
    }

    public ReferenciasBancarias getReferenciasBancarias() {
        return referenciasBancarias;
    }

    public void setReferenciasBancarias(ReferenciasBancarias referenciasBancarias) {
        this.referenciasBancarias = referenciasBancarias;
    }

    /**
     * The field has the same name as its type, InformacionGeneral. In new InformacionGeneral()
     * Java resolves the name as the type, while the getter returns the field.
     */
    @SerializedName("InformacionGeneral")
    public InformacionGeneral InformacionGeneral  = new InformacionGeneral();
    @SerializedName("DatosConyuge")
    public DatosConyuge datosConyuge  = new DatosConyuge();
    @SerializedName("DireccionDomicilio")
    public DireccionDomicilio direccionDomicilio  = new DireccionDomicilio();
    @SerializedName("ReferenciasPersonales")
    public ReferenciasPersonales referenciasPersonales  = new ReferenciasPersonales();
    /**
     * This is the ReferenciasBancarias class from this package. In the fresh instance its phone,
     * list and entity id all start null.
     */
    @SerializedName("ReferenciasBancarias")
    public ReferenciasBancarias referenciasBancarias = new ReferenciasBancarias();

}
