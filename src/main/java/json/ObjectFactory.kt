/*
 * Each createInstance call returns an object, never null, as the non-null Any return type
 * requires.
 */
package json

/** Makes new instances of one type. */
interface ObjectFactory {
    fun createInstance(): Any
}
