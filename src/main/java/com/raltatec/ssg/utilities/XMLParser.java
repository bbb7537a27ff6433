package com.raltatec.ssg.utilities;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {

	/**
	 * The body of an HTTP GET of url, or "" when the request fails.
	 */
	public String getXmlFromUrl(String url) {
		try {
			HttpURLConnection httpConn = (HttpURLConnection) new URL(url).openConnection();
			httpConn.setConnectTimeout(5000);
			httpConn.setReadTimeout(10000);
			InputStream in = httpConn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e("XMLParser", "Could not read " + url, e);
			return "";
		}
	}

	/**
	 * The DOM of xml, or null when it does not parse.
	 */
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Log.e("XMLParser", "Could not parse the XML", e);
			return null;
		}
	}

	/**
	 * The text of the first element named name inside item, or "" when there is none.
	 */
	public String getValue(Element item, String name) {
		NodeList nodes = item.getElementsByTagName(name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}
}
