package de.ei.commons.xml.schema;

import javax.xml.XMLConstants;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The content of one <code>xs:annotation</code>, kept as a DOM document.
 */
public class EIAnnotationTree {

	private final Document tree;

	public EIAnnotationTree(Document tree) {
		this.tree = tree;
	}

	/**
	 * The text of the <code>xs:documentation</code> elements, joined by CRLF, or null if there is
	 * none.
	 */
	public String getDocumentation() {
		NodeList docs = tree.getElementsByTagNameNS(XMLConstants.W3C_XML_SCHEMA_NS_URI, "documentation");
		String result = null;
		for (int i = 0; i < docs.getLength(); i++) {
			String text = docs.item(i).getTextContent();
			result = (result == null) ? text : result + "\r\n" + text;
		}
		return result;
	}
}
