package e7;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for the shortened name of Gson's TypeToken: a subclass names a generic type, and e()
 * (getType) gives it for Gson.fromJson. Gson's own TypeToken accepts only direct subclasses, so
 * this reads the argument the same way and hands it on through TypeToken.get.
 */
public abstract class a_2<T> {
    private final Type type;

    protected a_2() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("A type token needs a type argument");
        }
        type = com.google.gson.reflect.TypeToken.get(((ParameterizedType) superclass).getActualTypeArguments()[0]).getType();
    }

    public Type e() {
        return type;
    }
}
