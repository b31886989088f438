package com.heytap.yoli.shortDrama.viewmodel

/**
 * Because this is inline, mainBlock may return from the caller. It receives uploadResult
 * unchanged.
 */
internal inline fun uploadUnlockInfoBlock(mainBlock: (Boolean) -> Unit, uploadResult: Boolean) = mainBlock(uploadResult)
