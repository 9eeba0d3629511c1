/*
 * Forwards every signature visit event to a delegate visitor and rewrites class names through the
 * remapper on the way. Type variables, formal parameter names and base types pass through
 * unchanged. Methods that return a visitor ignore the delegate's return value and return this, so
 * nested events keep flowing through this adapter. nameStack holds each open class type's unmapped
 * full name: visitClassType pushes, visitInnerClassType replaces the top and visitEnd pops. Each
 * class type therefore needs a matching visitEnd.
 */
package app.core;

import java.util.ArrayList;

public class RemappingSignatureAdapter extends TypeSignatureVisitor {
    private final TypeSignatureVisitor delegate;
    private final NameRemapper remapper;
    private ArrayList<String> nameStack;
    public RemappingSignatureAdapter(TypeSignatureVisitor delegate, NameRemapper remapper) {
        // Passes a fixed api value to the protected constructor.
        this(589824, delegate, remapper);
    }
    @Override
    public void visitInnerClassType(String innerClassName) {
        // Remapping uses the full unmapped inner name. For example, top "a/Outer" plus "Inner"
        // gives "a/Outer$Inner". If these map to "b/X" and "b/X$Y", the prefix "b/X$" matches and
        // "Y" is passed on. If the inner name maps to "c/Z$W", the text after the last '$' (char
        // 36), "W", is used. With no '$' in the mapped name, the whole name is passed on.
        String outerClassName = this.nameStack.remove(this.nameStack.size() - 1);
        String className = outerClassName + "$" + innerClassName;
        this.nameStack.add(className);
        String remappedOuter = this.remapper.mapType(outerClassName) + "$";
        String remappedInner = this.remapper.mapType(className);
        // Pass on only the simple inner name of the remapped type.
        int prefix = remappedInner.startsWith(remappedOuter) ? remappedOuter.length() : 1 + remappedInner.lastIndexOf(36);
        this.delegate.visitInnerClassType(remappedInner.substring(prefix));
    }
    @Override
    public void visitEnd() {
        this.delegate.visitEnd();
        // The delegate sees the end before the entry is dropped, so every call must follow a
        // visitClassType.
        this.nameStack.remove(this.nameStack.size() - 1);
    }
    protected RemappingSignatureAdapter(int api, TypeSignatureVisitor delegate, NameRemapper remapper) {
        super(api);
        this.nameStack = new ArrayList<>();
        this.delegate = delegate;
        this.remapper = remapper;
    }
    @Override
    public void visitFormalTypeParameter(String name) {
        this.delegate.visitFormalTypeParameter(name);
    }
    @Override
    public TypeSignatureVisitor visitClassBound() {
        this.delegate.visitClassBound();
        return this;
    }
    @Override
    public TypeSignatureVisitor visitInterfaceBound() {
        this.delegate.visitInterfaceBound();
        return this;
    }
    @Override
    public TypeSignatureVisitor visitSuperclass() {
        this.delegate.visitSuperclass();
        return this;
    }
    @Override
    public TypeSignatureVisitor visitInterface() {
        this.delegate.visitInterface();
        return this;
    }
    @Override
    public TypeSignatureVisitor visitParameterType() {
        this.delegate.visitParameterType();
        return this;
    }
    @Override
    public TypeSignatureVisitor visitReturnType() {
        this.delegate.visitReturnType();
        return this;
    }
    @Override
    public TypeSignatureVisitor visitExceptionType() {
        this.delegate.visitExceptionType();
        return this;
    }
    @Override
    public void visitBaseType(char descriptor) {
        this.delegate.visitBaseType(descriptor);
    }
    @Override
    public void visitTypeVariable(String name) {
        this.delegate.visitTypeVariable(name);
    }
    @Override
    public TypeSignatureVisitor visitArrayType() {
        this.delegate.visitArrayType();
        return this;
    }
    @Override
    public void visitClassType(String name) {
        this.nameStack.add(name);
        this.delegate.visitClassType(this.remapper.mapType(name));
    }
    @Override
    public void visitTypeArgument() {
        this.delegate.visitTypeArgument();
    }
    @Override
    public TypeSignatureVisitor visitTypeArgument(char wildcard) {
        this.delegate.visitTypeArgument(wildcard);
        return this;
    }
}
