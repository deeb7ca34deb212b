/*
 * Reaches sun.misc.Unsafe once through reflection, when the companion is first used, and keeps
 * allocateInstance as a Method. Each allocate is one reflective call that leaves every field at
 * its JVM default, so a property set by a constructor reads as false, 0 or null.
 */
package json

import java.lang.reflect.Method

/**
 * Makes instances of a class without running any of its constructors, through sun.misc.Unsafe,
 * which throws for an interface or an abstract class.
 */
class InstanceAllocator private constructor(
    private val unsafe: Any,
    private val allocateInstance: Method
) {

    @Suppress("UNCHECKED_CAST")
    fun <T> allocate(type: Class<T>): T {
        // Method.invoke wraps anything allocateInstance throws, such as the error for an
        // interface, in InvocationTargetException.
        return allocateInstance.invoke(unsafe, type) as T
    }

    companion object {
        @JvmField
        val instance: InstanceAllocator = run {
            // Throws here on first use if the runtime has no sun.misc.Unsafe. theUnsafe is the
            // private static field that holds its single instance.
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val field = unsafeClass.getDeclaredField("theUnsafe")
            field.isAccessible = true
            InstanceAllocator(field.get(null), unsafeClass.getMethod("allocateInstance", Class::class.java))
        }
    }
}
