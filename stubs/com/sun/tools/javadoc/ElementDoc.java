// Stand-in for the javadoc tool's documentation of a class, constructor, method, field or
// parameter, read from the element that the JDK's compiler makes of it.
package com.sun.tools.javadoc;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.ConstructorDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.Parameter;
import com.sun.javadoc.Tag;
import com.sun.javadoc.Type;
import com.sun.source.doctree.BlockTagTree;
import com.sun.source.doctree.DocCommentTree;
import com.sun.source.util.TreePath;

import java.util.stream.Collectors;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.ElementFilter;

class ElementDoc implements ClassDoc, ConstructorDoc, MethodDoc, FieldDoc, Parameter {
	
	private final Element element;
	
	ElementDoc(Element element) {
		this.element = element;
	}
	
	public String name() {
		// The compiler names every constructor "<init>".
		Element named = element.getKind() == ElementKind.CONSTRUCTOR ? element.getEnclosingElement() : element;
		return named.getSimpleName().toString();
	}
	
	/**
	 * A class's qualified name, without type arguments.
	 */
	public String toString() {
		return element instanceof TypeElement ? ((TypeElement) element).getQualifiedName().toString() : name();
	}
	
	public PackageDoc containingPackage() {
		PackageElement packageElement = Main.elements.getPackageOf(element);
		// An unnamed package gives null in this stub, whereas the javadoc tool gives a package
		// whose name is empty.
		return packageElement.isUnnamed() ? null : () -> packageElement.getQualifiedName().toString();
	}
	
	/**
	 * The main description, without the block tags.
	 */
	public String commentText() {
		DocCommentTree comment = Main.trees.getDocCommentTree(element);
		return comment == null ? "" : comment.getFullBody().stream().map(Object::toString).collect(Collectors.joining());
	}
	
	public Tag[] tags() {
		DocCommentTree comment = Main.trees.getDocCommentTree(element);
		if (comment == null) {
			return new Tag[0];
		}
		return comment.getBlockTags().stream().map(tag -> (Tag) () -> "@" + ((BlockTagTree) tag).getTagName())
				.toArray(Tag[]::new);
	}
	
	public String modifiers() {
		return element.getModifiers().stream().map(Object::toString).collect(Collectors.joining(" "));
	}
	
	/**
	 * Null for interfaces and java.lang.Object.
	 */
	public ClassDoc superclass() {
		TypeMirror superclass = ((TypeElement) element).getSuperclass();
		return superclass.getKind() == TypeKind.NONE ? null : new ElementDoc(Main.types.asElement(superclass));
	}
	
	/**
	 * The single-type imports of the class's source file.
	 */
	public ClassDoc[] importedClasses() {
		TreePath unit = new TreePath(Main.trees.getPath(element).getCompilationUnit());
		return unit.getCompilationUnit().getImports().stream()
				.filter(importTree -> !importTree.isStatic())
				.map(importTree -> Main.trees.getElement(new TreePath(new TreePath(unit, importTree), importTree.getQualifiedIdentifier())))
				.filter(TypeElement.class::isInstance).map(ElementDoc::new).toArray(ClassDoc[]::new);
	}
	
	public ConstructorDoc[] constructors() {
		return ElementFilter.constructorsIn(element.getEnclosedElements()).stream().map(ElementDoc::new)
				.toArray(ConstructorDoc[]::new);
	}
	
	public MethodDoc[] methods() {
		// This returns every declared method, private ones included, whereas the javadoc tool by
		// default leaves out private and package-private members. fields() below likewise also
		// returns private fields and enum constants.
		return ElementFilter.methodsIn(element.getEnclosedElements()).stream().map(ElementDoc::new)
				.toArray(MethodDoc[]::new);
	}
	
	public FieldDoc[] fields() {
		return ElementFilter.fieldsIn(element.getEnclosedElements()).stream().map(ElementDoc::new)
				.toArray(FieldDoc[]::new);
	}
	
	public Parameter[] parameters() {
		return ((ExecutableElement) element).getParameters().stream().map(ElementDoc::new).toArray(Parameter[]::new);
	}
	
	public Type returnType() {
		return new MirroredType(((ExecutableElement) element).getReturnType());
	}
	
	public Type type() {
		return new MirroredType(element.asType());
	}
}
