/*
 * Holds an affiliation result as plain public fields with matching accessors, and extends
 * Respuesta, so it also carries whatever that base type defines. No method computes or checks
 * anything: each getter returns its field and each setter overwrites it. Values therefore stay
 * exactly as assigned, including null strings and zero numbers.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Qhantuy;

import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

public class AfiliacionQhantuyRespuesta extends Respuesta {
    public String codigoAgenda;
    /**
     * Declared long, so identity numbers above the int limit of 2147483647 still fit; unset, it
     * reads 0.
     */
    public long ci;
    public String nombres;
    public String apellidos;
    public String fechaNacimiento;
    public String extensionCI;
    public String celular;
    public String email;
    /**
     * Has no accessor in this class, so it is read and written only through the public field.
     */
    public boolean predeterminado;
    /**
     * This flag and debeAfiliar default to false until set, so a fresh instance reports neither an
     * update nor an affiliation as required.
     */
    public boolean debeActualizar;
    public String cuenta;
    public boolean debeAfiliar;
    public String celularAnterior;
    public int codPais;
    public String estado;

    public boolean isDebeActualizar() {
        return debeActualizar;
    }

    public boolean isDebeAfiliar() {
        return debeAfiliar;
    }

    public String getCelularAnterior() {
        return celularAnterior;
    }

    public int getCodPais() {
        return codPais;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setCodPais(int codPais) {
        this.codPais = codPais;
    }

    public void setCelularAnterior(String celularAnterior) {
        this.celularAnterior = celularAnterior;
    }

    public void setDebeAfiliar(boolean debeAfiliar) {
        this.debeAfiliar = debeAfiliar;
    }

    public void setDebeActualizar(boolean debeActualizar) {
        this.debeActualizar = debeActualizar;
    }

    public String getCuenta() {
        return cuenta;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public String getCodigoAgenda() {
        return codigoAgenda;
    }

    public void setCodigoAgenda(String codigoAgenda) {
        this.codigoAgenda = codigoAgenda;
    }

    public long getCi() {
        return ci;
    }

    public void setCi(long ci) {
        this.ci = ci;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public String getFechaNacimiento() {
        return fechaNacimiento;
    }

    public void setFechaNacimiento(String fechaNacimiento) {
        this.fechaNacimiento = fechaNacimiento;
    }

    /**
     * getExtension and setExtension read and write the same extensionCI field as getExtensionCI
     * and setExtensionCI, so a value set through either pair is seen through the other.
     */
    public String getExtension() {
        return extensionCI;
    }

    public void setExtension(String extension) {
        extensionCI = extension;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExtensionCI() {
        return extensionCI;
    }

    public void setExtensionCI(String extensionCI) {
        this.extensionCI = extensionCI;
    }
}
