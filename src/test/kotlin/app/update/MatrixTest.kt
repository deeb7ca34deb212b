/*
 * Tests VariantWrapper as a 3x3 matrix of doubles, stored row by row in a nine-element DoubleArray
 * whose toString lists the entries in braces. It covers inversion, the untouched result when the
 * matrix is singular, where rows and columns land, transposing, copying, addition and the
 * matrix-vector product.
 */
package app.update

import geometry.Vector3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MatrixTest {
    private fun matrix() = VariantWrapper(8, 0.toByte())

    @Test
    fun `an inverse multiplied back gives the identity`() {
        val m = matrix()
        // The determinant is 4·13 − 7·7 + 2·3 = 9, which is nonzero, so the inverse exists.
        m.set(4.0, 7.0, 2.0, 3.0, 6.0, 1.0, 2.0, 5.0, 3.0)
        val inverse = matrix()
        m.invertInto(inverse)
        val product = matrix()
        VariantWrapper.multiply(m, inverse, product)
        val identity = matrix()
        identity.setIdentity()
        // Compared within 1e-12 because ninths aren't exact in floating point.
        for (i in 0..8) assertEquals((identity.data as DoubleArray)[i], (product.data as DoubleArray)[i], 1e-12)
        // Entry (0,1) of the inverse is the cofactor of (1,0), −(7·3 − 2·5) = −11, divided by the
        // determinant 9.
        assertEquals(-11.0 / 9.0, inverse.getAt(0, 1), 1e-12)
    }

    @Test
    fun `a singular matrix leaves the result untouched`() {
        val m = matrix()
        // Row 2 is twice row 1, so the determinant is 0.
        m.set(1.0, 2.0, 3.0, 2.0, 4.0, 6.0, 0.0, 1.0, 1.0)
        val result = matrix()
        // The result is filled with 5s on the diagonal first, so the test can see that invertInto
        // wrote nothing.
        result.setDiagonal(5.0)
        m.invertInto(result)
        assertEquals("{ 5.0, 0.0, 0.0, 0.0, 5.0, 0.0, 0.0, 0.0, 5.0 }", result.toString())
    }

    @Test
    fun `rows and columns keep their places`() {
        val m = matrix()
        m.setZero()
        // Puts 7 in row 0, column 2, which is index 2 in row-major order.
        m.setAt(0, 7.0, 2)
        // Column 1 fills indexes 1, 4 and 7.
        m.setColumn(1, Vector3(1.0, 2.0, 3.0))
        assertEquals("{ 0.0, 1.0, 7.0, 0.0, 2.0, 0.0, 0.0, 3.0, 0.0 }", m.toString())

        val t = matrix()
        m.transposeInto(t)
        // Transposing moves (0,2) to (2,0).
        assertEquals(7.0, t.getAt(2, 0))
        val copy = matrix()
        copy.copyFrom(t)
        val sum = matrix()
        // copy equals t, so the sum is m plus its transpose, which is symmetric, as the string
        // shows.
        VariantWrapper.add2(copy, m, sum)
        assertEquals("{ 0.0, 1.0, 7.0, 1.0, 4.0, 3.0, 7.0, 3.0, 0.0 }", sum.toString())

        val v = Vector3()
        // Each row of sum times (1,0,2): row 0 gives 0+0+14 = 14, row 1 gives 1+0+6 = 7, and row 2
        // gives 7+0+0 = 7.
        VariantWrapper.multiplyVector(sum, Vector3(1.0, 0.0, 2.0), v)
        assertEquals(listOf(14.0, 7.0, 7.0), listOf(v.x, v.y, v.z))
    }
}
