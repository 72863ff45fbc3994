/* Stand-in for ksoap2's SoapSerializationEnvelope (2.x API): writes bodyOut (a SoapObject tree) as a
 * SOAP 1.1 body with xsi:type attributes, and reads the answer's body into SoapObjects (elements with
 * children) and SoapPrimitives (text), or a SoapFault. */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** True: the call's properties are written in the method's namespace (as .Net services want). */
    public boolean dotNet;
    private int prefixes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The first property of the answer's body (the call's return value), or null. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject method = (SoapObject) bodyOut;
        if (dotNet) {
            writer.setPrefix("", method.getNamespace());
        } else {
            writer.setPrefix("n0", method.getNamespace());
        }
        writer.startTag(method.getNamespace(), method.getName());
        if (encodingStyle != null) {
            writer.attribute(ENV, "encodingStyle", encodingStyle);
        }
        writeProperties(writer, dotNet ? method.getNamespace() : "", method);
        writer.endTag(method.getNamespace(), method.getName());
    }

    private void writeProperties(XmlSerializer writer, String namespace, SoapObject object) throws IOException {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo property = object.getPropertyInfo(i);
            Object value = property.getValue();
            if (value instanceof SoapObject) {
                SoapObject child = (SoapObject) value;
                boolean typed = child.getNamespace() != null && !"".equals(child.getNamespace());
                String prefix = "n" + (++prefixes);
                if (typed) {
                    writer.setPrefix(prefix, child.getNamespace());
                }
                writer.startTag(namespace, property.name);
                if (typed) {
                    writer.attribute(XSI, "type", prefix + ":" + child.getName());
                }
                writeProperties(writer, namespace, child);
                writer.endTag(namespace, property.name);
            } else {
                writer.startTag(namespace, property.name);
                if (value == null) {
                    writer.attribute(XSI, "nil", "true");
                } else {
                    writer.attribute(XSI, "type", "d:string");
                    writer.text(String.valueOf(value));
                }
                writer.endTag(namespace, property.name);
            }
        }
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.getEventType() == XmlPullParser.END_TAG || parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                bodyIn = null;
                return;
            }
        }
        if ("Fault".equals(parser.getName())) {
            bodyIn = new SoapFault(String.valueOf(readObject(parser).getProperty("faultstring")));
        } else {
            bodyIn = readObject(parser);
        }
    }

    /** Reads the element the parser stands on into a SoapObject of its children (none when it holds only text). */
    private SoapObject readObject(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace(), name = parser.getName();
        Object value = read(parser);
        return value instanceof SoapObject ? (SoapObject) value : new SoapObject(namespace, name);
    }

    /** An element with child elements becomes a SoapObject, one with text only a SoapPrimitive. */
    private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace(), name = parser.getName();
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                object.addProperty(parser.getName(), read(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return object != null ? object : new SoapPrimitive(text.toString());
    }
}
