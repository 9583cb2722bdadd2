package bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta;

/**
 * One catalog entry of the registration service (extension, relation, activity, city...): the
 * code sent back to the server and the text shown to the user.
 */
public class ResponseService {

    private String value;
    private String label;

    public ResponseService(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * ArrayAdapter shows toString(), so the spinners show the label.
     */
    @Override
    public String toString() {
        return label;
    }
}
