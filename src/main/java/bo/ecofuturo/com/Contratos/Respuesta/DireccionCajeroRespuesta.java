package bo.ecofuturo.com.Contratos.Respuesta;

import java.util.List;

public class DireccionCajeroRespuesta extends Respuesta {
    public List<Direccion> listadireccion;

    /**
     * One cash point or branch; tipo 1 is a cash machine. The coordinates come as text.
     */
    public static class Direccion {
        public String latitud;
        public String longitud;
        public int tipo;
        public String nombre;
        public String direccion;
    }
}
