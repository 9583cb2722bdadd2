/*
 * Bundles an ItemCarrito with a label and a code string in public fields.
 */
package app.jalsanix;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemCarrito;

public final class CartItemWrapper {
    public ItemCarrito cartItem;
    public String itemLabel;
    public String itemCode;
}
