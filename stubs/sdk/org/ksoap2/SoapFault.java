/* Stand-in for ksoap2's SoapFault: a SOAP 1.1 Fault read from an answer (an IOException, as in ksoap2),
 * its message the faultstring. */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
