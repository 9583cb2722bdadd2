/*
 * Holds a dimension, two short matrices and a short vector as a KeySpec. Arrays are stored and
 * returned by reference, so callers share them; the dimension is kept as given and not checked
 * against the array sizes.
 */
package crypto.keyspec;

import java.security.spec.KeySpec;

public final class MatrixKeySpec
    implements KeySpec
{

    public MatrixKeySpec(int dimension, short matrixG[][], short matrixH[][], short vector[])
    {
    	this.dimension = dimension;
        this.matrixG = matrixG;
        this.matrixH = matrixH;
        this.vector = vector;
    }

    public final short[][] getMatrixG()
    {
        return matrixG;
    }

    public final short[] getVector()
    {
        return vector;
    }

    public final short[][] getMatrixH()
    {
        return matrixH;
    }

    public final int getDimension()
    {
        return dimension;
    }

    private int dimension;
    private short matrixG[][];
    private short matrixH[][];
    private short vector[];
}
