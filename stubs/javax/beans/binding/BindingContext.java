/*
 * Stand-in: the early Beans Binding API (javax.beans.binding, 2007) is served by no
 * registry; see Binding. Only the members the forms call.
 */
package javax.beans.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * The bindings of one form, bound together.
 */
public class BindingContext {

    private final List<Binding> bindings = new ArrayList<Binding>();

    public void addBinding(Binding binding) {
        bindings.add(binding);
    }

    public Binding addBinding(Object source, String sourceExpression, Object target, String targetPath) {
        Binding binding = new Binding(source, sourceExpression, target, targetPath);
        addBinding(binding);
        return binding;
    }

    public void bind() {
        for (Binding binding : bindings) {
            binding.bind();
        }
    }
}
