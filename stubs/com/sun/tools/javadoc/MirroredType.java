// Stand-in for the javadoc tool's documentation of a type, read from the JDK compiler's type
// mirror. An array answers for its element type, but for toString.
package com.sun.tools.javadoc;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Type;

import javax.lang.model.type.ArrayType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

class MirroredType implements Type {
	
	private final TypeMirror mirror;
	
	MirroredType(TypeMirror mirror) {
		this.mirror = mirror;
	}
	
	private TypeMirror elementType() {
		TypeMirror elementType = mirror;
		while (elementType.getKind() == TypeKind.ARRAY) {
			elementType = ((ArrayType) elementType).getComponentType();
		}
		return elementType;
	}
	
	public boolean isPrimitive() {
		return elementType().getKind().isPrimitive();
	}
	
	/**
	 * A primitive type's keyword, else the simple class name.
	 */
	public String typeName() {
		return isPrimitive() ? elementType().toString() : asClassDoc().name();
	}
	
	public ClassDoc asClassDoc() {
		return isPrimitive() ? null : new ElementDoc(Main.types.asElement(elementType()));
	}
	
	/**
	 * The qualified type, such as "java.util.List<java.lang.String>".
	 */
	public String toString() {
		return mirror.toString();
	}
}
