// Stand-in for the javadoc doclet API, gone from the JDK since 13: only what fenrinex.server.doclet calls.
package com.sun.javadoc;

public interface ClassDoc {
	PackageDoc containingPackage();
	String name();
	String commentText();
	ClassDoc superclass();
	String modifiers();
	Tag[] tags();
	ClassDoc[] importedClasses();
	ConstructorDoc[] constructors();
	MethodDoc[] methods();
	FieldDoc[] fields();
}
