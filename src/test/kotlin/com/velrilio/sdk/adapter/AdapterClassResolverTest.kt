/*
 * Tests AdapterClassResolver, which turns an AdSlotConfig into the names of the adapter and init
 * classes to load and logs each lookup through WMLogUtil. A handler on the TAG logger captures the
 * messages, so each test can check both the returned name and the exact log line. The cases cover
 * the render type and sub ad type branches, IDs with no branch, custom and null configs, proxy
 * lookups by bare ID, and the fixed constants the resolver reports.
 */
package com.velrilio.sdk.adapter

import com.velrilio.sdk.base.WMLogUtil
import com.velrilio.sdk.models.AdSlotConfig
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

class AdapterClassResolverTest {
    private val logger = Logger.getLogger(WMLogUtil.TAG)
    /**
     * Holds the captured messages in arrival order; it is new for each test because JUnit makes a
     * new instance per test.
     */
    private val logged = mutableListOf<String>()
    /**
     * Keeps only the message text, so level and logger name go unchecked.
     */
    private val handler = object : Handler() {
        override fun publish(record: LogRecord) { logged += record.message }
        override fun flush() {}
        override fun close() {}
    }

    /**
     * Loggers are shared across the JVM, so the handler is added before each test and removed
     * after it. That way each test sees only its own lines, and handlers don't pile up.
     */
    @BeforeEach
    fun listen() = logger.addHandler(handler)

    @AfterEach
    fun stopListening() = logger.removeHandler(handler)

    /**
     * Builds a non-custom slot named net followed by its ID, with null custom names; that name is
     * what the log lines show.
     */
    private fun slot(networkId: Int, adType: Int, subAdType: Int = 0, renderType: Int = 0) =
        AdSlotConfig(networkId, "net$networkId", adType, subAdType, renderType, false, null, null)

    private fun adapter(networkId: Int, adType: Int, subAdType: Int = 0, renderType: Int = 0) =
        AdapterClassResolver.resolveAdapterClassName(slot(networkId, adType, subAdType, renderType))

    @Test
    fun `resolves the adapter class and logs it`() {
        assertEquals("com.velrilio.mtg.MintegralNIAdapter", adapter(1, 4, renderType = 1))
        // Exactly one line per resolve, in the form find <network name> adapter class name
        // <class>.
        assertEquals(listOf("find net1 adapter class name com.velrilio.mtg.MintegralNIAdapter"), logged)
    }

    @Test
    fun `render type 1 picks the variant and any other the plain class`() {
        // Same network and ad type as above: render type 0 gives the plain class where 1 gave the
        // variant.
        assertEquals("com.velrilio.mtg.MintegralInterstitialAdapter", adapter(1, 4, renderType = 0))
        assertEquals("com.velrilio.taptap.TpNSAdapter", adapter(29, 2, renderType = 1))
        // Render type 2 counts as any value other than 1.
        assertEquals("com.velrilio.taptap.TpSplashAdapter", adapter(29, 2, renderType = 2))
    }

    @Test
    fun `sub ad type decides under ad type 1`() {
        // Under ad type 1 the sub ad type chooses the class, and render type 1 still picks a
        // variant there.
        assertEquals("com.velrilio.sigmob.SigNIAdapter", adapter(9, 1, subAdType = 4, renderType = 1))
        assertEquals("com.velrilio.gdt.GDTSplashAdAdapter", adapter(16, 1, subAdType = 2))
        assertEquals("com.velrilio.toutiao.TouTiaoRewardVideoAdapter", adapter(13, 1, subAdType = 5))
    }

    @Test
    fun `an ad type or network ID with no branch gives null and is still logged`() {
        // Network 7 has no branch for ad type 2, and network 12 none for ad type 1, so both
        // resolve to null.
        assertNull(adapter(7, 2))
        assertNull(adapter(12, 1))
        // The log line is written even when nothing is found, with null printed as the class.
        assertEquals(
            listOf("find net7 adapter class name null", "find net12 adapter class name null"),
            logged
        )
    }

    @Test
    fun `a custom config gives its own names unlogged and a null config gives null`() {
        // The custom names win, although network 1 with render type 1 would otherwise give another
        // class.
        val custom = AdSlotConfig(1, "mine", 4, 0, 1, true, "my.Adapter", "my.Init")
        assertEquals("my.Adapter", AdapterClassResolver.resolveAdapterClassName(custom))
        assertEquals("my.Init", AdapterClassResolver.resolveInitClassName(custom))
        assertNull(AdapterClassResolver.resolveAdapterClassName(null))
        assertNull(AdapterClassResolver.resolveInitClassName(null))
        // Custom and null configs return before logging, so nothing is recorded.
        assertEquals(emptyList<String>(), logged)
    }

    @Test
    fun `resolves the init class from the network ID alone`() {
        // The init class depends on the network ID alone; the ad type plays no part.
        assertEquals("com.velrilio.mtg.MintegralAdapterProxy", AdapterClassResolver.resolveInitClassName(slot(1, 7)))
        assertEquals(listOf("find net1 adapter init class name com.velrilio.mtg.MintegralAdapterProxy"), logged)
        // getProxyClassName takes a bare network ID; ID 18 has no init class.
        assertEquals("com.velrilio.applovin.AppLovinAdapterProxy", AdapterClassResolver.getProxyClassName(31))
        assertNull(AdapterClassResolver.getProxyClassName(18))
    }

    @Test
    fun `declared network IDs and fixed constants`() {
        // These values are asserted as fixed: UNKNOWN_ADAPTER_ID shares network 1's code, and ID 2
        // gives -1.
        assertEquals(39000, AdapterClassResolver.getAdTypeCode(1))
        assertEquals(39000, AdapterClassResolver.getAdTypeCode(AdapterClassResolver.UNKNOWN_ADAPTER_ID))
        assertEquals(-1, AdapterClassResolver.getAdTypeCode(2))
        assertEquals(2, AdapterClassResolver.getAdapterKind())
        assertEquals(171, AdapterClassResolver.getVersionCode())
    }
}
