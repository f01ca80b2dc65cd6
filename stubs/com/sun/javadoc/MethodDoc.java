// Stand-in for the javadoc doclet API, gone from the JDK since 13: only what fenrinex.server.doclet calls.
package com.sun.javadoc;

public interface MethodDoc {
	String name();
	String modifiers();
	Type returnType();
	Parameter[] parameters();
	String commentText();
}
