// Stand-in for the javadoc doclet API, gone from the JDK since 13: only what fenrinex.server.doclet calls.
package com.sun.javadoc;

public interface Parameter {
	String name();
	Type type();
}
