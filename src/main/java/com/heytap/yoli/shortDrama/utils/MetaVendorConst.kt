package com.heytap.yoli.shortDrama.utils

/**
 * The drama sources: the app's own dramas ("meta", the source its server gives them) and the
 * dramas of outside suppliers, of which this build has none.
 */
object MetaVendorConst {

    /** The source of the app's own dramas. */
    const val META_SOURCE = "melvalor"

    /** The outside suppliers' sources; none here. */
    private val SUPPLIER_SOURCES = emptyList<String>()

    /** The sources to look dramas up in: the app's own, or with [supplier] the suppliers' ones. */
    @JvmStatic
    fun getMetaOrSupplierSource(supplier: Boolean): List<String> {
        return if (supplier) SUPPLIER_SOURCES else listOf(META_SOURCE)
    }
}
