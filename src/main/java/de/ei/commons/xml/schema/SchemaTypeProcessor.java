package de.ei.commons.xml.schema;

import com.sun.xml.xsom.XSAttributeDecl;
import com.sun.xml.xsom.XSAttributeUse;
import com.sun.xml.xsom.XSFacet;
import com.sun.xml.xsom.XSModelGroup;
import com.sun.xml.xsom.XSParticle;
import com.sun.xml.xsom.XSSimpleType;
import com.sun.xml.xsom.XSType;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells SchemaReader what the type of an element holds: a model group of sub-elements, or a
 * simple type (the content of a complex type with simple content, none for empty content) with
 * its enumeration, and the attributes of a complex type.
 */
public class SchemaTypeProcessor {

	private final XSType type;

	public SchemaTypeProcessor(XSType type) {
		this.type = type;
	}

	/** True for a complex type whose content is a model group. */
	public boolean isStructuredElement() {
		return getModelGroup() != null;
	}

	/** The model group of a complex type's content, or null. */
	public XSModelGroup getModelGroup() {
		XSParticle particle = type.isComplexType() ? type.asComplexType().getContentType().asParticle() : null;
		return particle == null ? null : particle.getTerm().asModelGroup();
	}

	/** The name of the simple type; for an anonymous one, the name of its nearest named base. */
	public String getTypeName() {
		XSType t = getSimpleType();
		while (t != null && t.getName() == null) {
			t = t.getBaseType();
		}
		return t == null ? null : t.getName();
	}

	/** An EIEnumValue per enumeration facet of the simple type. */
	public List<EIEnumValue> getEnumeration() {
		return getEnumeration(getSimpleType());
	}

	/** An EISchemaAttribute per attribute use of a complex type. */
	public List<EISchemaAttribute> getAttributes() {
		List<EISchemaAttribute> result = new ArrayList<EISchemaAttribute>();
		if (type.isComplexType()) {
			for (XSAttributeUse use : type.asComplexType().getAttributeUses()) {
				XSAttributeDecl decl = use.getDecl();
				EISchemaAttribute att = new EISchemaAttribute(decl.getName());
				att.setAnnotation(SchemaReader.extractAnnotation(decl));
				att.addEnumValues(getEnumeration(decl.getType()));
				result.add(att);
			}
		}
		return result;
	}

	/** The simple type, or the content of a complex type with simple content; else null. */
	private XSSimpleType getSimpleType() {
		return type.isComplexType() ? type.asComplexType().getContentType().asSimpleType() : type.asSimpleType();
	}

	private static List<EIEnumValue> getEnumeration(XSSimpleType st) {
		List<EIEnumValue> result = new ArrayList<EIEnumValue>();
		if (st != null) {
			for (XSFacet facet : st.getFacets(XSFacet.FACET_ENUMERATION)) {
				EIEnumValue value = new EIEnumValue(facet.getValue().value);
				value.setAnnotation(SchemaReader.extractAnnotation(facet));
				result.add(value);
			}
		}
		return result;
	}
}
