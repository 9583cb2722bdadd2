/*
 * Carries key material as a KeySpec: two short matrices, two short vectors, an int permutation and
 * an array of Bouncy Castle Rainbow Layer objects. The constructor stores each array reference as
 * given, and each getter returns that same reference, so changes made through any holder of an
 * array are seen by all of them.
 */
package crypto.keyspec;

import java.security.spec.KeySpec;

import org.bouncycastle.pqc.crypto.rainbow.Layer;

public final class KeyMaterialSpec
    implements KeySpec
{

    public KeyMaterialSpec(short sMatrix[][], short pVector[], short gMatrix[][], short alphaVector[], int permutation[], Layer parts[])
    {
        this.sMatrix = sMatrix;
        this.pVector = pVector;
        this.gMatrix = gMatrix;
        this.alphaVector = alphaVector;
        this.permutation = permutation;
        this.parts = parts;
    }

    public final short[] getPVector()
    {
        return pVector;
    }

    public final short[] getAlphaVector()
    {
        return alphaVector;
    }

    public final short[][] getSMatrix()
    {
        return sMatrix;
    }

    public final short[][] getGMatrix()
    {
        return gMatrix;
    }

    public final Layer[] getParts()
    {
        return parts;
    }

    public final int[] getPermutation()
    {
        return permutation;
    }

    private short sMatrix[][];
    private short pVector[];
    private short gMatrix[][];
    private short alphaVector[];
    private int permutation[];
    private Layer parts[];
}
