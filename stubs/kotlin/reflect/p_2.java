// Stand-in for the shrunk helper class p_2 of the app's build (merged into kotlin.reflect by the
// shrinker): a click helper and navigation-ui's destination match.
// Classes of kotlin.* are ones a test host (Robolectric) loads outside its sandbox, where the
// framework and androidx classes are others than the caller's; so no such type is named here: the
// view's and the destination's own classes are reached through reflection.
package kotlin.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class p_2 {
    private p_2() {
    }

    /** Sets the block as the view's click listener (View.setOnClickListener). */
    public static <V> void A(V view, Function1<? super V, Unit> block) {
        try {
            Class<?> listenerType = Class.forName("android.view.View$OnClickListener", false,
                    view.getClass().getClassLoader());
            Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "onClick":
                                @SuppressWarnings("unchecked") V clicked = (V) args[0];
                                block.invoke(clicked);
                                return null;
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return "OnClickListener(" + block + ")";
                        }
                    });
            view.getClass().getMethod("setOnClickListener", listenerType).invoke(view, listener);
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    /** True when the destination or one of its parent graphs has the given id (NavDestination). */
    public static <D> boolean y(D destination, int destId) {
        try {
            Method getId = destination.getClass().getMethod("getId");
            Method getParent = destination.getClass().getMethod("getParent");
            Object current = destination;
            while ((int) getId.invoke(current) != destId && getParent.invoke(current) != null) {
                current = getParent.invoke(current);
            }
            return (int) getId.invoke(current) == destId;
        } catch (ReflectiveOperationException e) {
            throw rethrow(e);
        }
    }

    private static RuntimeException rethrow(ReflectiveOperationException e) {
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new IllegalStateException(cause);
    }
}
