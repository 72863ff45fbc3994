/* Stand-in for ksoap2's HttpTransportSE (2.x API): sends an envelope as a SOAP 1.1 POST over
 * HttpURLConnection (through a proxy when one is given) and parses the answer (a Fault comes with
 * HTTP 500 and is read from the error stream) into the envelope. */
package org.ksoap2.transport;

import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
    protected Proxy proxy;
    protected String url;
    protected int timeout = 20000;

    public HttpTransportSE(String url) {
        this(null, url);
    }

    public HttpTransportSE(Proxy proxy, String url) {
        this.proxy = proxy;
        this.url = url;
    }

    /** Sends the envelope's bodyOut and fills its bodyIn from the answer; a null action sends "". */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XmlSerializer writer = Xml.newSerializer();
        writer.setOutput(bytes, "UTF-8");
        writer.startDocument("UTF-8", null);
        envelope.write(writer);
        writer.endDocument();
        writer.flush();
        byte[] request = bytes.toByteArray();

        ServiceConnection connection = getServiceConnection();
        connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0");
        connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestMethod("POST");
        connection.connect();
        OutputStream out = connection.openOutputStream();
        out.write(request);
        out.close();
        InputStream in;
        try {
            in = connection.openInputStream();
        } catch (IOException e) {
            in = connection.getErrorStream();
            if (in == null) {
                connection.disconnect();
                throw e;
            }
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            envelope.parse(parser);
        } finally {
            in.close();
            connection.disconnect();
        }
    }

    protected ServiceConnection getServiceConnection() throws IOException {
        return new Connection(proxy, url, timeout);
    }

    private static class Connection implements ServiceConnection {
        private final HttpURLConnection connection;

        Connection(Proxy proxy, String url, int timeout) throws IOException {
            URL address = new URL(url);
            connection = (HttpURLConnection) (proxy == null ? address.openConnection() : address.openConnection(proxy));
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
        }

        public void connect() throws IOException {
            connection.connect();
        }

        public void disconnect() {
            connection.disconnect();
        }

        public void setRequestProperty(String name, String value) {
            connection.setRequestProperty(name, value);
        }

        public void setRequestMethod(String method) throws IOException {
            connection.setRequestMethod(method);
        }

        public OutputStream openOutputStream() throws IOException {
            return connection.getOutputStream();
        }

        public InputStream openInputStream() throws IOException {
            return connection.getInputStream();
        }

        public InputStream getErrorStream() {
            return connection.getErrorStream();
        }

        public String getHost() {
            return connection.getURL().getHost();
        }

        public String getPath() {
            return connection.getURL().getPath();
        }

        public int getPort() {
            return connection.getURL().getPort();
        }
    }
}
