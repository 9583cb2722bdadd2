/*
 * Mutable holder of a client's registration data, with no constructor, logic or validation of its
 * own. Every field is a String except one raw list, and every field except extensionLiteral has a
 * getter and setter pair. Each field starts null and stays null until its setter runs or, for
 * public fields, until it is assigned directly, so callers must expect null from any getter. No
 * value is derived from another, and each setter writes only its own field.
 */
package bo.ecofuturo.com.RegistroEnLinea.Modelos;

import java.util.ArrayList;

public class Clientes_CL {
   /**
    * Values are kept exactly as given: no field is parsed, trimmed, range-checked or converted,
    * whatever text it holds.
    */
   private String nacionalidad;

    private String id;

    private String id_token;

    private String nro_celular;

    private String materno;

    private String nit;

    private String paterno;

    private String fecha_nacimiento;

    private String nombre;

    private String pais_residencia;

    private String sexo;

    /**
     * Public and also settable through setCanal. Because the setter does nothing but assign,
     * direct assignment and the setter have the same effect.
     */
    public String canal;

    private String sms_codigo;

    private String apCasada;

    private String ciudad;

    private String estado;

    private String estadoCivil;

    private String extension;

    private String fatca;

    private String lugar_nacimiento;

    private String profesion_ocupacion;

    private String documento;

    /**
     * residencia, direccion and direccion_domicilio are separate fields, and setting one leaves
     * the others unchanged.
     */
    private String residencia;


    /*Direccion*/
    private String direccion;
    private String direccion_domicilio;
    private String correoCliente;
    /**
     * The coordinates are text, so a value such as "-16.5" is returned exactly as stored, with no
     * rounding or numeric check.
     */
    private String latitud;
    private String longitud;
    /**
     * Raw ArrayList with no element type, so any object can be added and readers must cast what
     * they take out. It is public, and both the field and its getter expose the same list
     * instance.
     */
    public ArrayList actividad_secundaria;
    private String actividad_dep_ind;
    private String cargo;
    private String anio_ingreso;
    private String descripcion_actividad;
    private String actividad_economica;
    private String sector_economico;
    private String profesion;
    private String ingreso_mensual;
    private String token;
    /**
     * Work coordinates are independent of latitud and longitud. Setting either pair never changes
     * the other.
     */
    private String latitud_trabajo;
    private String longitud_trabajo;

    //informacion familiar
    private String nombre_conyuge;
    private String materno_conyuge;
    private String paterno_conyuge;
    private String actividad_conyuge;
    private String descripcion_actividad_conyuge;
    private String tipo_relacion;

    /**
     * The reference-contact fields follow the same rule: each is stored independently, and unset
     * ones stay null.
     */
    private String ref_paterno;
    private String ref_celular;
    private String ref_materno;
    private String ref_nombre;

    private String complemento_conyuge;
    private String extension_conyuge;
    private String documento_conyuge;

    /**
     * Kept as plain text like every other field, so any format the caller supplies is preserved.
     */
    private String fecha_carga;

    //Reporte Geolocalizacion
    public String zona;
    public String calle;
    public String puerta;
    public String piso;

    /**
     * The work-address parts mirror zona, calle, puerta and piso in separate fields, and writing
     * one set never copies into the other.
     */
    public String zona_trabajo;
    public String calle_trabajo;
    public String puerta_trabajo;
    public String piso_trabajo;

    /**
     * Public with no getter or setter, so it is read and written only through the field itself. It
     * is separate from extension, and setExtension never touches it.
     */
    public String extensionLiteral;

    public String getActividad_conyuge() {
        return actividad_conyuge;
    }

    public String getActividad_dep_ind(){
        return actividad_dep_ind;
    }

