/*
 * Parses an XML Schema file with XSOM, finds a named top-level element declaration and turns it
 * recursively into a tree of EI schema objects, with annotations converted by
 * SchemaAnnotationFactory. readSchema builds the tree and getResult returns it, so readSchema must
 * run first. Declarations with a structured type become structured elements holding the elements
 * of their model group, and the others become simple elements with a type name and enumeration.
 * main reads one file and prints the resulting tree to standard error.
 */
package de.ei.commons.xml.schema;

import com.sun.xml.xsom.XSAnnotation;
import com.sun.xml.xsom.XSComponent;
import com.sun.xml.xsom.XSElementDecl;
import com.sun.xml.xsom.XSModelGroup;
import com.sun.xml.xsom.XSParticle;
import com.sun.xml.xsom.XSSchema;
import com.sun.xml.xsom.XSSchemaSet;
import com.sun.xml.xsom.XSTerm;
import com.sun.xml.xsom.parser.XSOMParser;

import de.ei.commons.exception.BaseException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.xml.sax.SAXException;

public class SchemaReader {

	/**
	 * Set only by a successful readSchema; stays null until then, and a failing call leaves any
	 * earlier tree in place.
	 */
	private EISchemaElement root;

	/**
	 * The cast holds because readSchema installs SchemaAnnotationFactory as the parser's
	 * annotation parser; components without an annotation yield null.
	 */
	protected static EIAnnotationTree extractAnnotation(XSComponent comp) {
		XSAnnotation ann = comp.getAnnotation();
		if (ann != null) {
			return (EIAnnotationTree) ann.getAnnotation();
		}
		return null;
	}

	public static void main(String[] args) throws SchemaReadException {
		if (args.length != 2) {
			System.err.println("usage: SchemaReader < file> <root-element>");
			System.exit(1);
		}
		SchemaReader sr = new SchemaReader();
		sr.readSchema(new File(args[0]), args[1]);
		printItem(sr.getResult());
	}

	/**
	 * Depth-first: each node prints before its attributes, sub-elements and enumeration values, so
	 * a simple element of type "string" shows as "path - name(T:string) - doc", with CRLF in the
	 * documentation turned into "<br/>".
	 */
	private static void printItem(EISchemaObject o) {
		String type = null;
		if (o instanceof EISimpleElement) {
			EISimpleElement se = (EISimpleElement) o;
			type = se.getTypeName();
		}
		String doc = o.getDocumentation();
		doc = (doc == null) ? "" : doc.replace("\r\n", "<br/>");
		System.err.println(o.getPath() + " - " + o.getName() + (type != null ? "(T:" + type + ")" : "") + " - " + doc);
		if (o instanceof EISchemaElement) {
			EISchemaElement se = (EISchemaElement) o;
			for (EISchemaAttribute att : se.getAttributes()) {
				printItem(att);
			}
		}

		if (o instanceof EIStructuredElement) {
			EIStructuredElement se = (EIStructuredElement) o;
			for (EISchemaElement sub : se.getSubElements()) {
				printItem(sub);
			}
		}
		if (o instanceof EISimpleElement) {
			EISimpleElement se = (EISimpleElement) o;
			for (EIEnumValue ev : se.getEnumeration()) {
				printItem(ev);
			}
		}
		if (o instanceof EISchemaAttribute) {
			EISchemaAttribute sa = (EISchemaAttribute) o;
			for (EIEnumValue ev : sa.getEnumeration()) {
				printItem(ev);
			}
		}
	}

	public void readSchema(File schema, String rootElementName) throws SchemaReadException {
		try {
			if (!schema.exists()) {
				throw new FileNotFoundException("file '" + schema + "' does not exist");
			}
			XSOMParser parser = new XSOMParser();
			parser.setAnnotationParser(new SchemaAnnotationFactory());
			parser.parse(schema);
			XSSchemaSet result = parser.getResult();
			XSElementDecl rootElem = null;
			// Schemas are searched in the set's order and the first one declaring the name wins.
			for (XSSchema s : result.getSchemas()) {
				rootElem = s.getElementDecl(rootElementName);
				if (rootElem != null) {
					break;
				}
			}

			if (rootElem == null) {
				throw new SchemaReadException("expected root element name '" + rootElementName + "' could not be found");
			}
			// Converts the whole tree in one pass, so an unsupported particle anywhere below the
			// root fails the entire read.
			root = process(rootElem);

		} catch (SAXException e) {
			throw new SchemaReadException(e);
		} catch (IOException e) {
			throw new SchemaReadException(e);
		} catch (UnsupportedSchemaComponentException e) {
			throw new SchemaReadException(e);
		}

	}

	public EISchemaElement getResult() {
		return root;
	}

	/**
	 * The choice between the two element kinds is left to SchemaTypeProcessor, and the annotation
	 * taken here comes from the declaration itself.
	 */
	private EISchemaElement process(XSElementDecl elem) throws SchemaReadException, UnsupportedSchemaComponentException {

		EIAnnotationTree annTree = extractAnnotation(elem);
		SchemaTypeProcessor tp = new SchemaTypeProcessor(elem.getType());

		if (tp.isStructuredElement()) {
			EIStructuredElement se = new EIStructuredElement(elem.getName());
			se.addSubElements(process(tp.getModelGroup()));
			se.addAttributes(tp.getAttributes());
			se.setAnnotation(annTree);
			return se;
		}
		EISimpleElement se = new EISimpleElement(elem.getName());
		se.setTypeName(tp.getTypeName());
		se.addEnumValues(tp.getEnumeration());
		se.addAttributes(tp.getAttributes());
		se.setAnnotation(annTree);
		return se;
	}

	/**
	 * Each particle must hold an element declaration; a nested group or wildcard throws instead of
	 * being skipped. Occurrence bounds come from the particle, not the declaration.
	 */
	private ArrayList<EISchemaElement> process(XSModelGroup group) throws SchemaReadException,
			UnsupportedSchemaComponentException {
		ArrayList<EISchemaElement> result = new ArrayList<EISchemaElement>();
		XSParticle[] particles = group.getChildren();
		for (XSParticle p : particles) {
			EIAnnotationTree annTree = extractAnnotation(p);
			XSTerm pterm = p.getTerm();
			if (pterm.isElementDecl()) {
				EISchemaElement elem = process(pterm.asElementDecl());
				elem.setMinOccurs(p.getMinOccurs().intValue());
				elem.setMaxOccurs(p.getMaxOccurs().intValue());
				// A particle's own annotation replaces the declaration's only when present.
				if (annTree != null) {
					elem.setAnnotation(annTree);
				}
				result.add(elem);
			} else {
				throw new UnsupportedSchemaComponentException(pterm.toString());
			}
		}
		return result;
	}

	/**
	 * Constructors are protected, so these exceptions are raised by this class and its subclasses,
	 * not by arbitrary callers.
	 */
	public static class SchemaReadException extends BaseException {

		protected SchemaReadException(String message) {
			super(message);
		}

		protected SchemaReadException(Throwable cause) {
			super(cause);
		}

	}

	public static class UnsupportedSchemaComponentException extends BaseException {

		protected UnsupportedSchemaComponentException(String name) {
			super(name);
		}

	}

}
