package geometry

/** A vector of three doubles. */
class Vector3(
    @JvmField var x: Double = 0.0,
    @JvmField var y: Double = 0.0,
    @JvmField var z: Double = 0.0
)
