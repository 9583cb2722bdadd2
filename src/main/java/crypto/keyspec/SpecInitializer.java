/*
 * Initializing this class calls ParameterSets.load with 5, then 6, before first use.
 */
package crypto.keyspec;

import java.security.spec.AlgorithmParameterSpec;

import params.ParameterSets;

public final class SpecInitializer
	implements AlgorithmParameterSpec
{
    static
    {
        ParameterSets.load(5);
        ParameterSets.load(6);
    }
}
