/*
 * Collects a customer's general profile for a request: identity and document data, contact
 * details, address, references, spouse data, the MantieneRelacionPEP flag, and ListItem option
 * lists for education level, profession and marital status. Besides the plain accessors,
 * GenerarObjetoEnvio copies a fixed subset of fields from another instance into this one, which
 * lets a caller build an object carrying only those values. The class implements Serializable, so
 * its instance fields take part in Java serialization.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import java.io.Serializable;
import java.util.List;

public class InformacionGeneral implements Serializable {
    public String cadena;
    public String codAgenda;
    /**
     * idSolicitud and clienteId are primitives, so an unset instance reports 0 for them, while the
     * Integer fields below report null.
     */
    public long idSolicitud;
    public int clienteId;
    public String dispositivoID;
    /**
     * token and tipoVerificacion are not copied by GenerarObjetoEnvio, so each must be set
     * separately on the object it fills.
     */
    public String token;
    public String fechaVencimientoCarnet;
    public int tipoVerificacion;
    public String nombreCompleto;
    /**
     * An Integer holds values up to 2147483647 and keeps no leading zeros; null until set.
     */
    public Integer carnet;
    /**
     * The identifiers NivelEdicación and Teléfono contain accented letters, which Java allows; the
     * sources must be compiled with an encoding that keeps them, and every accessor uses these
     * exact spellings.
     */
    public Integer NivelEdicación;
    public Integer profesionOficio;
    public String direccionCalle;
    public String direccionNropuerta;
    public String direccionEdificio;
    public String direccionZona;
    public String direccionReferencia;
    public Integer referenciaBancaBanco;
    public String referenciaBancaTelefono;
    public String referenciaNombre;
    public String referenciaRelacion;
    public String referenciaTelefono;
    public String conyugueNombre;
    public Integer conyugueActividad;
    public Integer estadoCivil;
    public String correo;
    public String Teléfono;
    /**
     * Primitive boolean, so it defaults to false; isMantieneRelacionPEP follows the is-prefix
     * convention for boolean getters.
     */
    public boolean MantieneRelacionPEP;
    /**
     * Option lists are stored and returned by reference, so edits made through a getter's result
     * change this object's list.
     */
    public List<ListItem> lstNivelEdicación;
    /**
     * conyugueActividadDescripcion holds text while conyugueActividad holds a code; nothing here
     * keeps the two in step.
     */
    public String conyugueActividadDescripcion;
    public List<ListItem> lstprofesionOficioDescripcion;
    public List<ListItem> lstEstadoCivil;

    /**
     * Overwrites this object's clienteId, idSolicitud, codAgenda, dispositivoID, nombreCompleto,
     * carnet, fechaVencimientoCarnet, NivelEdicación, profesionOficio, estadoCivil, correo,
     * Teléfono and MantieneRelacionPEP with iG's values. Every other field, such as token, cadena,
     * the address, references, spouse data and the option lists, keeps whatever this object
     * already held, so calling it on a fresh instance leaves those null or 0. A null iG throws
     * NullPointerException at the first read; passing this object itself changes nothing.
     */
    public void GenerarObjetoEnvio(InformacionGeneral iG)
    {
        clienteId = iG.clienteId;
        idSolicitud = iG.idSolicitud;
        codAgenda = iG.codAgenda;
        dispositivoID = iG.dispositivoID;
        nombreCompleto = iG.nombreCompleto;
        // Integer and String values are copied by reference, and a null in iG stays null here.
        carnet = iG.carnet;
        fechaVencimientoCarnet = iG.fechaVencimientoCarnet;
        // Read through the getter while the other lines read fields directly; getNivelEdicación
        // only returns the field, so the result is the same.
        NivelEdicación = iG.getNivelEdicación();
        profesionOficio = iG.profesionOficio;
        estadoCivil = iG.estadoCivil;
        correo = iG.correo;
        Teléfono = iG.Teléfono;
        MantieneRelacionPEP = iG.MantieneRelacionPEP;
    }

    public String getCadena() {
        return cadena;
    }

    public Integer getCarnet() {
        return carnet;
    }

    public int getClienteId() {
        return clienteId;
    }

    public String getCodAgenda() {
        return codAgenda;
    }

    public Integer getConyugueActividad() {
        return conyugueActividad;
    }

    public String getConyugueActividadDescripcion() {
        return conyugueActividadDescripcion;
    }

    public String getConyugueNombre() {
        return conyugueNombre;
    }

    public String getCorreo() {
        return correo;
    }

    public String getDireccionCalle() {
        return direccionCalle;
    }

    public String getDireccionEdificio() {
        return direccionEdificio;
    }

    public String getDireccionNropuerta() {
        return direccionNropuerta;
    }

    public String getDireccionReferencia() {
        return direccionReferencia;
    }

    public String getDireccionZona() {
        return direccionZona;
    }

    public String getDispositivoID() {
        return dispositivoID;
    }

    public Integer getEstadoCivil() {
        return estadoCivil;
    }

    public String getFechaVencimientoCarnet() {
        return fechaVencimientoCarnet;
    }

    public long getIdSolicitud() {
        return idSolicitud;
    }

    public List<ListItem> getLstEstadoCivil() {
        return lstEstadoCivil;
    }

    public List<ListItem> getLstNivelEdicación() {
        return lstNivelEdicación;
    }

    public List<ListItem> getLstprofesionOficioDescripcion() {
        return lstprofesionOficioDescripcion;
    }

    public Integer getNivelEdicación() {
        return NivelEdicación;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public Integer getProfesionOficio() {
        return profesionOficio;
    }

    public Integer getReferenciaBancaBanco() {
        return referenciaBancaBanco;
    }

    public String getReferenciaBancaTelefono() {
        return referenciaBancaTelefono;
    }

    public String getReferenciaNombre() {
        return referenciaNombre;
    }

    public String getReferenciaRelacion() {
        return referenciaRelacion;
    }

    public String getReferenciaTelefono() {
        return referenciaTelefono;
    }

    public String getTeléfono() {
        return Teléfono;
    }

    public int getTipoVerificacion() {
        return tipoVerificacion;
    }

    public String getToken() {
        return token;
    }

    public boolean isMantieneRelacionPEP() {
        return MantieneRelacionPEP;
    }

    public void setCadena(String cadena) {
        this.cadena = cadena;
    }

    public void setCarnet(Integer carnet) {
        this.carnet = carnet;
    }

    public void setClienteId(int clienteId) {
        this.clienteId = clienteId;
    }

    public void setCodAgenda(String codAgenda) {
        this.codAgenda = codAgenda;
    }

    public void setConyugueActividad(Integer conyugueActividad) {
        this.conyugueActividad = conyugueActividad;
    }

    public void setConyugueActividadDescripcion(String conyugueActividadDescripcion) {
        this.conyugueActividadDescripcion = conyugueActividadDescripcion;
    }

    public void setConyugueNombre(String conyugueNombre) {
        this.conyugueNombre = conyugueNombre;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public void setDireccionCalle(String direccionCalle) {
        this.direccionCalle = direccionCalle;
    }

    public void setDireccionEdificio(String direccionEdificio) {
        this.direccionEdificio = direccionEdificio;
    }

    public void setDireccionNropuerta(String direccionNropuerta) {
        this.direccionNropuerta = direccionNropuerta;
    }

    public void setDireccionReferencia(String direccionReferencia) {
        this.direccionReferencia = direccionReferencia;
    }

    public void setDireccionZona(String direccionZona) {
        this.direccionZona = direccionZona;
    }

    public void setDispositivoID(String dispositivoID) {
        this.dispositivoID = dispositivoID;
    }

    public void setEstadoCivil(Integer estadoCivil) {
        this.estadoCivil = estadoCivil;
    }

    public void setFechaVencimientoCarnet(String fechaVencimientoCarnet) {
        this.fechaVencimientoCarnet = fechaVencimientoCarnet;
    }

    public void setIdSolicitud(long idSolicitud) {
        this.idSolicitud = idSolicitud;
    }

    public void setLstEstadoCivil(List<ListItem> lstEstadoCivil) {
        this.lstEstadoCivil = lstEstadoCivil;
    }

    public void setLstNivelEdicación(List<ListItem> lstNivelEdicación) {
        this.lstNivelEdicación = lstNivelEdicación;
    }

    public void setLstprofesionOficioDescripcion(List<ListItem> lstprofesionOficioDescripcion) {
        this.lstprofesionOficioDescripcion = lstprofesionOficioDescripcion;
    }

    /**
     * Parameter and field differ only in the case of their first letter, so the assignment needs
     * no this prefix; setTeléfono works the same way.
     */
    public void setMantieneRelacionPEP(boolean mantieneRelacionPEP) {
        MantieneRelacionPEP = mantieneRelacionPEP;
    }

    public void setNivelEdicación(Integer nivelEdicación) {
        NivelEdicación = nivelEdicación;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public void setProfesionOficio(Integer profesionOficio) {
        this.profesionOficio = profesionOficio;
    }

    public void setReferenciaBancaBanco(Integer referenciaBancaBanco) {
        this.referenciaBancaBanco = referenciaBancaBanco;
    }

    public void setReferenciaBancaTelefono(String referenciaBancaTelefono) {
        this.referenciaBancaTelefono = referenciaBancaTelefono;
    }

    public void setReferenciaNombre(String referenciaNombre) {
        this.referenciaNombre = referenciaNombre;
    }

    public void setReferenciaRelacion(String referenciaRelacion) {
        this.referenciaRelacion = referenciaRelacion;
    }

    public void setReferenciaTelefono(String referenciaTelefono) {
        this.referenciaTelefono = referenciaTelefono;
    }

    public void setTeléfono(String teléfono) {
        Teléfono = teléfono;
    }

    public void setTipoVerificacion(int tipoVerificacion) {
        this.tipoVerificacion = tipoVerificacion;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
