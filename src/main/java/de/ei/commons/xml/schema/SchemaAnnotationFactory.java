/*
 * XSOM asks the factory for a parser and the parser for a SAX content handler, into which the
 * annotation's events flow. Afterwards getResult wraps the DOM document built from those events in
 * an EIAnnotationTree. Each create() makes a parser with its own fresh DOMResult, so documents
 * built by different parsers never mix.
 */
package de.ei.commons.xml.schema;

import com.sun.xml.xsom.parser.AnnotationContext;
import com.sun.xml.xsom.parser.AnnotationParser;
import com.sun.xml.xsom.parser.AnnotationParserFactory;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;

import org.w3c.dom.Document;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;

/**
 * Makes annotation parsers that build each <code>xs:annotation</code> into an EIAnnotationTree.
 */
public class SchemaAnnotationFactory implements AnnotationParserFactory {

	@Override
	public AnnotationParser create() {
		return new AnnotationParser() {

			private final DOMResult dom = new DOMResult();

			@Override
			public ContentHandler getContentHandler(AnnotationContext context, String parentElementName,
					ErrorHandler errorHandler, EntityResolver entityResolver) {
				try {
					// An identity TransformerHandler copies the SAX events into dom; since dom has
					// no node set, the transformer creates the Document that getResult later
					// reads.
					TransformerHandler handler = ((SAXTransformerFactory) SAXTransformerFactory.newInstance())
							.newTransformerHandler();
					handler.setResult(dom);
					return handler;
				} catch (TransformerConfigurationException e) {
					// getContentHandler cannot declare the checked exception, so it is rethrown
					// unchecked.
					throw new IllegalStateException(e);
				}
			}

			@Override
			public Object getResult(Object existing) {
				// The existing argument is ignored; the result is always the tree built by this
				// parser.
				return new EIAnnotationTree((Document) dom.getNode());
			}
		};
	}
}
