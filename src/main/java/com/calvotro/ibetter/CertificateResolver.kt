/*
 * Maps a possibly null X509 certificate to another, possibly null, certificate.
 */
package com.calvotro.ibetter

import java.security.cert.X509Certificate

interface CertificateResolver {
    fun resolveCertificate(cert: X509Certificate?): X509Certificate?
}
