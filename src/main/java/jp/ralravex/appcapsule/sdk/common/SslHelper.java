/*
 * Builds an SSLSocketFactory whose trust store holds just one certificate, bundled as a raw
 * resource. When that resource is absent or loading it fails, the platform default factory is
 * returned instead, and the failure is logged to CrashReporter.
 */
package jp.ralravex.appcapsule.sdk.common;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SslHelper {

	/**
	 * Returns a socket factory that trusts the certificate bundled as the raw resource of this
	 * name; without such a resource, the platform's default factory.
	 */
	public static SSLSocketFactory createSocketFactory(Context context, String name) {
		// getIdentifier returns 0 when no raw resource of that name exists.
		int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
		if (id == 0) {
			return HttpsURLConnection.getDefaultSSLSocketFactory();
		}
		try {
			InputStream in = context.getResources().openRawResource(id);
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with nulls creates an empty key store; setCertificateEntry needs the store
			// loaded first.
			keyStore.load(null, null);
			// The certificate is stored under the resource name as its alias.
			keyStore.setCertificateEntry(name, CertificateFactory.getInstance("X.509").generateCertificate(in));
			in.close();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(keyStore);
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Null key managers send no client certificate; a null SecureRandom uses the default
			// source.
			sslContext.init(null, tmf.getTrustManagers(), null);
			return sslContext.getSocketFactory();
		} catch (Exception e) {
			CrashReporter.getInstance().logException(e);
			return HttpsURLConnection.getDefaultSSLSocketFactory();
		}
	}
}
