/*
 * Declares ALGORITHM_OID, one ASN.1 object identifier shared by implementers.
 */
package crypto.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants
{
	ASN1ObjectIdentifier
	 ALGORITHM_OID = new ASN1ObjectIdentifier("1.2.250.1.223.101.256.1");
}
