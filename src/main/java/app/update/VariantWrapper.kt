/*
 * Wraps one object in data, and kind tells which role it plays: a row-major 3x3 double matrix
 * (kind 8), a growing ArrayList (kind 2), a suspend block run as a value stream (kind 0), or a
 * client for the version-update request (kind 5). Other methods use the held object as a Gson tree
 * adapter for serialization contexts, a Class for instance creation, or a continuation that splash
 * callbacks resume. Every method casts data to the type it needs, so a call that does not match
 * the stored object throws ClassCastException. The matrix methods read their inputs into locals
 * before writing, so a result argument may be the same wrapper as an input.
 */
package app.update

import collectors.CheckedCollector
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.internal.bind.TreeTypeAdapter
import com.hzhj.openads.domain.HJAdError
import com.hzhj.openads.listener.HJOnAdsSdkSplashListener
import errors.NoUpdateException
import geometry.Vector3
import json.InstanceAllocator
import json.ObjectFactory
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import model.JsonFormat
import model.VersionInfo
import network.ApiClient
import security.PayloadCipher
import threading.WorkerThreadFactory
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * Multi-purpose holder: [kind] selects what [data] holds, for example a row-major
 * 3x3 matrix of doubles for kind 8 or a list for kind 2.
 */
class VariantWrapper(@JvmField val data: Any, @JvmField val kind: Int) :
    ValueStream,
    JsonSerializationContext,
    JsonDeserializationContext,
    HJOnAdsSdkSplashListener,
    ObjectFactory {

    /**
     * Kind 2: an empty ArrayList sized to capacity, filled later through addItem and spreadInto.
     */
    constructor(capacity: Int) : this(ArrayList<Any?>(capacity), 2)

    // The byte parameter only distinguishes this constructor from the capacity one.
    constructor(kind: Int, marker: Byte) : this(
        when (kind) {
            // Kind 5 holds the client that fetchVersionUpdate sends its request through. Kind 8
            // gets nine zeros, the zero matrix, and any other kind gets an empty concurrent map.
            5 -> ApiClient(3)
            8 -> DoubleArray(9)
            else -> ConcurrentHashMap<Any, Any>(16)
        },
        kind
    )

    /**
     * Kind 0: the stored suspend block is what collect runs.
     */
    constructor(block: suspend ValueCollector.() -> Unit) : this(block, 0)

    // Unbounded pool: threads are created on demand and discarded after 60 seconds idle.
    constructor(threadFactory: WorkerThreadFactory) : this(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory),
        6
    )

    fun setZero() {
        val m = data as DoubleArray
        m[0] = 0.0; m[1] = 0.0; m[2] = 0.0
        m[3] = 0.0; m[4] = 0.0; m[5] = 0.0
        m[6] = 0.0; m[7] = 0.0; m[8] = 0.0
    }

    @Suppress("UNCHECKED_CAST")
    override fun createInstance(): Any {
        // Kind is not checked here; data must already be a Class, or the cast throws before any
        // allocation is tried.
        val type = data as Class<Any>
        return try {
            InstanceAllocator.instance.allocate(type)
        } catch (e: Exception) {
            // An allocation failure is rethrown with the original exception kept as its cause and
            // the type named in the message.
            throw RuntimeException(
                "Unable to create instance of $type. Registering an InstanceCreator" +
                    " or a TypeAdapter for this type, or adding a no-args constructor" +
                    " may fix this problem.",
                e
            )
        }
    }

    /**
     * Writes only entries 0, 4 and 8 and keeps the off-diagonal values, so after setZero a call
     * with 2.0 gives twice the identity.
     */
    fun setDiagonal(value: Double) {
        val m = data as DoubleArray
        m[0] = value
        m[4] = value
        m[8] = value
    }

    /**
     * All nine values are copied into locals before any write, so result may be this same wrapper.
     * The entry at row r, column c moves to row c, column r, so indexes 1 and 3 swap.
     */
    fun transposeInto(result: VariantWrapper) {
        val m = data as DoubleArray
        val a00 = m[0]; val a01 = m[1]; val a02 = m[2]
        val a10 = m[3]; val a11 = m[4]; val a12 = m[5]
        val a20 = m[6]; val a21 = m[7]; val a22 = m[8]
        val out = result.data as DoubleArray
        out[0] = a00; out[1] = a10; out[2] = a20
        out[3] = a01; out[4] = a11; out[5] = a21
        out[6] = a02; out[7] = a12; out[8] = a22
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: ValueCollector) {
        // The caller's collector is wrapped together with the current coroutine context, and the
        // block emits only through that wrapper.
        val checked = CheckedCollector(collector, coroutineContext)
        try {
            (data as suspend ValueCollector.() -> Unit).invoke(checked)
        } finally {
            // Runs in finally, so the wrapper is released even when the block throws or is
            // cancelled.
            checked.releaseIntercepted()
        }
    }

    override fun <T> deserialize(element: JsonElement?, type: Type?): T {
        // Delegates to the Gson instance of the TreeTypeAdapter held in data; both serialize
        // overloads below do the same.
        return (data as TreeTypeAdapter<*>).gson.fromJson(element, type)
    }

    fun setIdentity() {
        val m = data as DoubleArray
        m[0] = 1.0; m[1] = 0.0; m[2] = 0.0
        m[3] = 0.0; m[4] = 1.0; m[5] = 0.0
        m[6] = 0.0; m[7] = 0.0; m[8] = 1.0
    }

    /**
     * Presenting, clicking and a successful load are ignored; only a failed load or a close
     * resumes the stored continuation.
     */
    override fun onSplashAdSuccessPresent() {}

    override fun onSplashAdClicked() {}

    /**
     * A failed load resumes the waiting coroutine normally with Unit, not with an exception, so
     * the caller goes on as it would after a close.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSplashAdFailToLoad(error: HJAdError?, msg: String?) {
        (data as Continuation<Unit>).resume(Unit)
    }

    /**
     * Requests updates for versionId, decodes the payload according to PayloadCipher.mode, and
     * returns the first listed version. fold is inline, so each return Result.failure inside the
     * success branch returns from this whole function at once, and request errors pass through
     * unchanged.
     */
    suspend fun fetchVersionUpdate(versionId: String): Result<VersionInfo> {
        val params = mapOf("version_id" to versionId)
        val result = (data as ApiClient).request("/app/get_version_update", params)
        return result.fold(
            onSuccess = { response ->
                var payload = response.payload
                if (PayloadCipher.mode == 1) {
                    val encrypted = PayloadCipher.decode(payload)
                    val key = PayloadCipher.key
                    payload = try {
                        val plain = try {
                            // A key whose length is not 16 is cut to its first 16 characters; a
                            // shorter key makes substring throw, and the outer catch turns that
                            // into a failure result.
                            val keyBytes = (if (key.length != 16) key.substring(0, 16) else key)
                                .toByteArray(Charsets.UTF_8)
                            val spec = SecretKeySpec(keyBytes, "AES")
                            val cipher = Cipher.getInstance("AES")
                            cipher.init(Cipher.DECRYPT_MODE, spec)
                            // Errors from doFinal, such as bad padding from a wrong key, are
                            // printed and returned as a failure.
                            try {
                                cipher.doFinal(encrypted)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                return Result.failure(e)
                            }
                        } catch (e: Exception) {
                            return Result.failure(e)
                        }
                        String(plain, Charsets.UTF_8)
                    } catch (e: Exception) {
                        return Result.failure(e)
                    }
                } else if (PayloadCipher.mode == 2) {
                    PayloadCipher.decode(payload)
                    throw NullPointerException()
                } else if (PayloadCipher.mode == 3) {
                    // Mode 3 decodes the payload and passes its text to PayloadCipher.decrypt. Any
                    // mode other than 1, 2 or 3 uses the payload text as it was received.
                    val encrypted = PayloadCipher.decode(payload)
                    payload = try {
                        String(PayloadCipher.decrypt(String(encrypted), null))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return Result.failure(e)
                    }
                }

                val list = JsonFormat.json.decodeFromString(JsonObject.serializer(), payload)["list"]!!
                val versions = list.jsonArray.map { element ->
                    JsonFormat.json.decodeFromString(VersionInfo.serializer(), element.toString())
                }
                val latest = versions.firstOrNull()
                if (latest == null || latest.versionId == versionId) {
                    // The payload must be a JSON object with a list array, and each element is
                    // decoded as a VersionInfo. Only the first entry is compared, so for versionId
                    // 12 a first entry with id 12 gives this failure, while id 13 is returned as
                    // the update.
                    Result.failure(NoUpdateException())
                } else {
                    Result.success(latest)
                }
            },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * Kind 2 only: appends to the backing list, nulls included.
     */
    @Suppress("UNCHECKED_CAST")
    fun addItem(item: Any?) {
        (data as ArrayList<Any?>).add(item)
    }

    /**
     * Arguments go in row-major order: a, b and c form the first row, and g, h and i form the
     * last.
     */
    fun set(
        a: Double, b: Double, c: Double,
        d: Double, e: Double, f: Double,
        g: Double, h: Double, i: Double
    ) {
        val m = data as DoubleArray
        m[0] = a; m[1] = b; m[2] = c
        m[3] = d; m[4] = e; m[5] = f
        m[6] = g; m[7] = h; m[8] = i
    }

    /**
     * Row comes first and column last, with the value between them; row 1, column 2 writes index
     * 5.
     */
    fun setAt(row: Int, value: Double, column: Int) {
        val m = data as DoubleArray
        m[3 * row + column] = value
    }

    /**
     * All values of other are read into locals first, so other may be this same wrapper.
     */
    fun copyFrom(other: VariantWrapper) {
        val m = other.data as DoubleArray
        val a00 = m[0]
        val a01 = m[1]; val a02 = m[2]
        val a10 = m[3]; val a11 = m[4]; val a12 = m[5]
        val a20 = m[6]; val a21 = m[7]
        val a22 = m[8]

        val out = data as DoubleArray
        out[0] = a00; out[1] = a01; out[2] = a02
        out[3] = a10; out[4] = a11; out[5] = a12
        out[6] = a20; out[7] = a21; out[8] = a22
    }

    /**
     * index picks column 0 to 2, and x, y and z go to rows 0, 1 and 2, so index 1 fills entries 1,
     * 4 and 7.
     */
    fun setColumn(index: Int, vector: Vector3) {
        val m = data as DoubleArray
        m[index] = vector.x
        m[index + 3] = vector.y
        m[index + 6] = vector.z
    }

    fun invertInto(result: VariantWrapper) {
        // Here getAt is called with the column index first, so b, c and d are entries 3, 6 and 1.
        // The variables a to i therefore hold the transpose, whose determinant equals the
        // original's.
        val a = getAt(0, 0)
        val b = getAt(1, 0)
        val c = getAt(2, 0)
        val d = getAt(0, 1)
        val e = getAt(1, 1)
        val f = getAt(2, 1)
        val g = getAt(0, 2)
        val h = getAt(1, 2)
        val i = getAt(2, 2)

        // Cofactor expansion: for 2 on the diagonal and zeros elsewhere, det is 8 and invDet is
        // 0.125.
        val det = (a * (e * i - f * h) -
            d * (b * i - h * c) +
            g * (b * f - e * c))
        // A singular matrix leaves the result untouched.
        if (det == 0.0) return

        val invDet = 1.0 / det
        val m = this.data as DoubleArray
        // The entries are the adjugate scaled by invDet, so a diagonal of 2 gives 0.5 on the
        // diagonal. All arguments are computed before set writes, so result may be this wrapper.
        result.set(
            (m[4] * m[8] - m[7] * m[5]) * invDet,
            -(m[1] * m[8] - m[2] * m[7]) * invDet,
            (m[1] * m[5] - m[2] * m[4]) * invDet,
            -(m[3] * m[8] - m[5] * m[6]) * invDet,
            (m[0] * m[8] - m[2] * m[6]) * invDet,
            -(m[0] * m[5] - m[2] * m[3]) * invDet,
            (m[3] * m[7] - m[4] * m[6]) * invDet,
            -(m[0] * m[7] - m[1] * m[6]) * invDet,
            (m[0] * m[4] - m[1] * m[3]) * invDet
        )
    }

    fun getAt(row: Int, column: Int): Double {
        val m = data as DoubleArray
        return m[3 * row + column]
    }

    override fun serialize(src: Any?): JsonElement {
        return (data as TreeTypeAdapter<*>).gson.toJsonTree(src)
    }

    override fun serialize(src: Any?, typeOfSrc: Type?): JsonElement {
        return (data as TreeTypeAdapter<*>).gson.toJsonTree(src, typeOfSrc)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSplashClosed() {
        (data as Continuation<Unit>).resume(Unit)
    }

    override fun onSplashAdSuccessLoad(adsId: String?) {
    }

    @Suppress("UNCHECKED_CAST")
    fun spreadInto(iterable: Any?) {
        // A null source adds nothing, and any type not matched below throws
        // UnsupportedOperationException.
        if (iterable == null) return
        val target = data as ArrayList<Any?>
        // Collection is tested before Iterable because every Collection is also Iterable, so
        // collections take the bulk addAll path.
        when (iterable) {
            is Array<*> -> {
                if (iterable.isNotEmpty()) {
                    // Growing the list once for the whole array avoids repeated resizing during
                    // addAll.
                    target.ensureCapacity(target.size + iterable.size)
                    Collections.addAll(target, *iterable)
                }
            }

            is Collection<*> -> target.addAll(iterable)
            is Iterable<*> -> {
                for (item in iterable) target.add(item)
            }

            is Iterator<*> -> {
                // The iterator is drained to its end, so it has no items left for the caller
                // afterwards.
                while (iterable.hasNext()) target.add(iterable.next())
            }

            else -> throw UnsupportedOperationException(
                "Don't know how to spread " + iterable.javaClass
            )
        }
    }

    override fun toString(): String {
        // Only kind 8 is printed as a matrix; the identity reads { 1.0, 0.0, 0.0, 0.0, 1.0, 0.0,
        // 0.0, 0.0, 1.0 }.
        if (kind != 8) return super.toString()
        val m = data as DoubleArray
        val sb = StringBuilder()
        sb.append("{ ")
        for (i in 0..8) {
            sb.append(java.lang.Double.toString(m[i]))
            if (i < 8) sb.append(", ")
        }
        sb.append(" }")
        return sb.toString()
    }

    companion object {
        /**
         * All eighteen inputs are read into locals before result.set, so result may be lhs or rhs
         * itself. The entry at row r, column c is the dot product of row r of lhs and column c of
         * rhs.
         */
        @JvmStatic
        fun multiply(lhs: VariantWrapper, rhs: VariantWrapper, result: VariantWrapper) {
            val a = lhs.data as DoubleArray
            val a00 = a[0]; val a01 = a[1]; val a02 = a[2]
            val a10 = a[3]; val a11 = a[4]; val a12 = a[5]
            val a20 = a[6]; val a21 = a[7]; val a22 = a[8]

            val b = rhs.data as DoubleArray
            val b00 = b[0]; val b01 = b[1]; val b02 = b[2]
            val b10 = b[3]; val b11 = b[4]; val b12 = b[5]
            val b20 = b[6]; val b21 = b[7]; val b22 = b[8]

            result.set(
                a00 * b00 + a01 * b10 + a02 * b20,
                a00 * b01 + a01 * b11 + a02 * b21,
                a00 * b02 + a01 * b12 + a02 * b22,

                a10 * b00 + a11 * b10 + a12 * b20,
                a10 * b01 + a11 * b11 + a12 * b21,
                a10 * b02 + a11 * b12 + a12 * b22,

                a20 * b00 + a21 * b10 + a22 * b20,
                a20 * b01 + a21 * b11 + a22 * b21,
                a20 * b02 + a21 * b12 + a22 * b22
            )
        }

        /**
         * Element-wise sum; each index is read before it is written, so result may be a or b.
         */
        @JvmStatic
        fun add2(a: VariantWrapper, b: VariantWrapper, result: VariantWrapper) {
            val ma = a.data as DoubleArray
            val mb = b.data as DoubleArray
            val mr = result.data as DoubleArray
            mr[0] = ma[0] + mb[0]
            mr[1] = ma[1] + mb[1]
            mr[2] = ma[2] + mb[2]
            mr[3] = ma[3] + mb[3]
            mr[4] = ma[4] + mb[4]
            mr[5] = ma[5] + mb[5]
            mr[6] = ma[6] + mb[6]
            mr[7] = ma[7] + mb[7]
            mr[8] = ma[8] + mb[8]
        }

        /**
         * Treats vec as a column vector and computes mat times vec. x, y and z are saved first, so
         * dest may be the same Vector3 as vec.
         */
        @JvmStatic
        fun multiplyVector(mat: VariantWrapper, vec: Vector3, dest: Vector3) {
            val m = mat.data as DoubleArray
            val x = vec.x
            val y = vec.y
            val z = vec.z
            dest.x = x * m[0] + y * m[1] + z * m[2]
            dest.y = x * m[3] + y * m[4] + z * m[5]
            dest.z = x * m[6] + y * m[7] + z * m[8]
        }
    }
}
