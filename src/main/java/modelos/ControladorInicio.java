package modelos;

/**
 * State of a direct-debit QR scan, made anew on each visit of the scan screen.
 */
public class ControladorInicio {
}