    public String getActividad_economica() {
        return actividad_economica;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference show up in
     * this object. It returns null if the list was never set.
     */
    public ArrayList getActividad_secundaria() {
        return actividad_secundaria;
    }

    public String getAnio_ingreso() {
        return anio_ingreso;
    }

    public String getApCasada() {
        return apCasada;
    }

    public String getCalle() {
        return calle;
    }

    public String getCalle_trabajo() {
        return calle_trabajo;
    }

    public String getCanal() {
        return canal;
    }

    public String getCargo() {
        return cargo;
    }

    public String getCiudad() {
        return ciudad;
    }

    /**
     * Reads a field declared near the end of the class. Java fields are visible throughout the
     * class body regardless of where they are declared.
     */
    public String getComplemento() {
        return complemento;
    }

    public String getComplemento_conyuge() {
        return complemento_conyuge;
    }

    public String getCorreoCliente() {
        return correoCliente;
    }

    public String getDescripcion_actividad() {
        return descripcion_actividad;
    }

    public String getDescripcion_actividad_conyuge() {
        return descripcion_actividad_conyuge;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getDireccion_domicilio() {
        return direccion_domicilio;
    }

    public String getDocumento() {
        return documento;
    }

    public String getDocumento_conyuge() {
        return documento_conyuge;
    }

    public String getEstado() {
        return estado;
    }

    public String getEstadoCivil() {
        return estadoCivil;
    }

    public String getExtension() {
        return extension;
    }

    public String getExtension_conyuge() {
        return extension_conyuge;
    }

    public String getFatca() {
        return fatca;
    }

    public String getFecha_carga() {
        return fecha_carga;
    }

    public String getFecha_nacimiento() {
        return fecha_nacimiento;
    }

    public String getId() {
        return id;
    }

    public String getId_token() {
        return id_token;
    }

    /**
     * The image fields hold whatever String the caller stored. Nothing here reads, loads or checks
     * that content.
     */
    public String getImg_alterna() {
        return img_alterna;
    }

    public String getImg_carnet_traser() {
        return img_carnet_traser;
    }

    public String getImg_frontal() {
        return img_frontal;
    }

    public String getImg_selfie() {
        return img_selfie;
    }

    public String getIngreso_mensual() {
        return ingreso_mensual;
    }

    public String getLatitud() {
        return latitud;
    }

    /**
     * latitudInicial and longitudInicial are public, so these getters and the field itself can be
     * used interchangeably.
     */
    public String getLatitudInicial() {
        return latitudInicial;
    }

    public String getLatitud_trabajo() {
        return latitud_trabajo;
    }

    public String getLongitud() {
        return longitud;
    }

    public String getLongitudInicial() {
        return longitudInicial;
    }

    public String getLongitud_trabajo() {
        return longitud_trabajo;
    }

    public String getLugar_nacimiento() {
        return lugar_nacimiento;
    }

    public String getMaterno() {
        return materno;
    }

    public String getMaterno_conyuge() {
        return materno_conyuge;
    }

    public String getNacionalidad() {
        return nacionalidad;
    }

    public String getNit() {
        return nit;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNombre_conyuge() {
        return nombre_conyuge;
    }

    public String getNro_celular() {
        return nro_celular;
    }

    public String getPais_residencia() {
        return pais_residencia;
    }

    public String getPaterno() {
        return paterno;
    }

    public String getPaterno_conyuge() {
        return paterno_conyuge;
    }

    public String getPiso() {
        return piso;
    }

    public String getPiso_trabajo() {
        return piso_trabajo;
    }

    public String getProfesion() {
        return profesion;
    }

    public String getProfesion_ocupacion() {
        return profesion_ocupacion;
    }

    public String getPuerta() {
        return puerta;
    }

    public String getPuerta_trabajo() {
        return puerta_trabajo;
    }

    public String getRef_celular() {
        return ref_celular;
    }

    public String getRef_materno() {
        return ref_materno;
    }

    public String getRef_nombre() {
        return ref_nombre;
    }

    public String getRef_paterno() {
        return ref_paterno;
    }

    public String getResidencia() {
        return residencia;
    }

    public String getSector_economico() {
        return sector_economico;
    }

    public String getSexo() {
        return sexo;
    }

    public String getSms_codigo() {
        return sms_codigo;
    }

    public String getTipo_relacion() {
        return tipo_relacion;
    }

    public String getToken() {
        return token;
    }

    public String getZona() {
        return zona;
    }

    public String getZona_trabajo() {
        return zona_trabajo;
    }

    public void setActividad_conyuge(String actividad_conyuge) {
        this.actividad_conyuge = actividad_conyuge;
    }

    public void setActividad_dep_ind(String actividad_dep_ind) {
        this.actividad_dep_ind = actividad_dep_ind;
    }

    public void setActividad_economica(String actividad_economica) {
        this.actividad_economica = actividad_economica;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list appear here too.
     */
    public void setActividad_secundaria(ArrayList actividad_secundaria) {
        this.actividad_secundaria = actividad_secundaria;
    }

    public void setAnio_ingreso(String anio_ingreso) {
        this.anio_ingreso = anio_ingreso;
    }

    public void setApCasada(String apCasada) {
        this.apCasada = apCasada;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public void setCalle_trabajo(String calle_trabajo) {
        this.calle_trabajo = calle_trabajo;
    }

    public void setCanal(String canal) {
        this.canal = canal;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    /**
     * Writes the complemento field declared after the methods. It is separate from
     * complemento_conyuge.
     */
    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public void setComplemento_conyuge(String complemento_conyuge) {
        this.complemento_conyuge = complemento_conyuge;
    }

    public void setCorreoCliente(String correoCliente) {
        this.correoCliente = correoCliente;
    }

    public void setDescripcion_actividad(String descripcion_actividad) {
        this.descripcion_actividad = descripcion_actividad;
    }

    public void setDescripcion_actividad_conyuge(String descripcion_actividad_conyuge) {
        this.descripcion_actividad_conyuge = descripcion_actividad_conyuge;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setDireccion_domicilio(String direccion_domicilio) {
        this.direccion_domicilio = direccion_domicilio;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public void setDocumento_conyuge(String documento_conyuge) {
        this.documento_conyuge = documento_conyuge;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setEstadoCivil(String estadoCivil) {
        this.estadoCivil = estadoCivil;
    }

    /**
     * Changes only extension. extensionLiteral keeps its own value.
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setExtension_conyuge(String extension_conyuge) {
        this.extension_conyuge = extension_conyuge;
    }

    public void setFatca(String fatca) {
        this.fatca = fatca;
    }

    public void setFecha_carga(String fecha_carga) {
        this.fecha_carga = fecha_carga;
    }

    public void setFecha_nacimiento(String fecha_nacimiento) {
        this.fecha_nacimiento = fecha_nacimiento;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    /**
     * Each image setter stores its argument as-is, null or empty included.
     */
    public void setImg_alterna(String img_alterna) {
        this.img_alterna = img_alterna;
    }

    public void setImg_carnet_traser(String img_carnet_traser) {
        this.img_carnet_traser = img_carnet_traser;
    }

    public void setImg_frontal(String img_frontal) {
        this.img_frontal = img_frontal;
    }

    public void setImg_selfie(String img_selfie) {
        this.img_selfie = img_selfie;
    }

    public void setIngreso_mensual(String ingreso_mensual) {
        this.ingreso_mensual = ingreso_mensual;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    /**
     * Only the initial coordinates change here. latitud and longitud keep their own values.
     */
    public void setLatitudInicial(String latitudInicial) {
        this.latitudInicial = latitudInicial;
    }

    public void setLatitud_trabajo(String latitud_trabajo) {
        this.latitud_trabajo = latitud_trabajo;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public void setLongitudInicial(String longitudInicial) {
        this.longitudInicial = longitudInicial;
    }

    public void setLongitud_trabajo(String longitud_trabajo) {
        this.longitud_trabajo = longitud_trabajo;
    }

    public void setLugar_nacimiento(String lugar_nacimiento) {
        this.lugar_nacimiento = lugar_nacimiento;
    }

    public void setMaterno(String materno) {
        this.materno = materno;
    }

    public void setMaterno_conyuge(String materno_conyuge) {
        this.materno_conyuge = materno_conyuge;
    }

    public void setNacionalidad(String nacionalidad) {
        this.nacionalidad = nacionalidad;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNombre_conyuge(String nombre_conyuge) {
        this.nombre_conyuge = nombre_conyuge;
    }

    public void setNro_celular(String nro_celular) {
        this.nro_celular = nro_celular;
    }

    public void setPais_residencia(String pais_residencia) {
        this.pais_residencia = pais_residencia;
    }

    public void setPaterno(String paterno) {
        this.paterno = paterno;
    }

    public void setPaterno_conyuge(String paterno_conyuge) {
        this.paterno_conyuge = paterno_conyuge;
    }

    public void setPiso(String piso) {
        this.piso = piso;
    }

    public void setPiso_trabajo(String piso_trabajo) {
        this.piso_trabajo = piso_trabajo;
    }

    public void setProfesion(String profesion) {
        this.profesion = profesion;
    }

    public void setProfesion_ocupacion(String profesion_ocupacion) {
        this.profesion_ocupacion = profesion_ocupacion;
    }

    public void setPuerta(String puerta) {
        this.puerta = puerta;
    }

    public void setPuerta_trabajo(String puerta_trabajo) {
        this.puerta_trabajo = puerta_trabajo;
    }

    public void setRef_celular(String ref_celular) {
        this.ref_celular = ref_celular;
    }

    public void setRef_materno(String ref_materno) {
        this.ref_materno = ref_materno;
    }

    public void setRef_nombre(String ref_nombre) {
        this.ref_nombre = ref_nombre;
    }

    public void setRef_paterno(String ref_paterno) {
        this.ref_paterno = ref_paterno;
    }

    public void setResidencia(String residencia) {
        this.residencia = residencia;
    }

    public void setSector_economico(String sector_economico) {
        this.sector_economico = sector_economico;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    /**
     * The code is stored as text, so a value such as "0123" keeps its leading zero.
     */
    public void setSms_codigo(String sms_codigo) {
        this.sms_codigo = sms_codigo;
    }

    public void setTipo_relacion(String tipo_relacion) {
        this.tipo_relacion = tipo_relacion;
    }

    /**
     * token and id_token are separate fields, and neither setter affects the other.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setZona(String zona) {
        this.zona = zona;
    }

    public void setZona_trabajo(String zona_trabajo) {
        this.zona_trabajo = zona_trabajo;
    }

    /**
     * These fields are declared after the methods that use them, which Java allows. Their
     * accessors are defined above like all the others.
     */
    private String complemento;
    /**
     * Public, like the address parts, so direct writes skip the setters, which only assign anyway.
     */
    public String latitudInicial;
    public String longitudInicial;
    private String img_frontal;
    private String img_carnet_traser;
    private String img_alterna;
    private String img_selfie;

}
