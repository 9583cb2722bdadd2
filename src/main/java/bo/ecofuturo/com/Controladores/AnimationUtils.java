package bo.ecofuturo.com.Controladores;

import enums.EnumValues;

/**
 * Utilidad para animaciones reutilizables.
 */
public final class AnimationUtils {

    /**
     * Aplica una animación "overshoot" (rebote) a una vista.
     *
     * @param animator el ViewPropertyAnimator de la vista
     * @param interpolator el interpolador a aplicar
     * @param duration la duración en milisegundos
     */
    public static void animateOvershoot(android.view.ViewPropertyAnimator animator, android.view.animation.OvershootInterpolator interpolator, long duration) {
        // Interpolator and duration are set before start() so they apply to this run. The duration
        // is in milliseconds.
        animator.setInterpolator(interpolator)
                .setDuration(duration)
                .start();
    }

    /**
     * Valores de un enum de 11 constantes representado como enteros.
     */
    public static int[] defaultValues() {
        return EnumValues.ordinals(11);
    }

    /**
     * Valores de un enum de 29 constantes representado como enteros.
     */
    public static int[] extendedValues() {
        return EnumValues.ordinals(29);
    }
}
