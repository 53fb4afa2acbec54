/*
 * Builds TLS socket factories and trust managers that trust only certificates bundled with the
 * app, not the platform's default authorities. getSSLSocketFactory reads one X.509 certificate
 * from the assets and puts it in an empty in-memory KeyStore. It then starts a TLS SSLContext with
 * trust managers made from that store. createTrustManagers builds the same kind of store from any
 * number of raw resources. The first reads through the application context held by MyApplication,
 * so that must be set before the call. Failures are caught and come back as a null return, not an
 * exception.
 */
package com.elvovel.chatroom.http;

import android.content.Context;

import com.elvovel.chatroom.MyApplication;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;

public class SSLConnection_danxiang {

    private static final String KEY_STORE_TYPE_P12 = "PKCS12";

    private static String keyStorePassword = "123456789";

    /**
     * Returns null when the asset is missing, the certificate cannot be parsed or TLS setup fails,
     * so callers must check the result before using it.
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        Context context=MyApplication.appContext;
        char[] passArray = keyStorePassword.toCharArray();
        SSLSocketFactory ssfFactory = null;
        try {
            InputStream trustStream = context.getAssets().open("server.cer");
            SSLContext ctx = SSLContext.getInstance("TLS");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());

            // load(null) initialises an empty store; without it setCertificateEntry throws
            // KeyStoreException because the store is not yet loaded.
            trustStore.load(null);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate cer = certificateFactory.generateCertificate(trustStream);
            trustStore.setCertificateEntry("ca", cer);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A trust manager made from this store accepts only server chains that lead to the one
            // certificate stored under "ca".
            tmf.init(trustStore);
            // Passing no key managers means no client certificate is offered; a null SecureRandom
            // selects the default source.
            ctx.init(null, tmf.getTrustManagers(), null);
            ssfFactory = ctx.getSocketFactory();

            trustStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * rawCert holds raw resource ids, and each certificate is stored under its array index, so a
     * two-element array gives aliases "0" and "1". A null context throws before the try, while any
     * later exception leaves the result null.
     */
    private static TrustManager[] createTrustManagers(Context context, int[] rawCert) {
        if (context == null)
            throw new NullPointerException("context == null");
        TrustManager[] trustManagers = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(null, null);
            InputStream inputStream = null;
            for (int i = 0; i < rawCert.length; i++) {
                inputStream = context.getResources().openRawResource(rawCert[i]);
                ks.setCertificateEntry(String.valueOf(i), cf.generateCertificate(inputStream));
                if (inputStream != null) {
                    inputStream.close();
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(ks);

            TrustManagerFactory trustManagerFactory1 = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory1.init(ks);

            trustManagers = trustManagerFactory1.getTrustManagers();
        } catch (Exception e) {
        }
        return trustManagers;
    }

    /**
     * Debug helper that prints the store's provider, type, entry count and each alias to standard
     * output.
     */
    private static void printKeystoreInfo(KeyStore trustStore) throws KeyStoreException {
        System.out.println("Provider : " + trustStore.getProvider().getName());
        System.out.println("Type : " + trustStore.getType());
        System.out.println("Size : " + trustStore.size());
        Enumeration e = trustStore.aliases();
        while (e.hasMoreElements()) {
            System.out.println("Alias: " + e.nextElement());
        }
    }

    /**
     * Key manager that answers every alias query with the single alias given at construction,
     * whatever key types or issuers are asked for; as an inner class it needs an enclosing
     * SSLConnection_danxiang instance.
     */
    private class AliasKeyManager implements X509KeyManager {
        private KeyStore _ks;
        private String _alias, _password;

        public AliasKeyManager(KeyStore ks, String alias, String password) {
            _ks = ks;
            _alias = alias;
        }

        public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
            return _alias;
        }

        public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
            return _alias;
        }

        /**
         * The Certificate[] is copied into an X509Certificate[] with arraycopy, which throws
         * ArrayStoreException if an entry is not X.509; that case and an alias with no chain are
         * both caught and return null.
         */
        public X509Certificate[] getCertificateChain(String alias) {
            try {
                java.security.cert.Certificate[] certificates = _ks.getCertificateChain(alias);
                if (certificates == null)
                    throw new FileNotFoundException("no certificate found for alias:" + alias);

                X509Certificate[] x509 = new X509Certificate[certificates.length];
                System.arraycopy(certificates, 0, x509, 0, certificates.length);
                return x509;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public String[] getClientAliases(String keyType, Principal[] issuers) {
            return new String[]{_alias};
        }

        /**
         * Returns the key stored under alias, or null when there is no such entry or when the
         * lookup or the cast to PrivateKey fails.
         */
        public PrivateKey getPrivateKey(String alias) {
            try {
                return (PrivateKey) _ks.getKey(alias, _password == null ? null : _password.toCharArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public String[] getServerAliases(String keyType, Principal[] issuers) {
            return new String[]{_alias};
        }
    }
}
