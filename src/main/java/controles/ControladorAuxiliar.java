package controles;

/**
 * Session-wide helper object kept in EcoApp.controladorAuxiliar.
 */
public class ControladorAuxiliar {
}
