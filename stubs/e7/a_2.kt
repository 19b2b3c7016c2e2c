package e7

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Stand-in for Gson's type token under its shortened name: a subclass such as
 * `object : a_2<List<String>>() {}` captures its type argument, and e() hands it to Gson.
 */
abstract class a_2<T> protected constructor() {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    fun e(): Type = type
}
